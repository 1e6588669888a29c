/*
 * Binds a distributor's details from ScanCodeDistributorViewModel into six text views, and turns
 * clicks on the address, phone and email views into link requests on the view model. Setters and
 * LiveData change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only what they cover. Bit 0x1 marks
 * a new distributor value, 0x2 a new view model and 0x4 a full invalidation, which is the only
 * case that attaches the click listeners. Clicks come back through onItemClick with the source id
 * each PositionClickListener was built with.
 */
package com.soltador.authenticate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.soltador.authenticate.R;
import com.soltador.authenticate.listener.PositionClickListener;
import com.soltador.authenticate.data.network.data.Distributor;
import com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorViewModel;

public class DistributorResultBindingImpl extends DistributorResultBinding implements PositionClickListener.ClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views reached by id take slots 7 to 10 of the bindings array, after the root at 0 and the
    // six bound text views at 1 to 6.
    sViewsWithIds.put(R.id.txtMainHeader, 7);
    sViewsWithIds.put(R.id.layoutInfo, 8);
    sViewsWithIds.put(R.id.btnKeepScanning, 9);
    sViewsWithIds.put(R.id.btnDone, 10);
  }


  public DistributorResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills an array of 11 views, which the private
    // constructor then casts by fixed index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }


  private DistributorResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields: only the distributor LiveData, registered as
    // field 0 in executeBindings.
    super(bindingComponent, root, 1
        , (Button) bindings[10]
        , (Button) bindings[9]
        , (LinearLayout) bindings[8]
        , (TextView) bindings[7]
    );
    this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
    // Each bound view's tag is cleared once it has been found, and setRootTag then ties the root
    // view to this binding.
    this.mboundView0.setTag(null);
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.categoryText = (TextView) bindings[2];
    this.categoryText.setTag(null);
    this.addressText = (TextView) bindings[3];
    this.addressText.setTag(null);
    this.phoneText = (TextView) bindings[4];
    this.phoneText.setTag(null);
    this.contactNameText = (TextView) bindings[5];
    this.contactNameText.setTag(null);
    this.contactEmailText = (TextView) bindings[6];
    this.contactEmailText.setTag(null);
    setRootTag(root);

    // listeners
    mCallback1 = new PositionClickListener(this, 2);
    // Source ids 1, 2 and 3 belong to the address, phone and email listeners and select the branch
    // in onItemClick; the three listeners are built once and kept for the binding's lifetime.
    mCallback2 = new PositionClickListener(this, 3);
    mCallback0 = new PositionClickListener(this, 1);
    // Starts with bit 0x4, so the first executeBindings both fills the texts and attaches the
    // listeners.
    invalidateAll();
  }


  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than OR-ing replaces any pending bits, which loses nothing because 0x4
      // lies inside both masks executeBindings tests.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }


  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit, whether from a setter, a LiveData change or invalidation, means
      // executeBindings still has work to do.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the distributor LiveData, is observed; any other id reports no change.
    switch (localFieldId) {
      case 0:
        return onChangeDistributorLiveData((LiveData<Distributor>) object, fieldId);
    }
    return false;
  }


  private boolean onChangeDistributorLiveData(LiveData<Distributor> DistributorLiveData,
      int fieldId) {
    // field id 0 stands for a change of the whole value
    if (fieldId != 0) {
      // Any other field id reports no change, so the base class does not schedule a rebind.
      return false;
    }
    synchronized (this) {
      // Returning true after setting 0x1 tells the base class a rebind is needed; 0x1 lies inside
      // the 0x7 mask that refreshes the texts.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }


  @Override
  public void setViewModel(@Nullable ScanCodeDistributorViewModel ViewModel) {
    this.mViewModel = ViewModel;
    // Bit 0x2 makes the next pass re-read the distributor LiveData from the new view model and
    // move the observation to it.
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // property id of the view model
    notifyPropertyChanged(9);
    // Schedules executeBindings instead of touching the views here; the property id 9 above
    // matches the id setVariable accepts.
    super.requestRebind();
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a setter or LiveData change that arrives
    // during the pass sets fresh bits for the next pass rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorViewModel viewModel = mViewModel;
    java.lang.String viewModelDistributorContactName = null;
    androidx.lifecycle.LiveData<com.soltador.authenticate.data.network.data.Distributor> ViewModelDistributor = null;
    java.lang.String viewModelDistributorNameGetName = null;
    java.lang.String viewModelDistributorCategory = null;
    java.lang.String viewModelDistributorAddress = null;
    java.lang.String viewModelDistributorPhoneNumber = null;
    java.lang.String viewModelDistributorContactEmail = null;
    com.soltador.authenticate.data.network.data.Distributor viewModelDistributorNameGet = null;

    // 0x7 covers all three bits, so a new value, a new view model or a full invalidation each
    // re-read the whole chain from view model to distributor fields.
    if ((dirtyFlags & 0x7L) != 0) {


      if (viewModel != null) {
        // read viewModel.distributor
        ViewModelDistributor = viewModel.getDistributor();
      }
      // Called even when the LiveData is null, so clearing the view model also drops the old
      // observation; this registration is what routes later value changes to onFieldChange with
      // local id 0.
      updateLiveDataRegistration(0, ViewModelDistributor);


      if (ViewModelDistributor != null) {
        // read viewModel.distributor.getValue()
        viewModelDistributorNameGet = ViewModelDistributor.getValue();
      }


      // With no view model, no LiveData or no current value, every text stays null and all six
      // views are blanked. Example: setViewModel(null) sets 0x2, so the texts are cleared but the
      // listeners are not touched.
      if (viewModelDistributorNameGet != null) {
        // read viewModel.distributor.getValue().getName()
        viewModelDistributorNameGetName = viewModelDistributorNameGet.getName();
        // read viewModel.distributor.getValue().getCategory()
        viewModelDistributorCategory = viewModelDistributorNameGet.getCategory();
        // read viewModel.distributor.getValue().getAddress()
        viewModelDistributorAddress = viewModelDistributorNameGet.getAddress();
        // read viewModel.distributor.getValue().getPhoneNumber()
        viewModelDistributorPhoneNumber = viewModelDistributorNameGet.getPhoneNumber();
        // read viewModel.distributor.getValue().getContactName()
        viewModelDistributorContactName = viewModelDistributorNameGet.getContactName();
        // read viewModel.distributor.getValue().getContactEmail()
        viewModelDistributorContactEmail = viewModelDistributorNameGet.getContactEmail();
      }
    }

    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.nameText, viewModelDistributorNameGetName);
      TextViewBindingAdapter.setText(this.categoryText, viewModelDistributorCategory);
      TextViewBindingAdapter.setText(this.addressText, viewModelDistributorAddress);
      TextViewBindingAdapter.setText(this.phoneText, viewModelDistributorPhoneNumber);
      TextViewBindingAdapter.setText(this.contactNameText, viewModelDistributorContactName);
      TextViewBindingAdapter.setText(this.contactEmailText, viewModelDistributorContactEmail);
    }
    // Listeners are attached only on full invalidation, which the constructor requests; they need
    // no reattaching because each click reads mViewModel at that moment.
    if ((dirtyFlags & 0x4L) != 0) {

      this.addressText.setOnClickListener(mCallback0);
      this.phoneText.setOnClickListener(mCallback1);
      this.contactEmailText.setOnClickListener(mCallback2);
    }
  }

  @NonNull
  private final androidx.core.widget.NestedScrollView mboundView0;
  @NonNull
  private final TextView nameText;
  @NonNull
  private final TextView categoryText;
  @NonNull
  private final TextView addressText;
  @NonNull
  private final TextView phoneText;
  @NonNull
  private final TextView contactNameText;
  @NonNull
  private final TextView contactEmailText;

  @Nullable
  private final TextView.OnClickListener mCallback2;
  @Nullable
  private final TextView.OnClickListener mCallback0;
  @Nullable
  private final TextView.OnClickListener mCallback1;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before any
   * binding pass.
   */
  private long mDirtyFlags = -1L;


  @Override
  public final void onItemClick(int sourceId, View view) {
    // Source ids come from the PositionClickListener constructors: 1 is the address, 2 the phone
    // and 3 the email; any other id does nothing.
    switch (sourceId) {
      case 1: {
        ScanCodeDistributorViewModel viewModel = mViewModel;

        if (viewModel != null) {
          // The map link LiveData's current value is handed to setLinkUrl as it is; nothing
          // happens when the view model or that LiveData is null.
          if (viewModel.getMapLink() != null) {

            // viewModel.setLinkUrl(viewModel.getMapLink().getValue())
            viewModel.setLinkUrl(
                viewModel.getMapLink().getValue());
          }
        }

        break;
      }
      case 2: {
        ScanCodeDistributorViewModel viewModel = mViewModel;

        if (viewModel != null) {
          // Same pattern for the phone view, using the phone link's current value.
          if (viewModel.getPhoneLink() != null) {

            // viewModel.setLinkUrl(viewModel.getPhoneLink().getValue())
            viewModel.setLinkUrl(
                viewModel.getPhoneLink().getValue());
          }
        }

        break;
      }
      case 3: {
        ScanCodeDistributorViewModel viewModel = mViewModel;

        if (viewModel != null) {
          // Same pattern for the contact email view, using the email link's current value.
          if (viewModel.getEmailLink() != null) {

            // viewModel.setLinkUrl(viewModel.getEmailLink().getValue())
            viewModel.setLinkUrl(
                viewModel.getEmailLink().getValue());
          }
        }
        break;
      }
      default: {
      }
    }
  }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Id 9 is the view model variable; returning false for any other id tells the caller this
      // layout has no such variable.
      if (9 == variableId) {
         setViewModel((com.soltador.authenticate.ui.scancode.distributor.ScanCodeDistributorViewModel) variable);
         return true;
      }
      return false;
   }
}
