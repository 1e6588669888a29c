/*
 * Binds one photo info row: the message text shows the Info's supplier, and a tap anywhere on the
 * row passes the bound Info to the InfoClickListener. setPhoto and setListener store their value,
 * set a dirty bit and request a rebind. executeBindings rewrites the text when a photo change or a
 * full rebind is pending, and installs the click handler on a full rebind. Clicks travel from the
 * root layout through a PositionClickListener back to onItemClick here.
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
import com.soltador.authenticate.listener.PositionClickListener;
import com.soltador.authenticate.datetime.Info;
import com.soltador.authenticate.ui.verifyproduct.archive.list.InfoClickListener;

public class PhotoInfoItemBindingImpl extends PhotoInfoItemBinding implements PositionClickListener.ClickCallback {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   /**
    * Built once in the constructor and reused, so the row never receives a new listener object.
    */
   private final View.OnClickListener clickCallback;
   private long mDirtyFlags = -1L;

   static {
      // Slots 0 and 1, the root and the message, carry binding expressions and are found by their
      // tags rather than through this table.
      sViewsWithIds.put(R.id.imgArchivedInfo, 2);
      sViewsWithIds.put(R.id.arrowRight, 3);
      sViewsWithIds.put(R.id.infoSendDate, 4);
   }

   public PhotoInfoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
   }

   private PhotoInfoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageView)bindings[3], (ImageView)bindings[2], (TextView)bindings[4], (ConstraintLayout)bindings[0], (TextView)bindings[1]);
      this.root.setTag((Object)null);
      this.infoMessage.setTag((Object)null);
      this.setRootTag(root);
      // Must exist before executeBindings runs, because that method reads it to set the root's
      // click handler.
      this.clickCallback = new PositionClickListener(this, 1);
      this.invalidateAll();
   }

   @Override
   public void setPhoto(Info photo) {
      this.photo = photo;
      synchronized(this) {
         // Bit 0 marks the photo, bit 1 the listener and bit 2 a full rebind.
         this.mDirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   public void setListener(InfoClickListener listener) {
      this.listener = listener;
      synchronized(this) {
         this.mDirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(4);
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

      String message = null;
      Info photo = this.photo;
      // Bit 0: photo changed, bit 2: full rebind
      long photoChanged = 5L & dirtyFlags;
      // Example: setPhoto sets bit 0, so photoChanged is 1 and the text gets the supplier.
      // setListener alone sets only bit 1, which gives 0 and leaves the text as it is.
      if(photoChanged != 0L && photo != null) {
         message = photo.getSupplier();
      }

      // The handler is installed only on a full rebind; because it reads the listener when
      // clicked, a later setListener needs no reinstall.
      if((dirtyFlags & 4L) != 0L) {
         this.root.setOnClickListener(this.clickCallback);
      }

      if(photoChanged != 0L) {
         androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoMessage, message);
      }

   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   // Forwards a click on the row to the listener together with the bound photo
   @Override
   public final void onItemClick(int position, View view) {
      Info photo = this.photo;
      InfoClickListener listener = this.listener;
      // With no listener the click is dropped; the position is unused, and a null photo is passed
      // on unchanged.
      boolean hasListener = false;
      if(listener != null) {
         hasListener = true;
      }

      if(hasListener) {
         listener.onInfoClick(photo);
      }

   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Ids 3 and 4 match the ones that setPhoto and setListener pass to notifyPropertyChanged;
      // any other id returns false.
      if (3 == variableId) {
         setPhoto((com.soltador.authenticate.datetime.Info) variable);
         return true;
      }
      if (4 == variableId) {
         setListener((com.soltador.authenticate.ui.verifyproduct.archive.list.InfoClickListener) variable);
         return true;
      }
      return false;
   }
}
