/*
 * Abstract binding for the add-photo item. Its static inflate methods create the
 * verifyproduct_addphoto_item layout through the data binding library, and it holds the
 * AddPhotoListener presenter that receives clicks on the item.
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
import com.soltador.authenticate.ui.utils.PhotoListAdapter.AddPhotoListener;

public abstract class PhotoAddBinding extends ViewDataBinding {


  protected AddPhotoListener mPresenter;

  protected PhotoAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgAdd) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, then delegates to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PhotoAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout and returns the binding for it; root and attachToRoot
    // have the usual LayoutInflater meaning.
    return ViewDataBinding.<PhotoAddBinding>inflateInternal(inflater, R.layout.verifyproduct_addphoto_item, root,
        attachToRoot, bindingComponent);
  }


  public abstract void setPresenter(@Nullable AddPhotoListener presenter);
}
