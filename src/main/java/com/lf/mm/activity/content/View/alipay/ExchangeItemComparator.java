/*
 * Sorts exchange formats by old price, low to high, when Collections.sort is applied to a format
 * list.
 */
package com.lf.mm.activity.content.View.alipay;

import java.util.Comparator;

import com.lf.mm.control.exchange.model.ExchangeFormat;

final class ExchangeItemComparator implements Comparator<Object>
{
	ExchangeItemComparator(ExchangeQqFragment fragment)
    {
    }

    @Override
    public final int compare(Object goods1, Object goods2)
    {
    	ExchangeFormat e1 = (ExchangeFormat)goods1;
    	ExchangeFormat e2 = (ExchangeFormat)goods2;
        // Prices are parsed with Integer.valueOf, so "100" sorts after "20", a non-numeric price
        // throws NumberFormatException, and equal prices take the -1 branch.
        if (Integer.valueOf(e1.getOldPrice()) 
                > Integer.valueOf(e2.getOldPrice()))
        {
            return 1;
        }
        else
        {
            return -1;
        }
    }

}
