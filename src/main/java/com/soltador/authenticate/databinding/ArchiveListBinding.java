/*
 * Exposes the archive list screen's empty placeholder and info list, and keeps the list view model
 * that the subclass binds.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.soltador.authenticate.ui.verifyproduct.archive.list.ArchiveListViewModel;

public abstract class ArchiveListBinding extends ViewDataBinding {
   public final LinearLayout emptyView;
   public final RecyclerView photoInfoList;
   /**
    * Written by setViewModel in the subclass, which also requests a rebind.
    */
   protected ArchiveListViewModel viewModel;

   /**
    * The subclass passes the list from slot 2 and the empty view from slot 1.
    */
   protected ArchiveListBinding(Object localFieldData, View rootView, int localFieldCount, RecyclerView photoInfoList, LinearLayout emptyView) {
      super(localFieldData, rootView, localFieldCount);
      this.photoInfoList = photoInfoList;
      this.emptyView = emptyView;
   }

   public abstract void setViewModel(ArchiveListViewModel viewModel);
}
