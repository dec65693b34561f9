/*
 * Holds one address row's views so a recycled row needs no repeated view lookups; the adapter
 * argument is ignored.
 */
package com.lf.mm.activity.content.address;

import android.widget.ImageView;
import android.widget.TextView;

public final class AddressViewHolder
{
  public ImageView checkImage;
  public TextView deliverText;
  public TextView nameText;
  public TextView phoneText;

  public AddressViewHolder(AddressAdapter adapter)
  {
  }
}
