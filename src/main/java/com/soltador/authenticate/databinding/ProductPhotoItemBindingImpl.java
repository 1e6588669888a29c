/*
 * Shows or hides a status icon on a product photo and picks its drawable from the Photo's delete
 * mark. setSelected sets bit 0x1, setAdapter sets bit 0x2 and invalidateAll sets 0x8.
 * executeBindings copies and clears these bits, then updates only the icon parts they cover. Mask
 * 0x9 handles visibility from the selected flag and mask 0xa handles the drawable from the Photo,
 * so a new selection does not reload the drawable.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.soltador.authenticate.R;
import com.soltador.authenticate.ui.verifyproduct.list.Photo;

public class ProductPhotoItemBindingImpl extends ProductPhotoItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // The photo ImageView is found by id into slot 2; slots 0 and 1 hold the root and the status
    // icon, three in all.
    sViewsWithIds.put(R.id.photo, 2);
  }


  public ProductPhotoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }


  private ProductPhotoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.statusIcon = (ImageView) bindings[1];
    this.statusIcon.setTag(null);
    setRootTag(root);

    invalidateAll();
  }


  public void invalidateAll() {
    synchronized (this) {
      // 0x8 lies inside both masks 0x9 and 0xa, so a full invalidation refreshes both the
      // visibility and the drawable.
      mDirtyFlags = 0x8L;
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
  public void setSelected(@Nullable Boolean Selected) {
    this.mSelected = Selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // property id of the selected flag
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setAdapter(@Nullable Photo Adapter) {
    this.mAdapter = Adapter;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // property id of the adapter
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean selected = mSelected;
    android.graphics.drawable.Drawable adapterIconStatusInt1128Draw = null;
    com.soltador.authenticate.ui.verifyproduct.list.Photo adapter = mAdapter;
    boolean safeUnboxSelected = false;
    int androidVSelectedViewVISIBLEViewGONE = 0;
    int adapterIconStatusInt128 = 0;
    boolean adapterIconStatusInt256 = false;

    // Example: setSelected(null) sets 0x1; safeUnbox turns null into false, so the icon gets
    // View.GONE.
    if ((dirtyFlags & 0x9L) != 0) {



      // read safeUnbox(selected)
      safeUnboxSelected = ViewDataBinding.safeUnbox(selected);
      // Bits 0x80 and 0x40 record, in the local flag copy only, which branch of the selected test
      // was taken.
      if ((dirtyFlags & 0x9L) != 0) {
        if (safeUnboxSelected) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }

      // read selected ? View.VISIBLE : View.GONE
      androidVSelectedViewVISIBLEViewGONE = ((safeUnboxSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: a null Photo leaves the delete mark false, which picks R.drawable.ic_circle; a
    // marked Photo picks R.drawable.ic_circle_delete.
    if ((dirtyFlags & 0xaL) != 0) {


      if (adapter != null) {
        // read adapter.isMarkedForDelete()
        adapterIconStatusInt256 = adapter.isMarkedForDelete();
      }
      // Bits 0x20 and 0x10 likewise record the delete-mark branch in the local copy.
      if ((dirtyFlags & 0xaL) != 0) {
        if (adapterIconStatusInt256) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }


      // read adapterIconStatusInt256 ? R.drawable.ic_circle_delete : R.drawable.ic_circle
      adapterIconStatusInt128 = ((adapterIconStatusInt256) ? (R.drawable.ic_circle_delete) : (R.drawable.ic_circle));

      // The drawable resource is resolved against the status icon's own context.
      adapterIconStatusInt1128Draw = androidx.appcompat.content.res.AppCompatResources.getDrawable(statusIcon.getContext(), adapterIconStatusInt128);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      ImageViewBindingAdapter.setImageDrawable(this.statusIcon, adapterIconStatusInt1128Draw);
    }
    // Only a selection change or a full invalidation changes the icon's visibility.
    if ((dirtyFlags & 0x9L) != 0) {

      this.statusIcon.setVisibility(androidVSelectedViewVISIBLEViewGONE);
    }
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final ImageView statusIcon;

  /**
   * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x8.
   */
  private long mDirtyFlags = -1L;

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Ids 5 and 7 match the ids the two setters pass to notifyPropertyChanged; any other id
      // returns false.
      if (5 == variableId) {
         setSelected((java.lang.Boolean) variable);
         return true;
      }
      if (7 == variableId) {
         setAdapter((com.soltador.authenticate.ui.verifyproduct.list.Photo) variable);
         return true;
      }
      return false;
   }
}
