/*
 * Abstract binding for the product photo list layout. It exposes the layout's RecyclerView as the
 * public photoList field and declares no bindable variables.
 */
package com.soltador.authenticate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProductPhotoListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView photoList;

  protected ProductPhotoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView photoList) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and marked non-null, so the subclass must pass the RecyclerView it found.
    this.photoList = photoList;
  }
}
