/*
 * A Glide image view target that treats each loaded resource as a Bitmap and sets it with
 * setImageBitmap; any other resource fails the cast.
 */
package com.ralvovio;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class ImageViewBitmapTarget extends ImageViewTarget {
  public ImageViewBitmapTarget(ImageView view) {
    super(view);
  }

  protected void setBitmap(Bitmap bitmap) {
    ((ImageView) view).setImageBitmap(bitmap);
  }

  @Override
  protected void setResource(Object resource) {
    setBitmap((Bitmap)resource);
  }
}
