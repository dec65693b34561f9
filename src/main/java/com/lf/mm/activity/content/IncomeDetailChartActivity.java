package com.lf.mm.activity.content;

import android.os.Bundle;

import com.lf.mm.control.charts.BarChart;
import com.lf.mm.control.charts.ChartEntry;
import com.lf.mm.control.charts.PieChart;
import com.lf.mm.control.money.wallet.MoneySummary;
import com.lf.mm.control.money.wallet.TaskRecord;
import com.fentalix.tool.CoinRate;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Income charts: a bar per day and a pie of the income by kind.
 */
public class IncomeDetailChartActivity extends BaseIncomeDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this, "ssmm_activity_income_chart"));
		$("image_head_back").setOnClickListener(new ChartBackClickListener(this));
		initViews();
		initData();
	}

	@Override
	protected void dataLoadOver(List datas) {
		List<ChartEntry> days = new ArrayList<ChartEntry>();
		Map<String, Float> kinds = new LinkedHashMap<String, Float>();
		for (Object o : datas) {
			MoneySummary summary = (MoneySummary) o;
			float sum = 0;
			for (Object r : summary.getRecords()) {
				TaskRecord record = (TaskRecord) r;
				float value = (float) (record.getValue() * CoinRate.getRate());
				sum += value;
				Float old = kinds.get(record.getTypeName());
				kinds.put(record.getTypeName(), old == null ? value : old + value);
			}
			days.add(entry(summary.getTitle(), sum));
		}
		List<ChartEntry> slices = new ArrayList<ChartEntry>();
		for (Map.Entry<String, Float> e : kinds.entrySet()) {
			slices.add(entry(e.getKey(), e.getValue()));
		}
		((BarChart) $("income_chart_bar")).setData(days);
		((PieChart) $("income_chart_pie")).setData(slices);
	}

	private static ChartEntry entry(String label, float value) {
		ChartEntry entry = new ChartEntry();
		entry.setLabel(label);
		entry.setValue(value);
		return entry;
	}
}
