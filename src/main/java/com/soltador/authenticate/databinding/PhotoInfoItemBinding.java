/*
 * Exposes a photo info list row (its root layout, archive image, send date and message) and holds
 * the row's Info and click listener. The static inflate methods create the row from
 * list_item_photo_info. The subclass writes the message from the Info and sends row clicks to the
 * listener.
 */
package com.soltador.authenticate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.R;
import com.soltador.authenticate.datetime.Info;
import com.soltador.authenticate.ui.verifyproduct.archive.list.InfoClickListener;

public abstract class PhotoInfoItemBinding extends ViewDataBinding {
   /**
    * The subclass reads this at click time, so a listener set later still receives clicks.
    */
   protected InfoClickListener listener;
   public final ImageView imgArchivedInfo;
   public final TextView infoMessage;
   public final TextView infoSendDate;
   protected Info photo;
   public final ConstraintLayout root;

   /**
    * The arrow image is received to keep the slot order but is not stored.
    */
   protected PhotoInfoItemBinding(Object localFieldData, View rootView, int localFieldCount, ImageView arrowRight, ImageView imgArchivedInfo, TextView infoSendDate, ConstraintLayout root, TextView infoMessage) {
      super(localFieldData, rootView, localFieldCount);
      this.imgArchivedInfo = imgArchivedInfo;
      this.infoMessage = infoMessage;
      this.infoSendDate = infoSendDate;
      this.root = root;
   }

   public static PhotoInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static PhotoInfoItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
      // Delegates to the library's shared inflation, which picks the binding class from the layout
      // id.
      return (PhotoInfoItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_item_photo_info, root, attachToRoot, component);
   }

   public abstract void setPhoto(Info photo);

   public abstract void setListener(InfoClickListener listener);
}
