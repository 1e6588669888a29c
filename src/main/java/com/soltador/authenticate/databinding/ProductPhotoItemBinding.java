/*
 * Abstract binding for one photo item in the product photo list. It exposes the photo ImageView,
 * holds the selected flag and the Photo that drive the status icon, and offers static inflate
 * methods for the verifyproduct_photo_item layout.
 */
package com.soltador.authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.R;
import com.soltador.authenticate.ui.verifyproduct.list.Photo;

public abstract class ProductPhotoItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  /**
   * A nullable Boolean; the subclass unboxes null as false, which hides the status icon.
   */
  protected Boolean mSelected;

  /**
   * Holds the Photo whose isMarkedForDelete value picks the status icon drawable.
   */
  protected Photo mAdapter;

  protected ProductPhotoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }

  @NonNull
  public static ProductPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProductPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ProductPhotoItemBinding>inflateInternal(inflater, R.layout.verifyproduct_photo_item, root,
        attachToRoot, bindingComponent);
  }


  public abstract void setSelected(@Nullable Boolean selected);

  public abstract void setAdapter(@Nullable Photo adapter);
}
