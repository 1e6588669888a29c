/*
 * Routes a click anywhere on the add-photo item to the current AddPhotoListener. One
 * PositionClickListener is attached to the root layout during the first binding pass. Each click
 * looks up mPresenter at that moment, so a presenter set later is still used. Bit 0x1 in
 * mDirtyFlags marks a new presenter and 0x2 a full invalidation, and only 0x2 leads to view work.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.R;
import com.soltador.authenticate.listener.PositionClickListener;
import com.soltador.authenticate.ui.utils.PhotoListAdapter.AddPhotoListener;

public class PhotoAddBindingImpl extends PhotoAddBinding implements PositionClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // imgAdd is found by id into slot 1, with the root layout in slot 0, which gives the array
    // size 2 passed to mapBindings.
    sViewsWithIds.put(R.id.imgAdd, 1);
  }


  public PhotoAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }


  private PhotoAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed local fields, which is why onFieldChange has no cases and always returns
    // false.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);

    // listeners
    mCallback3 = new PositionClickListener(this, 1);
    // Sets bit 0x2 so the first binding pass attaches the click listener.
    invalidateAll();
  }


  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
  public void setPresenter(@Nullable AddPhotoListener Presenter) {
    this.mPresenter = Presenter;
    synchronized (this) {
      // Bit 0x1 alone does no view work in executeBindings; it only leaves a pending binding until
      // the next pass clears it.
      mDirtyFlags |= 0x1L;
    }
    // property id of the presenter
    notifyPropertyChanged(2);
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }


    // Only a full invalidation attaches the listener; a new presenter does not need it because
    // onItemClick reads mPresenter on each click.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView0.setOnClickListener(mCallback3);
    }
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  @Nullable
  private final ConstraintLayout.OnClickListener mCallback3;

  private long mDirtyFlags = -1L;


  @Override
  public final void onItemClick(int sourceId, View view) {
    // sourceId is not checked because this binding builds only one listener, with id 1; a click
    // with no presenter set does nothing.
    AddPhotoListener presenter = mPresenter;


    if (presenter != null) {
      // presenter.onClick(view)
      presenter.onClick(
          view);
    }
  }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Id 2 is the presenter variable, the same id setPresenter sends to notifyPropertyChanged.
      if (2 == variableId) {
         setPresenter((com.soltador.authenticate.ui.utils.PhotoListAdapter.AddPhotoListener) variable);
         return true;
      }
      return false;
   }
}
