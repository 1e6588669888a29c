/*
 * PhotoInstructionsBindingImpl finds the three buttons in the inflated layout and passes them to
 * this constructor, which stores them once in final fields; screens reach the buttons through
 * these fields.
 */
package com.soltador.authenticate.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the verify product start page; it exposes its three buttons and has no variables.
 */
public abstract class PhotoInstructionsBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInstructions;

  @NonNull
  public final Button btnNewPhoto;

  @NonNull
  public final Button btnUseExistingPhoto;

  /**
   * _localFieldCount is 0 from the subclass, as it observes nothing.
   */
  protected PhotoInstructionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInstructions, Button btnNewPhoto, Button btnUseExistingPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInstructions = btnInstructions;
    this.btnNewPhoto = btnNewPhoto;
    this.btnUseExistingPhoto = btnUseExistingPhoto;
  }
}
