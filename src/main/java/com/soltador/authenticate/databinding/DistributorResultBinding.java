/*
 * Abstract binding for the distributor result screen. It keeps the done and keep-scanning buttons
 * as public fields and holds the current ScanCodeDistributorViewModel. A subclass implements
 * setViewModel and does the view updates.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorViewModel;

public abstract class DistributorResultBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnKeepScanning;

  /**
   * Written only through setViewModel, and it starts as null. The subclass reads it both when
   * binding and when a click arrives.
   */
  protected ScanCodeDistributorViewModel mViewModel;

  protected DistributorResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDone, Button btnKeepScanning, LinearLayout layoutInfo, TextView txtMainHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.btnKeepScanning = btnKeepScanning;
  }

  public abstract void setViewModel(@Nullable ScanCodeDistributorViewModel viewModel);
}
