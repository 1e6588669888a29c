/*
 * Finds the about screen's views in the inflated tree and hands them to the base type. The layout
 * has no variables or expressions, so a rebind only clears the dirty flag. Views are matched to
 * slots through the static id table. The constructor then marks everything dirty, so the first
 * frame runs executeBindings once.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.soltador.authenticate.R;

public class AboutBindingImpl extends AboutBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root
    * layout, so seven slots are requested.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.txtInstructions, 1);
      sViewsWithIds.put(R.id.txtArchive, 2);
      sViewsWithIds.put(R.id.txtBrandProtection, 3);
      sViewsWithIds.put(R.id.txtICP, 4);
      sViewsWithIds.put(R.id.txtAbout, 5);
      sViewsWithIds.put(R.id.imgClose, 6);
   }

   public AboutBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are passed in the base constructor's order, not numeric order: slot 6 is the close
      // image and slot 1 the instructions text.
      super(bindingComponent, root, 0, (ImageView)bindings[6], (TextView)bindings[5], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[4], (TextView)bindings[1]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      // Clears the binding tag that mapBindings used to find the root.
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 1 is the only flag this binding sets; any nonzero value makes hasPendingBindings
         // report true until executeBindings runs.
         this.mDirtyFlags = 2L;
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
      return true;
   }
}
