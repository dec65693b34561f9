/*
 * Sorts exchange formats from lowest to highest old price, parsing each price as an int, so a
 * non-numeric or decimal price throws NumberFormatException during the sort.
 */
package com.lf.mm.activity.content.View.alipay;

import java.util.Comparator;

import com.lf.mm.control.exchange.model.ExchangeFormat;

final class AlipayAmountComparator	implements Comparator
{
	AlipayAmountComparator(ExchangeAlipayFragment exchangealipayfragment)
    {
    }
	@Override
	public final int compare(Object object1, Object object2)
    {
      ExchangeFormat format1 = (ExchangeFormat)object1;
      ExchangeFormat format2 = (ExchangeFormat)object2;
      if (Integer.parseInt(format1.getOldPrice()) > Integer.parseInt(format2.getOldPrice()))
        return 1;
      return -1;
    }
}
