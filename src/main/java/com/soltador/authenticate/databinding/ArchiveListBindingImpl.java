/*
 * Toggles the archive list's empty placeholder from the view model's info list LiveData: it is
 * visible when the list is null or empty and gone otherwise. Setting the view model, a new list
 * value or invalidateAll each set a dirty bit and request a rebind, and executeBindings then
 * recomputes the visibility. The LiveData is observed as local field 0, so list updates reach the
 * binding on their own. The RecyclerView itself is not filled here.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.soltador.authenticate.R;
import com.soltador.authenticate.datetime.Info;
import com.soltador.authenticate.ui.verifyproduct.archive.list.ArchiveListViewModel;

import java.util.List;

public class ArchiveListBindingImpl extends ArchiveListBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   private long mDirtyFlags = -1L;
   private final ConstraintLayout rootLayout;

   static {
      // Only the list has an id entry; the empty view in slot 1 carries a binding expression and
      // is found by its tag.
      sViewsWithIds.put(R.id.archivePhotoInfoList, 2);
   }

   public ArchiveListBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private ArchiveListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1, (RecyclerView)bindings[2], (LinearLayout)bindings[1]);
      this.emptyView.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void setViewModel(ArchiveListViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 1 marks a new view model, bit 0 a new list value and bit 2 a full rebind.
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(9);
      super.requestRebind();
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4L;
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
      long dirtyFlags;
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ArchiveListViewModel viewModel = this.viewModel;
      long changedFlags = dirtyFlags & 7L;
      int emptyViewVisibility = 0;
      if(changedFlags != 0L) {
         List<Info> list = null;
         LiveData<List<Info>> infoList;
         if(viewModel != null) {
            infoList = viewModel.getInfoList();
         } else {
            infoList = null;
         }

         // Passing null when there is no view model detaches the observer from any earlier list.
         this.updateLiveDataRegistration(0, infoList);
         if(infoList != null) {
            list = infoList.getValue();
         }

         // A null list counts as empty. Example: a list of 3 entries gives size 3, listIsEmpty
         // false and visibility 8 (GONE), while no list gives size 0 and visibility 0 (VISIBLE).
         boolean listIsEmpty = (list != null ? list.size() : 0) == 0;
         if(changedFlags != 0L) {
            dirtyFlags |= listIsEmpty ? 16L : 8L;
         }

         // The empty view is hidden (GONE) while the list has entries
         if(!listIsEmpty) {
            emptyViewVisibility = 8;
         }
      }

      // The visibility is written only after a change to the view model, the list value or a full
      // invalidation.
      if((dirtyFlags & 7L) != 0L) {
         this.emptyView.setVisibility(emptyViewVisibility);
      }

   }

   /**
    * Only field id 0 marks bit 0; other ids return false, so no rebind is requested.
    */
   private boolean onChangeViewModelData(LiveData<List<Info>> object, int localFieldId) {
      if(localFieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      switch(localFieldId) {
         case 0:
            changed = this.onChangeViewModelData((LiveData)object, fieldId);
      }

      return changed;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Accepts only variable id 9, the view model, and returns false for any other id.
      if (9 == variableId) {
         setViewModel((com.soltador.authenticate.ui.verifyproduct.archive.list.ArchiveListViewModel) variable);
         return true;
      }
      return false;
   }
}
