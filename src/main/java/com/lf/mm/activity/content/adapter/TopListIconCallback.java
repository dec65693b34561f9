/*
 * Builds the avatar for a ranked item once its image load finishes and hands it to the owner
 * through setItemIcon. A loaded bitmap is masked, and a missing one falls back to the default head
 * image. Items that are the first, second or third entry of the owner's topItems also get a rank
 * badge drawn in the top-right corner.
 */
package com.lf.mm.activity.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.lf.mm.control.money.MoneyUtil;
import com.lf.mm.control.ranklist.model.RankedItem;
import com.lf.view.tools.imagecache.BitmapRequestCallBack;
import com.fentalix.tool.R;

final class TopListIconCallback implements BitmapRequestCallBack {
   private ContentFragment owner;
   private final RankedItem item;

   TopListIconCallback(ContentFragment owner, RankedItem item) {
      this.owner = owner;
      this.item = item;
   }

   @Override
   public final void onResult(Bitmap bitmap, Object data) {
      Bitmap head;
      if(bitmap != null) {
         // The mask is decoded for each result and recycled right after applyMask returns.
         Bitmap mask = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_screenshot_mask"));
         head = MoneyUtil.applyMask(bitmap, mask);
         mask.recycle();
      } else {
         head = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_user_head"));
      }

      Bitmap badge;
      // Entries are matched by identity, not equals. Reaching get(1) or get(2) needs topItems to
      // hold at least two or three entries, or get throws IndexOutOfBoundsException.
      if(this.owner.topItems.get(0) == this.item) {
         badge = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_toplist_one"));
      } else if(this.owner.topItems.get(1) == this.item) {
         badge = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_toplist_two"));
      } else if(this.owner.topItems.get(2) == this.item) {
         badge = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_toplist_three"));
      } else {
         badge = null;
      }

      if(badge != null) {
         // Covers applyMask returning null, so the badge has a head to sit on.
         if(head == null) {
            head = BitmapFactory.decodeResource(this.owner.context.getResources(), R.drawable(this.owner.context, "ssmm_image_user_head"));
         }

         int w = head.getWidth();
         int h = head.getHeight();
         // The badge is a quarter of the head's width on each side: a 200 px wide head gets a 50
         // px badge in the square from x 150 to 200 and y 0 to 50.
         int badgeSize = w / 4;
         Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
         Canvas canvas = new Canvas(result);
         canvas.drawBitmap(head, 0.0F, 0.0F, null);
         // rank badge in the top-right corner
         canvas.drawBitmap(badge, null, new Rect(w - badgeSize, 0, w, badgeSize), null);
         canvas.save(Canvas.ALL_SAVE_FLAG);
         canvas.restore();
         this.owner.setItemIcon(this.item, result);
      } else {
         this.owner.setItemIcon(this.item, head);
      }

   }
}
