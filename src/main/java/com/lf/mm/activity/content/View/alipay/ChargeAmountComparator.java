package com.lf.mm.activity.content.View.alipay;

import java.util.Comparator;

import com.lf.mm.control.exchange.model.ExchangeFormat;

final class ChargeAmountComparator implements Comparator
{
	 ChargeAmountComparator(ExchangeTelchargeFragment exchangetelchargefragment)
    {
    }

	 @Override
	 public final int compare(Object paramObject1, Object paramObject2)
	    {
	      ExchangeFormat localExchangeFormat1 = (ExchangeFormat)paramObject1;
	      ExchangeFormat localExchangeFormat2 = (ExchangeFormat)paramObject2;
	      // Orders by getOldPrice parsed as an integer, ascending. A price that is not an integer
	      // throws NumberFormatException.
	      if (Integer.valueOf(localExchangeFormat1.getOldPrice()).intValue() > Integer.valueOf(localExchangeFormat2.getOldPrice()).intValue())
	        return 1;
	      return -1;
	    }
}
