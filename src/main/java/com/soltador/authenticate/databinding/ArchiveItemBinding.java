/*
 * Exposes the archive detail screen's photo grid and seven value text views, and keeps the item
 * view model that the subclass binds into them. The constructor also receives the barrier and the
 * nine title labels but stores only the views that carry data.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltador.authenticate.ui.verifyproduct.archive.item.ArchiveItemViewModel;

public abstract class ArchiveItemBinding extends ViewDataBinding {
   /**
    * Current view model, written by setItem in the subclass, which also marks it dirty and
    * requests a rebind.
    */
   protected ArchiveItemViewModel item;
   public final RecyclerView photoGrid;
   public final TextView comment;
   public final TextView company;
   public final TextView country;
   public final TextView email;
   public final TextView phone;
   public final TextView sender;
   public final TextView supplier;

   /**
    * The subclass fills these arguments slot by slot in this exact order; swapping two TextView
    * arguments would still compile but put values under the wrong labels.
    */
   protected ArchiveItemBinding(Object localFieldData, View rootView, int localFieldCount, RecyclerView photoGrid, Barrier barrier, TextView titleComment, TextView titleCompany, TextView titleContactInformation, TextView titleCountry, TextView titleEmail, TextView titlePhone, TextView titlePhotos, TextView titleSender, TextView titleSupplierName, TextView comment, TextView company, TextView country, TextView email, TextView phone, TextView sender, TextView supplier) {
      super(localFieldData, rootView, localFieldCount);
      this.photoGrid = photoGrid;
      this.comment = comment;
      this.company = company;
      this.country = country;
      this.email = email;
      this.phone = phone;
      this.sender = sender;
      this.supplier = supplier;
   }

   public abstract void setItem(ArchiveItemViewModel item);
}
