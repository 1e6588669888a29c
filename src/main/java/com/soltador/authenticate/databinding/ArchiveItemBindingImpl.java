/*
 * Shows one archived report by reading the item view model's info LiveData and writing country,
 * company, email, phone, sender, supplier and comment into the matching text views. Setting the
 * item, a change of the LiveData value or invalidateAll each set a dirty bit and request a rebind.
 * executeBindings then re-reads the value and rewrites all seven texts. The LiveData is observed
 * as local field 0, so value updates arrive through onFieldChange without the caller doing
 * anything.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.soltador.authenticate.R;
import com.soltador.authenticate.datetime.Info;
import com.soltador.authenticate.ui.verifyproduct.archive.item.ArchiveItemViewModel;

public class ArchiveItemBindingImpl extends ArchiveItemBinding {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Lists only views without binding expressions; the data text views in slots 1 to 7 are found
    * by mapBindings through their tags instead.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Overwritten by invalidateAll in the constructor; after that only bits 0 to 2 are ever set.
    */
   private long mDirtyFlags = -1L;
   private final ScrollView rootScroll;

   static {
      sViewsWithIds.put(R.id.titleSupplierName, 8);
      sViewsWithIds.put(R.id.titleComment, 9);
      sViewsWithIds.put(R.id.titleContactInformation, 10);
      sViewsWithIds.put(R.id.titleCompany, 11);
      sViewsWithIds.put(R.id.titleSender, 12);
      sViewsWithIds.put(R.id.titleEmail, 13);
      sViewsWithIds.put(R.id.titlePhone, 14);
      sViewsWithIds.put(R.id.titleCountry, 15);
      sViewsWithIds.put(R.id.titlePhotos, 16);
      sViewsWithIds.put(R.id.archivePhotoGrid, 17);
      sViewsWithIds.put(R.id.barrier, 18);
   }

   public ArchiveItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
   }

   private ArchiveItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 1 is the number of observed local fields, namely the info LiveData.
      super(bindingComponent, root, 1, (RecyclerView)bindings[17], (Barrier)bindings[18], (TextView)bindings[9], (TextView)bindings[11], (TextView)bindings[10], (TextView)bindings[15], (TextView)bindings[13], (TextView)bindings[14], (TextView)bindings[16], (TextView)bindings[12], (TextView)bindings[8], (TextView)bindings[2], (TextView)bindings[3], (TextView)bindings[7], (TextView)bindings[5], (TextView)bindings[6], (TextView)bindings[4], (TextView)bindings[1]);
      this.rootScroll = (ScrollView)bindings[0];
      this.rootScroll.setTag((Object)null);
      this.comment.setTag((Object)null);
      this.company.setTag((Object)null);
      this.country.setTag((Object)null);
      this.email.setTag((Object)null);
      this.phone.setTag((Object)null);
      this.sender.setTag((Object)null);
      this.supplier.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public void setItem(ArchiveItemViewModel item) {
      this.item = item;
      synchronized(this) {
         // Bit 1 records an item change; executeBindings treats it like bits 0 and 2 and re-reads
         // everything.
         this.mDirtyFlags |= 2L;
      }

      // Uses the same variable id, 9, that setVariable accepts for the item.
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
         // The flags are copied and cleared under the lock, so a change that arrives during the
         // rebind sets a fresh bit and triggers another pass instead of being lost.
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      ArchiveItemViewModel item = this.item;
      // Bits 0-2: the info data, the item and a full rebind
      long changedFlags = dirtyFlags & 7L;
      String itemCountry = null;
      String itemCompany = null;
      String itemEmail = null;
      String itemPhone = null;
      String itemSender = null;
      String itemSupplier = null;
      String itemComment = null;
      if(changedFlags != 0L) {
         LiveData<Info> info = null;
         if(item != null) {
            info = item.getInfoLiveData();
         }

         // Registering null when there is no item drops the observer on the previous LiveData, so
         // an old item's updates stop reaching this binding.
         this.updateLiveDataRegistration(0, info);
         Info infoValue = null;
         if(info != null) {
            infoValue = info.getValue();
         }

         // With no item, no LiveData or no value yet, all seven strings stay null and the texts
         // are cleared.
         if(infoValue != null) {
            itemCountry = infoValue.getCountry();
            itemCompany = infoValue.getCompany();
            itemEmail = infoValue.getEmail();
            itemPhone = infoValue.getPhoneNumber();
            itemSender = infoValue.getSender();
            itemSupplier = infoValue.getSupplier();
            itemComment = infoValue.getComment();
         }
      }

      // Example: a LiveData update sets bit 0, so dirtyFlags is 1 and changedFlags is 1, and all
      // seven texts are rewritten even if only the email changed.
      if(changedFlags != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.comment, itemComment);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.company, itemCompany);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.country, itemCountry);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, itemEmail);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phone, itemPhone);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sender, itemSender);
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.supplier, itemSupplier);
      }

   }

   /**
    * Only field id 0 from the observer marks bit 0. Any other id returns false, so no rebind is
    * requested.
    */
   private boolean onChangeItemData(LiveData<Info> object, int localFieldId) {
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
            changed = this.onChangeItemData((LiveData)object, fieldId);
      }

      return changed;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Id 9 is the item variable; any other id is refused with false.
      if (9 == variableId) {
         setItem((com.soltador.authenticate.ui.verifyproduct.archive.item.ArchiveItemViewModel) variable);
         return true;
      }
      return false;
   }
}
