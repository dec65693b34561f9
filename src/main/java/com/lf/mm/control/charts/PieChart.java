/*
 * A pie chart view that turns a list of ChartEntry values into coloured slices and shows their sum
 * as money text in the centre circle. The constructor sets the display options once on a single
 * PieChartData. Each setData call refills that object and hands it back to the view, animating the
 * slices from zero to their values.
 */
package com.lf.mm.control.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Chart图表包装
 */
public class PieChart extends PieChartView {

	private int emptyColor;
	private ColorPalette palette;
	private DecimalFormat amountFormat;
	private PieChartData chartData;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);

		emptyColor = Color.parseColor("#C4C4C4");
		palette = new ColorPalette();
		amountFormat = new DecimalFormat("0.00");
		chartData = new PieChartData();

		chartData.setHasLabels(true);
		chartData.setHasLabelsOnlyForSelected(false);
		chartData.setHasLabelsOutside(true);
		chartData.setHasCenterCircle(true);
		chartData.setSlicesSpacing(5);

		// The chart starts with no slices, by the same path a null list takes.
		setCircleFillRatio(0.85f);
		setData(null);
	}

	public final void setData(List points) {
		// A null list only replaces the slices, with no animation, so the centre text keeps
		// whatever it last showed.
		if (points == null) {
			List slices = new ArrayList();
			{
				chartData.setValues(slices);
			}
			setPieChartData(chartData);
		} else {
			float total = 0.0f;
			List slices = new ArrayList();
			if (points.size() > 0) {
				Iterator iter = points.iterator();
				while (iter.hasNext()) {
					ChartEntry point = (ChartEntry) iter.next();
					// Each slice starts at 0 and grows to its target when the animation runs.
					// Colours keep cycling across calls because the palette is never reset.
					SliceValue slice = new SliceValue(0f, palette.nextColor());
					{
						slice.setTarget(point.getValue());
						slice.setLabel(point.getLabel());
					}
					slices.add(slice);

					total += point.getValue();
				}
			} else {
				// An empty list draws one full grey slice with a fixed label, and the centre shows
				// a total of 0.00.
				SliceValue slice = new SliceValue(1.0f, emptyColor);
				{
					slice.setLabel("\u6682\u65e0\u6536\u76ca");
				}
				slices.add(slice);
			}
			chartData.setValues(slices);
			{
				// The sum is formatted to two decimals after the prefix sign; for example, values
				// 12.5 and 3 give 15.50.
				chartData.setCenterText1("\uffe5" + amountFormat.format(total));
				chartData.setCenterText1FontSize(ChartUtils.px2sp(
						getResources().getDisplayMetrics().scaledDensity, 42));
			}
			setPieChartData(chartData);
			startDataAnimation(1500);
		}
	}
}
