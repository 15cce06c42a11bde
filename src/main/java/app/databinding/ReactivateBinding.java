/*
 * Binds the account reactivation screen to an OtpViewModel. Three LiveData values from the view
 * model drive the OTP container's visibility, the error text's visibility, and the title text's
 * countdown text and color. Each LiveData and each of the two includes (toolbar and loading) is a
 * local field with its own dirty bit; 0x20 marks a new view model and 0x40 a full invalidation.
 * Observers call onFieldChange, which sets a bit; executeBindings then reads the bits once and
 * refreshes only the views whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.otp.OtpViewModel;
import app.ui.state.BindingAdapters;

import com.mukesh.OtpView;
import com.uhooair.R;

public class ReactivateBinding extends OtpBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    sIncludes = new IncludedLayouts(13);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_base", "view_loading"},
        new int[] {4, 5},
        new int[] {R.layout.toolbar_base, R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ivError, 6);
    sViewsWithIds.put(R.id.tvReactivateLabel, 7);
    sViewsWithIds.put(R.id.tvReactivateDescription, 8);
    sViewsWithIds.put(R.id.tvReactivateHelper, 9);
    sViewsWithIds.put(R.id.tvOtp, 10);
    sViewsWithIds.put(R.id.ivCheck, 11);
    sViewsWithIds.put(R.id.btnLogin, 12);
  }

  public ReactivateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirteen slots: the root, three bound views at 1 to 3, the two includes at 4 and 5, and the
    // seven ids at 6 to 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ReactivateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five observed local fields, matching the five cases in onFieldChange.
    super(bindingComponent, root, 5
        , (android.widget.Button) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (LoadingBindingBase) bindings[5]
        , (ToolbarOnlyBinding) bindings[4]
        , (com.mukesh.OtpView) bindings[10]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        );
    // Views with bound expressions are found by their layout tags, which are cleared here once
    // mapped.
    this.otpContainer.setTag(null);
    setContainedBinding(this.loading);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    this.errorText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-invalidation bit and lies in every mask tested in executeBindings, so
        // all three views are refreshed on the next pass.
        mDirtyFlags = 0x40L;
    }
    toolbar.invalidateAll();
    loading.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (loading.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable app.ui.otp.OtpViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
        // ORing 0x20 keeps any pending bits; since 0x20 sits in every mask, a new view model
        // re-reads all three LiveData values and moves the observers onto them.
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    loading.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * LiveData fields 0, 2 and 3 come from updateLiveDataRegistration in executeBindings, and the
   * includes take 1 and 4; each handler maps its field to one bit from 0x1 to 0x10.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelResendEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 1 :
        return onChangeViewLoading((LoadingBindingBase) object, fieldId);
      case 2 :
        return onChangeViewModelVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 3 :
        return onChangeViewModelCountdown((androidx.lifecycle.MutableLiveData) object, fieldId);
      case 4 :
        return onChangeToolbarBase((ToolbarOnlyBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelResendEnabled(androidx.lifecycle.MutableLiveData ViewModelResendEnabled, int fieldId) {
    // Only field id 0 counts as a change; other ids leave the bits alone and return false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewLoading(LoadingBindingBase ViewLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelVisible(androidx.lifecycle.MutableLiveData ViewModelVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCountdown(androidx.lifecycle.MutableLiveData ViewModelCountdown, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeToolbarBase(ToolbarOnlyBinding ToolbarBase, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change that arrives during the pass
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
      app.ui.otp.OtpViewModel viewModel = this.viewModel;
      boolean viewModelResendEnabledValue;
      boolean viewModelVisibleValue;
      java.lang.Integer viewModelCountdownValue;
      boolean countdownFinished;
      int txtResendTextColor;

      // 0x6d joins the three LiveData bits (0x1, 0x4, 0x8) with 0x20 and 0x40; when none of them
      // is set, only the includes are rebound.
      if ((dirtyFlags & 0x6dL) != 0) {
          if ((dirtyFlags & 0x61L) != 0) {
                  androidx.lifecycle.LiveData<java.lang.Boolean> viewModelResendEnabled = null;
                  if (viewModel != null) {
                          viewModelResendEnabled = viewModel.getOtpInvalid();
                  }
                  updateLiveDataRegistration(0, viewModelResendEnabled);
                  // safeUnbox turns a missing view model, LiveData or value into false, which
                  // hides the error text.
                  viewModelResendEnabledValue = ViewDataBinding.safeUnbox(viewModelResendEnabled != null ? viewModelResendEnabled.getValue() : null);
          }
          else {
                  // This value goes unused when bits 0x61 are clear, because the matching view
                  // update below is skipped too.
                  viewModelResendEnabledValue = false;
          }
          if ((dirtyFlags & 0x64L) != 0) {
                  androidx.lifecycle.LiveData<java.lang.Boolean> viewModelVisible = null;
                  if (viewModel != null) {
                          viewModelVisible = viewModel.getAccountVerified();
                  }
                  updateLiveDataRegistration(2, viewModelVisible);
                  viewModelVisibleValue = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
          }
          else {
                  viewModelVisibleValue = false;
          }
          long countdownDirtyFlags = dirtyFlags & 0x68L;
          if (countdownDirtyFlags != 0) {
                  androidx.lifecycle.LiveData<java.lang.Integer> viewModelCountdown = null;
                  if (viewModel != null) {
                          viewModelCountdown = viewModel.getCountdown();
                  }
                  updateLiveDataRegistration(3, viewModelCountdown);
                  if (viewModelCountdown != null) {
                          viewModelCountdownValue = viewModelCountdown.getValue();
                  }
                  else {
                          viewModelCountdownValue = null;
                  }
                  // safeUnbox maps a null countdown to 0, so a missing value counts as finished;
                  // for example, 5 counts as running and 0 as finished.
                  countdownFinished = ViewDataBinding.safeUnbox(viewModelCountdownValue) == 0;
              if (countdownDirtyFlags != 0) {
                  // 0x200 marks a running countdown, whose helper text is built below
                  if (countdownFinished) {
                          // Bits 0x80 to 0x400 exist only in this pass's local copy and record
                          // which branch was chosen; 0x100 and 0x400 mark the finished case.
                          dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                  }
                  else {
                          dirtyFlags = dirtyFlags | 0x80L | 0x200L;
                  }
              }
                  // The text is teal once the countdown reaches zero and light gray while it runs;
                  // titleText only supplies the context for the resource lookup.
                  txtResendTextColor = countdownFinished ? getColorFromResource(titleText, R.color.uhooTeal)
                          : getColorFromResource(titleText, R.color.uhooGrayLight4);
          }
          else {
                  viewModelCountdownValue = null;
                  txtResendTextColor = 0;
                  countdownFinished = false;
          }
      }
      else {
          viewModelCountdownValue = null;
          viewModelResendEnabledValue = false;
          viewModelVisibleValue = false;
          txtResendTextColor = 0;
          countdownFinished = false;
      }
      // Formats the timer text with the current count, for example 5, only on the running branch;
      // otherwise the value stays null.
      java.lang.String txtResendHelperText = (dirtyFlags & 0x200L) != 0 ? titleText.getResources().getString(R.string.reactivate_timer_helper, viewModelCountdownValue) : null;
      long countdownDirtyFlags = dirtyFlags & 0x68L;
      // Worked case: a countdown of 0 shows the resend string in teal, and a countdown of 5 shows
      // the helper text built above in gray.
      java.lang.String txtResendText = countdownDirtyFlags != 0 ? (countdownFinished ? titleText.getResources().getString(R.string.reactivate_timer_resend) : txtResendHelperText) : null;

      if ((dirtyFlags & 0x64L) != 0) {
          // Applies the accountVerified value to the OTP container's visibility.
          BindingAdapters.setViewVisible(this.otpContainer, viewModelVisibleValue);
      }
      if ((dirtyFlags & 0x61L) != 0) {
          BindingAdapters.setViewVisible(this.errorText, viewModelResendEnabledValue);
      }
      if (countdownDirtyFlags != 0) {
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, txtResendText);
          this.titleText.setTextColor(txtResendTextColor);
      }
    // executeBindingsOn runs each included binding's pending work as part of this pass.
    executeBindingsOn(toolbar);
    executeBindingsOn(loading);
  }
}
