/*
 * Binds a layout with no variables. It only looks up the root layout and the photoList
 * RecyclerView, so executeBindings has nothing to update and just clears the dirty flag.
 * invalidateAll sets bit 0x1, which keeps hasPendingBindings true until that pass.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltador.authenticate.R;

public class ProductPhotoListBindingImpl extends ProductPhotoListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // photoList takes slot 1 by id, after the root in slot 0, giving the two-slot array.
    sViewsWithIds.put(R.id.photoList, 1);
  }


  public ProductPhotoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }


  private ProductPhotoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed fields, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);

    invalidateAll();
  }


  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flag under the same lock that hasPendingBindings uses makes it report false
      // after this pass.
      mDirtyFlags = 0;
    }
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Every id is reported as accepted, though nothing is stored.
      return true;
   }
}
