/*
 * Holds the single image view of an image item layout, which the subclass hands in.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {
   public final ImageView image;

   protected ImageItemBinding(Object localFieldData, View rootView, int localFieldCount, ImageView image) {
      super(localFieldData, rootView, localFieldCount);
      this.image = image;
   }
}
