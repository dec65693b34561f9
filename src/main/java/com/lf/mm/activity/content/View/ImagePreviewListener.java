/*
 * Opens the image preview screen for the current task by building an explicit intent to
 * BaseImagePreActivity from the host's activity, putting the task's images under the key
 * "imagepaths" and starting it.
 */
package com.lf.mm.activity.content.View;

import android.content.Intent;

import com.lf.mm.control.AppController;
import com.lf.view.tools.activity.BaseImagePreActivity;

import java.util.ArrayList;

import lf.view.tools.PreviewListener;

final class ImagePreviewListener
  implements PreviewListener
{
  private ExchangeHost host;

  ImagePreviewListener(ExchangeHost host)
  {
    this.host = host;
  }

  @Override
  public final void openPreview()
  {
    Intent intent = new Intent();
    intent.setClass(host.activity, BaseImagePreActivity.class);
    // The raw ArrayList cast makes this resolve to the Serializable overload of putExtra, and the
    // preview screen reads the list back under the same key.
    intent.putExtra("imagepaths", (ArrayList)AppController.getInstance(host.activity).getTask().getImages());
    host.activity.startActivity(intent);
  }
}
