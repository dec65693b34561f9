/*
 * Text module that inserts MoneyManager's day money, multiplied by CoinRate, into its XML text.
 * The original text is kept in preString as a template, and its X is filled in at construction and
 * again on each onMoneyChanged.
 */
package com.fentalix.screensaver.view.saver.modules;

import com.lf.mm.control.money.MoneyManager;
import com.lf.mm.control.money.MoneyListener;
import com.lf.mm.control.money.wallet.MoneyAmounts;
import com.fentalix.tool.CoinRate;
import com.fentalix.view.tools.anim.AnimationContext;
import com.fentalix.view.tools.anim.ViewportScaler;
import com.fentalix.view.tools.anim.modules.TextModule;

import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;

public class IncomeTextModule extends TextModule implements MoneyListener {

	private String preString;

	public IncomeTextModule(AnimationContext animationContext, ViewportScaler vs,
			XmlPullParser parser) {
		super(animationContext, vs, parser);

		try {

			MoneyManager.getInstance(null).addListener(this);
			MoneyAmounts amounts = MoneyManager.getInstance(null).getAmounts();
			preString = this.getText();

			DecimalFormat df = new DecimalFormat("0.00");
			double s = Double.parseDouble(amounts.getDayMoneyText()) * CoinRate.getRate();

			// Example: day money "1.5" at rate 10 gives "15.00". Every X in the template is
			// replaced.
			setText(preString.replace("X", df.format(s)));
		} catch (Exception e) {
			setText("");
		}
	}

	
	@Override
	public final void onMoneyChanged(MoneyAmounts amounts) {
		// preString is null only if the constructor failed before reading the text, so a default
		// template is used. A day-money text that parseDouble rejects throws from this callback.
		if(preString==null)preString="今日收益X元";
		DecimalFormat df = new DecimalFormat("0.00");
		double s = Double.parseDouble(amounts.getDayMoneyText()) * CoinRate.getRate();
		setText(preString.replace("X", df.format(s)));
	}

}
