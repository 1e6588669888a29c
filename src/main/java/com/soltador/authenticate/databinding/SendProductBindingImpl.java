/*
 * Keeps the report form's six text fields and terms checkbox in step with the view model's
 * LiveData both ways. A LiveData change or new view model sets dirty bits and requests a rebind;
 * executeBindings then re-registers observers, writes the affected views and, on full
 * invalidation, attaches listeners that copy user edits into whichever view model is current.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.soltador.authenticate.R;
import com.soltador.authenticate.ui.verifyproduct.send.VerifyProductSendViewModel;

/**
 * Binds the report form two ways to the view model: local fields 0 to 5 are the six text fields'
 * LiveData, 6 the terms checkbox. Dirty bits: 0x1 to 0x40 those fields, 0x80 a new view model,
 * 0x100 full invalidation (which also attaches the inverse listeners).
 */
public class SendProductBindingImpl extends SendProductBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots in the array mapBindings fills; slot 0 is the root, hence 9 slots below.
    sViewsWithIds.put(R.id.editTextProdSuppName, 1);
    sViewsWithIds.put(R.id.editTextComment, 2);
    sViewsWithIds.put(R.id.editTextCompany, 3);
    sViewsWithIds.put(R.id.editTextSender, 4);
    sViewsWithIds.put(R.id.editTextEmail, 5);
    sViewsWithIds.put(R.id.editTextPhoneNumber, 6);
    sViewsWithIds.put(R.id.countrySpinner, 7);
    sViewsWithIds.put(R.id.checkBox, 8);
  }

  /**
   * The text fields in local field order: product/supplier name, comment, company, sender, e-mail,
   * phone number.
   */
  private final EditText[] textFields;

  private long mDirtyFlags = -1L;

  public SendProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private SendProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 7 local fields: six text LiveData and the terms one; the five TextView parameters stay null,
    // as no views map to them.
    super(bindingComponent, root, 7
        , (CheckBox) bindings[8]
        , (Spinner) bindings[7]
        , (EditText) bindings[1]
        , (EditText) bindings[5]
        , (EditText) bindings[6]
        , (EditText) bindings[3]
        , (EditText) bindings[4]
        , (EditText) bindings[2]
        , (TextView) null, (TextView) null, (TextView) null, (TextView) null, (TextView) null
    );
    ((View) bindings[0]).setTag(null);
    // Built after super, which sets these fields; its order must match textData, as
    // executeBindings pairs them by index.
    this.textFields = new EditText[] {editTextProdSuppName, editTextComment, editTextCompany,
        editTextSender, editTextEmail, editTextPhoneNumber};
    setRootTag(root);
    // 0x100 makes the first pass write every view and attach the listeners.
    invalidateAll();
  }

  /**
   * The view model's LiveData behind each text field, in local field order: description, name,
   * contactName, phoneNumber, email, address.
   */
  @SuppressWarnings("unchecked")
  private static MutableLiveData<String>[] textData(VerifyProductSendViewModel viewModel) {
    return new MutableLiveData[] {viewModel.getDescription(), viewModel.getName(),
        viewModel.getContactName(), viewModel.getPhoneNumber(), viewModel.getEmail(),
        viewModel.getAddress()};
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces pending bits, as 0x100 already selects every write.
      mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Other ids return false, telling the caller this binding has no such variable.
    if (9 == variableId) {
      setViewModel((VerifyProductSendViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable VerifyProductSendViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // 0x80 is in both masks of executeBindings, so a new model rewrites every field and the
      // checkbox.
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field ids 0 to 6 and the whole-value change (fieldId 0) mark anything dirty.
    if (localFieldId < 0 || localFieldId > 6 || fieldId != 0) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Read and cleared under the lock, so a change during this pass sets bits for the next one.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    VerifyProductSendViewModel viewModel = mViewModel;
    // With no model every field gets null text, the checkbox false, and the observers are dropped.
    MutableLiveData<String>[] texts = viewModel != null ? textData(viewModel) : null;
    for (int i = 0; i < textFields.length; i++) {
      MutableLiveData<String> data = texts != null ? texts[i] : null;
      // Runs on every pass, so the LiveData of a new model replaces the old one as field i.
      updateLiveDataRegistration(i, data);
      // Worked example: a change in field 3's LiveData sets 1 << 3 = 0x8, which writes only field
      // 3; 0x80 or 0x100 write all six.
      if ((dirtyFlags & ((1L << i) | 0x180L)) != 0) {
        TextViewBindingAdapter.setText(textFields[i], data != null ? data.getValue() : null);
      }
    }
    MutableLiveData<Boolean> terms = viewModel != null ? viewModel.getTermsAccepted() : null;
    updateLiveDataRegistration(6, terms);
    // 0x1c0 is the terms bit 0x40 plus 0x80 and 0x100.
    if ((dirtyFlags & 0x1c0L) != 0) {
      // safeUnbox turns a null value into false.
      CompoundButtonBindingAdapter.setChecked(checkBox, safeUnbox(terms != null ? terms.getValue() : null));
    }
    // The listeners look up mViewModel when they fire, so they stay correct after a model swap
    // without being attached again.
    if ((dirtyFlags & 0x100L) != 0) {
      for (int i = 0; i < textFields.length; i++) {
        TextViewBindingAdapter.setTextWatcher(textFields[i], null, null, null, new TextChanged(i));
      }
      CompoundButtonBindingAdapter.setListeners(checkBox, null, () -> {
        VerifyProductSendViewModel model = mViewModel;
        if (model != null) {
          model.getTermsAccepted().setValue(checkBox.isChecked());
        }
      });
    }
  }

  /**
   * Writes a text field back to its LiveData in the current view model.
   */
  private final class TextChanged implements InverseBindingListener {
    private final int field;

    TextChanged(int field) {
      this.field = field;
    }

    @Override
    public void onChange() {
      VerifyProductSendViewModel model = mViewModel;
      if (model != null) {
        // Reads the field's text when the watcher fires and stores it in the LiveData at the same
        // index.
        textData(model)[field].setValue(TextViewBindingAdapter.getTextString(textFields[field]));
      }
    }
  }
}
