package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.soltador.authenticate.ui.verifyproduct.send.VerifyProductSendViewModel;

/**
 * Base for the send-product form. It exposes the checkbox, spinner and six entry fields so callers
 * can read and fill them directly.
 */
public abstract class SendProductBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final EditText nameText;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final EditText phoneText;

  @NonNull
  public final EditText addressText;

  @NonNull
  public final EditText cityText;

  @NonNull
  public final EditText postalText;

  /**
   * Set through setViewModel; may be null.
   */
  protected VerifyProductSendViewModel mViewModel;

  protected SendProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Spinner spinner, EditText nameText, EditText emailText,
      EditText phoneText, EditText addressText, EditText cityText, EditText postalText,
      TextView title, TextView reqInfo, TextView name, TextView email, TextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.spinner = spinner;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.addressText = addressText;
    this.cityText = cityText;
    this.postalText = postalText;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable VerifyProductSendViewModel viewModel);
}
