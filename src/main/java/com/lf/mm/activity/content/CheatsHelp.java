package com.lf.mm.activity.content;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lf.mm.activity.content.help.HelpItem;
import com.lf.mm.activity.content.help.HelpListAdapter;
import com.lf.mm.control.money.MoneyUtil;
import com.fentalix.tool.QuickActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.view.LFWebActivity;

import java.util.List;

/**
 * Help ("攻略"): the help entries; a tap opens the entry's page.
 */
public class CheatsHelp extends QuickActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private List<HelpItem> items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_help"));
		((TextView) $("text_head_title")).setText("攻略");
		$("image_head_back").setOnClickListener(this);
		items = MoneyUtil.getHelpItems(this);
		ListView listView = (ListView) $("ssmm_help_listview");
		listView.setAdapter(new HelpListAdapter(this, 0, items));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, LFWebActivity.class);
		intent.putExtra("title", items.get(position).getTitle());
		intent.putExtra("showUri", items.get(position).getContent());
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
