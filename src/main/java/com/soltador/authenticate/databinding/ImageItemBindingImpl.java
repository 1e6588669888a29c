package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;

public class ImageItemBindingImpl extends ImageItemBinding {
   private static final ViewDataBinding.g_2 sIncludes = null;
   /**
    * No id lookups are needed, because the single view is the root in slot 0.
    */
   private static final SparseIntArray sViewsWithIds = null;
   private long mDirtyFlags = -1L;

   public ImageItemBindingImpl(d_2 bindingComponent, View root) {
      // 1 slot: the image view.
      this(bindingComponent, root, w(bindingComponent, root, 1, sIncludes, sViewsWithIds));
   }

   private ImageItemBindingImpl(d_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[0]);
      this.image.setTag((Object)null);
      this.E(root);
      this.markDirty();
   }

   public void markDirty() {
      synchronized(this) {
         // There is a single rebind bit. Its value only needs to be nonzero.
         this.mDirtyFlags = 2L;
      }

      this.B();
   }

   @Override
   public boolean s() {
      synchronized(this) {
         if(this.mDirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   /**
    * Nothing is bound to data, so a rebind only clears the flags.
    */
   @Override
   protected void k() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   /**
    * No fields are observed, so a change is never reported.
    */
   @Override
   protected boolean x(int localFieldId, Object object, int fieldId) {
      return false;
   }
}
