/*
 * Collects the main screen's four views from the inflated tree by id and passes them to the base
 * type. With no variables or expressions, rebinding only resets the dirty flag. The constructor
 * fills the slots, clears the root's tag and calls invalidateAll, so one rebind is pending until
 * the first frame runs.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.soltador.authenticate.R;

public class MainBindingImpl extends MainBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Ids map to slots 1 to 4, and slot 0 is the root layout, so mapBindings is asked for five
    * slots.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   static {
      sViewsWithIds.put(R.id.toolbar, 1);
      sViewsWithIds.put(R.id.view_pager, 2);
      sViewsWithIds.put(R.id.bottom_navigation, 3);
      sViewsWithIds.put(R.id.imgMenu, 4);
   }

   public MainBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private MainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Arguments follow the base constructor's order: slot 3 is the navigation, 4 the menu image,
      // 1 the toolbar and 2 the pager.
      super(bindingComponent, root, 0, (BottomNavigationView)bindings[3], (ImageView)bindings[4], (Toolbar)bindings[1], (ViewPager)bindings[2]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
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
      // Any variable id is accepted with true even though nothing is stored.
      return true;
   }
}
