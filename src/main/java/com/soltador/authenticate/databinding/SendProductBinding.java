/*
 * Keeps final references to the form's controls, each assigned once in the constructor, and a
 * VerifyProductSendViewModel that a subclass supplies through setViewModel. The five text views in
 * the constructor's last arguments are received but not stored as fields.
 */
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
 * Base for the send-product form. It exposes the checkbox, countrySpinner and six entry fields so callers
 * can read and fill them directly.
 */
public abstract class SendProductBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Spinner countrySpinner;

  @NonNull
  public final EditText editTextProdSuppName;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final EditText editTextPhoneNumber;

  @NonNull
  public final EditText editTextCompany;

  @NonNull
  public final EditText editTextSender;

  @NonNull
  public final EditText editTextComment;

  /**
   * Starts as null and is written only through the subclass's setViewModel.
   */
  protected VerifyProductSendViewModel mViewModel;

  protected SendProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, Spinner countrySpinner, EditText editTextProdSuppName, EditText editTextEmail,
      EditText editTextPhoneNumber, EditText editTextCompany, EditText editTextSender, EditText editTextComment,
      TextView title, TextView reqInfo, TextView name, TextView email, TextView phone) {
    super(_bindingComponent, _root, _localFieldCount);
    // These fields are final and marked non-null, so the subclass must pass each control it found
    // in the inflated layout.
    this.checkBox = checkBox;
    this.countrySpinner = countrySpinner;
    this.editTextProdSuppName = editTextProdSuppName;
    this.editTextEmail = editTextEmail;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextCompany = editTextCompany;
    this.editTextSender = editTextSender;
    this.editTextComment = editTextComment;
  }

  public abstract void setViewModel(@Nullable VerifyProductSendViewModel viewModel);
}
