/*
 * Holds the amount, arrow, icon, label, value and note views of one exchange row so a caller can
 * fill them in; the constructor ignores its host argument and sets nothing.
 */
package com.lf.mm.activity.content.View;

import android.widget.ImageView;
import android.widget.TextView;

public final class ExchangeViewHolder
{
  public TextView amountText;
  public ImageView arrowView;
  public ImageView iconView;
  public TextView labelText;
  public TextView valueText;
  public TextView noteText;

  public ExchangeViewHolder(ExchangeHost host)
  {
  }
}
