/*
 * Maps the layout's three buttons into the base class and keeps a single dirty flag, since nothing
 * in the layout is bound to data; a rebind just clears it.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.R;

/**
 * This layout has no variables, so the binding only holds views.
 */
public class PhotoInstructionsBindingImpl extends PhotoInstructionsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slot numbers in the array mapBindings fills; slot 0 is the root, so the constructor reads
    // the buttons from 1 to 3.
    sViewsWithIds.put(R.id.btnNewPhoto, 1);
    sViewsWithIds.put(R.id.btnUseExistingPhoto, 2);
    sViewsWithIds.put(R.id.btnInstructions, 3);
  }

  /**
   * Starts non-zero, so the binding reports pending work even before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public PhotoInstructionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 slots: the root plus three buttons.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PhotoInstructionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Button) bindings[3], (Button) bindings[1], (Button) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any id without storing it, as the layout has no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No views depend on data, so executing only clears the flag that hasPendingBindings reads.
      mDirtyFlags = 0;
    }
  }
}
