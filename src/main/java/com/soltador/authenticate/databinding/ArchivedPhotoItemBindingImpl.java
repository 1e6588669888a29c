/*
 * Wraps a layout whose root is the image itself, so mapBindings needs one slot and no id table.
 * The layout has no variables or expressions: the constructor marks the binding dirty, and
 * executeBindings only clears the flag.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class ArchivedPhotoItemBindingImpl extends ArchivedPhotoItemBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;

   public ArchivedPhotoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      // One slot is requested: the root image at index 0.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
   }

   private ArchivedPhotoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[0]);
      // Clears the binding tag left on the root after mapping.
      this.photoImage.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Returns true for any id even though nothing is stored, so setting a variable never fails.
      return true;
   }
}
