/*
 * Exposes the single image of an archived photo list item. It also inflates the
 * list_view_archived_photo_item layout and returns the binding rather than a bare view.
 */
package com.soltador.authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.R;

public abstract class ArchivedPhotoItemBinding extends ViewDataBinding {
   public final ImageView photoImage;

   protected ArchivedPhotoItemBinding(Object localFieldData, View rootView, int localFieldCount, ImageView photoImage) {
      super(localFieldData, rootView, localFieldCount);
      this.photoImage = photoImage;
   }

   public static ArchivedPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      // Uses the library's default binding component; attachToRoot has its usual LayoutInflater
      // meaning.
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static ArchivedPhotoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // The cast holds only if the inflated layout maps to this binding type.
      return (ArchivedPhotoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_view_archived_photo_item, root, attachToRoot, component);
   }
}
