/*
 * Opens ExchangeSuccessActivity from the adapter's context when the tapped view is the one given
 * at construction.
 */
package com.lf.mm.activity.content.adapter;

import android.content.Intent;
import android.view.View;

import com.lf.mm.activity.content.exchange.ExchangeSuccessActivity;

final class ExchangeHistoryClickListener implements View.OnClickListener {
   private ExchangeHistoryAdapter adapter;
   private final View targetView;

   ExchangeHistoryClickListener(ExchangeHistoryAdapter adapter, View targetView) {
      this.adapter = adapter;
      this.targetView = targetView;
   }

   @Override
   public final void onClick(View view) {
      // Clicks on any other view that carries this listener do nothing.
      if(view == this.targetView) {
         Intent intent = new Intent(this.adapter.getContext(), ExchangeSuccessActivity.class);
         this.adapter.getContext().startActivity(intent);
      }

   }
}
