/*
 * Holds a row's TextView so GoodsAddressAdapter can refill a recycled row without looking the view
 * up again.
 */
package com.lf.mm.activity.content.address.edit;

import android.widget.TextView;

public final class AddressViewHolder {
	public TextView text;
}
