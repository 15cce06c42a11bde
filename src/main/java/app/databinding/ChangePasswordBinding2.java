/*
 * Binds an AccountViewModel and a ChangePasswordActivity to a password form: two text inputs are
 * two-way bound to the model's LiveData, two TextInputLayouts show integer error ids from the
 * model, and the submit button forwards clicks to the activity. The observed LiveData and the
 * included app bar report through onFieldChange, which sets one dirty bit per source (0x1, 0x2,
 * 0x4, 0x8, 0x10). setActivity sets 0x20, setPasswordModel sets 0x40 and invalidateAll sets 0x80.
 * executeBindings re-reads each source only when its own bit or a parent's bit is set, moves the
 * LiveData observers, updates the views and then runs the toolbar binding. Edits flow back through
 * inverse listeners into the model, and the IndexedTextWatcher ids 1 and 2 call the model's field
 * checks.
 */
package app.databinding;

import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import account3.AccountViewModel;
import app.textlisteners.IndexedTextWatcher;
import app.ui.state.BindingAdapters;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevik.air.app.widget.TextInputLayoutPasswordValidationsView;
import com.ixlevik.air.ui.user.changepassword.ChangePasswordActivity;

public class ChangePasswordBinding2 extends ChangePasswordBinding  implements IndexedTextWatcher.TextChangeCallback{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table holds 9 bindings; the app_bar_opaque layout is included under the root, slot
        // 0, and its binding is stored in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"app_bar_opaque"}
            , new int[] {7}
            , new int[] {com.uhooair.R.layout.app_bar_opaque});
        // The loader and the validations view have no expressions and are only mapped, to slots 6
        // and 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.loader, 6);
        sViewsWithIds.put(com.uhooair.R.id.textInputLayoutValidation, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Both callbacks are IndexedTextWatcher instances; the id each is built with comes back to
     * onTextChanged to tell which input changed.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback2;
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged mCallback1;
    // listeners that write the edited text back to the view model
    private androidx.databinding.InverseBindingListener mCurrentPasswordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String enteredText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currentPasswordInput);
            // passwordModel.getNewPasswordLiveData()
            androidx.lifecycle.MutableLiveData passwordModelNewPasswordLiveData = null;
            // passwordModel != null
            boolean passwordModelJavaLangObjectNull = false;
            // passwordModel
            AccountViewModel passwordModel = ChangePasswordBinding2.this.mPasswordModel;
            // passwordModel.getNewPasswordLiveData() != null
            boolean passwordModelNewPasswordLiveDataJavaLangObjectNull = false;



            passwordModelJavaLangObjectNull = (passwordModel) != (null);
            if (passwordModelJavaLangObjectNull) {




                passwordModelNewPasswordLiveData = passwordModel.getNewPasswordLiveData();

                passwordModelNewPasswordLiveDataJavaLangObjectNull = (passwordModelNewPasswordLiveData) != (null);
                if (passwordModelNewPasswordLiveDataJavaLangObjectNull) {




                    passwordModelNewPasswordLiveData.setValue(((java.lang.String)enteredText));
                }
            }
        }
    };
    /**
     * Reads the text of newPasswordInput and stores it in the model's email LiveData, with the
     * same null checks as the listener above.
     */
    private androidx.databinding.InverseBindingListener mNewPasswordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String enteredText = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordInput);
            // passwordModel.getEmailLiveData()
            androidx.lifecycle.MutableLiveData passwordModelEmailLiveData = null;
            // passwordModel != null
            boolean passwordModelJavaLangObjectNull = false;
            // passwordModel
            AccountViewModel passwordModel = ChangePasswordBinding2.this.mPasswordModel;
            // passwordModel.getEmailLiveData() != null
            boolean passwordModelEmailLiveDataJavaLangObjectNull = false;



            passwordModelJavaLangObjectNull = (passwordModel) != (null);
            if (passwordModelJavaLangObjectNull) {




                passwordModelEmailLiveData = passwordModel.getEmailLiveData();

                passwordModelEmailLiveDataJavaLangObjectNull = (passwordModelEmailLiveData) != (null);
                if (passwordModelEmailLiveDataJavaLangObjectNull) {




                    passwordModelEmailLiveData.setValue(((java.lang.String)enteredText));
                }
            }
        }
    };
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x80.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created the first time a non-null activity is bound, then reused and pointed at each new
     * activity.
     */
    private ChangePasswordClickListener mClickHandler;

    public ChangePasswordBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 is the slot count, the highest index used (8) plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChangePasswordBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed local fields, ids 0 to 4, which onFieldChange handles.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[5]
            , (AppBarBindingBase) bindings[7]
            , (TextInputEditText) bindings[4]
            , (TextInputEditText) bindings[2]
            , (android.view.View) bindings[6]
            , (TextInputLayoutPasswordValidationsView) bindings[8]
            , (TextInputLayout) bindings[3]
            , (TextInputLayout) bindings[1]
            );
        this.submitButton.setTag(null);
        // Registers the toolbar as a binding held by this one, so that it is bound along with this
        // binding.
        setContainedBinding(this.toolbar);
        this.currentPasswordInput.setTag(null);
        this.newPasswordInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.currentPasswordLayout.setTag(null);
        this.newPasswordLayout.setTag(null);
        setRootTag(root);
        // The callbacks exist before invalidateAll, so the first pass, the one with bit 0x80, can
        // attach them to the inputs.
        mCallback2 = new IndexedTextWatcher(this, 2);
        mCallback1 = new IndexedTextWatcher(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x80 is the only bit that attaches the text watchers, and it is part of every mask
            // that executeBindings tests (0xa0, 0xdb, 0xc1, 0xc2, 0xc8, 0xd0), so a full
            // invalidation refreshes every view.
            mDirtyFlags = 0x80L;
        }
        // The included toolbar keeps its own dirty mask, so it has to be invalidated separately.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts as pending for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the toolbar the same lifecycle owner, so its LiveData observers follow the same
        // lifecycle as this binding's.
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setActivity(@Nullable ChangePasswordActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // 0x20 selects only the click-listener work (mask 0xa0); the LiveData are not re-read.
            mDirtyFlags |= 0x20L;
        }
        // 2 is the binding id of the activity variable.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setPasswordModel(@Nullable AccountViewModel PasswordModel) {
        this.mPasswordModel = PasswordModel;
        synchronized(this) {
            // 0x40 is in every model mask (0xc1, 0xc2, 0xc8, 0xd0), so a new model makes all four
            // LiveData be read again and moves their observers.
            mDirtyFlags |= 0x40L;
        }
        // 23 is the binding id of the model variable.
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 is
        // the password error, 1 the email, 3 the confirm error and 4 the new password. Slot 2 is
        // for the app bar binding.
        switch (localFieldId) {
            case 0 :
                return onChangePasswordError((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeEmailLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeAppBar((AppBarBindingBase) object, fieldId);
            case 3 :
                return onChangeConfirmPasswordError((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeNewPasswordLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePasswordError(androidx.lifecycle.MutableLiveData PasswordError, int fieldId) {
        switch (fieldId) {
            // For LiveData, fieldId 0 means a new value. Returning true makes the framework
            // schedule a rebind, while any other id returns false and is ignored.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeEmailLiveData(androidx.lifecycle.MutableLiveData EmailLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeAppBar(AppBarBindingBase AppBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // No mask in executeBindings tests 0x4. This bit only causes a pass, and the
                    // toolbar is bound at the end of every pass anyway.
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeConfirmPasswordError(androidx.lifecycle.MutableLiveData ConfirmPasswordError, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeNewPasswordLiveData(androidx.lifecycle.MutableLiveData NewPasswordLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onTextChanged(int id, Editable value) {
        // Id 1 belongs to mCallback1, which is attached to newPasswordInput, and calls
        // validateEmailField; id 2 belongs to mCallback2, on currentPasswordInput, and calls
        // validatePasswordField. Both do nothing while no model is set.
        switch(id) {
            case 1: {
                // passwordModel
                AccountViewModel passwordModel = this.mPasswordModel;
                // passwordModel != null
                boolean passwordModelJavaLangObjectNull = false;



                passwordModelJavaLangObjectNull = (passwordModel) != (null);
                if (passwordModelJavaLangObjectNull) {



                    passwordModel.validateEmailField();
                }
                break;
            }
            case 2: {
                // passwordModel
                AccountViewModel passwordModel = this.mPasswordModel;
                // passwordModel != null
                boolean passwordModelJavaLangObjectNull = false;



                passwordModelJavaLangObjectNull = (passwordModel) != (null);
                if (passwordModelJavaLangObjectNull) {



                    passwordModel.validatePasswordField();
                }
                break;
            }
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the mask under the lock keeps changes that arrive during this
            // pass for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ChangePasswordActivity activity = this.mActivity;
        AccountViewModel passwordModel = this.mPasswordModel;
        androidx.lifecycle.LiveData passwordModelPasswordError = null;
        int passwordModelPasswordErrorGetValue = 0;
        androidx.lifecycle.LiveData passwordModelEmailLiveData = null;
        java.lang.String passwordModelEmailLiveDataGetValue = null;
        androidx.lifecycle.LiveData passwordModelConfirmPasswordError = null;
        int passwordModelConfirmPasswordErrorGetValue = 0;
        androidx.lifecycle.LiveData passwordModelNewPasswordLiveData = null;
        java.lang.String passwordModelNewPasswordLiveDataGetValue = null;
        ChangePasswordClickListener activityJavaLangObjectNullactivityCallbackChangePasswordClickListener = null;

        // The listener is looked up again only on the first pass or after setActivity.
        if ((dirtyFlags & 0xa0L) != 0) {


            if (activity != null) {
                if (mClickHandler == null) {
                    mClickHandler = new ChangePasswordClickListener();
                }
                // When activity is null this line is skipped, so the variable stays null and the
                // button's click listener is cleared below.
                activityJavaLangObjectNullactivityCallbackChangePasswordClickListener = mClickHandler.withActivity(activity);
            }
        }
        // 0xdb is the union of the four model masks; it skips all LiveData reads when only the
        // activity (0x20) or the app bar (0x4) changed.
        if ((dirtyFlags & 0xdbL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (passwordModel != null) {
                        // read passwordModel.passwordError
                        passwordModelPasswordError = passwordModel.getPasswordError();
                    }
                    // Called even with null, so that an observer left on a previous model's
                    // LiveData is removed; slot 0 is the id onFieldChange receives later.
                    updateLiveDataRegistration(0, passwordModelPasswordError);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(passwordModel.passwordError.getValue())
                    passwordModelPasswordErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(passwordModelPasswordError != null ? (java.lang.Integer) passwordModelPasswordError.getValue() : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (passwordModel != null) {
                        // read passwordModel.getEmailLiveData()
                        passwordModelEmailLiveData = passwordModel.getEmailLiveData();
                    }
                    updateLiveDataRegistration(1, passwordModelEmailLiveData);


                    if (passwordModelEmailLiveData != null) {
                        // read passwordModel.getEmailLiveData().getValue()
                        passwordModelEmailLiveDataGetValue = (java.lang.String) passwordModelEmailLiveData.getValue();
                    }
            }
            // Slot 3 reads the model's getEmailError LiveData, and its value becomes the error of
            // newPasswordLayout.
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (passwordModel != null) {
                        // read passwordModel.confirmPasswordError
                        passwordModelConfirmPasswordError = passwordModel.getEmailError();
                    }
                    updateLiveDataRegistration(3, passwordModelConfirmPasswordError);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(passwordModel.confirmPasswordError.getValue())
                    passwordModelConfirmPasswordErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(passwordModelConfirmPasswordError != null ? (java.lang.Integer) passwordModelConfirmPasswordError.getValue() : null);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (passwordModel != null) {
                        // read passwordModel.getNewPasswordLiveData()
                        passwordModelNewPasswordLiveData = passwordModel.getNewPasswordLiveData();
                    }
                    updateLiveDataRegistration(4, passwordModelNewPasswordLiveData);


                    if (passwordModelNewPasswordLiveData != null) {
                        // read passwordModel.getNewPasswordLiveData().getValue()
                        passwordModelNewPasswordLiveDataGetValue = (java.lang.String) passwordModelNewPasswordLiveData.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.submitButton.setOnClickListener(activityJavaLangObjectNullactivityCallbackChangePasswordClickListener);
        }
        // TextViewBindingAdapter.setText does nothing when the text is unchanged, so the value
        // written back by the inverse listener does not reset the text or loop.
        if ((dirtyFlags & 0xd0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentPasswordInput, passwordModelNewPasswordLiveDataGetValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The watchers are attached only on the first pass. Each call pairs an after-text
            // callback, for the field checks, with an inverse listener that copies the text into
            // the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currentPasswordInput, null, null, mCallback2, mCurrentPasswordListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordInput, null, null, mCallback1, mNewPasswordListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordInput, passwordModelEmailLiveDataGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.setErrorRes(this.currentPasswordLayout, passwordModelPasswordErrorGetValue);
        }
        if((dirtyFlags & 0xc8L) != 0) {
            BindingAdapters.setErrorRes(this.newPasswordLayout, passwordModelConfirmPasswordErrorGetValue);
        }
        // Runs the toolbar's pending bindings on every pass, whatever the dirty bits.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbar);

    }
    /**
     * Forwards submit clicks to the activity that was last given to withActivity.
     */
    public static class ChangePasswordClickListener implements android.view.View.OnClickListener{
        private ChangePasswordActivity activity;

        public ChangePasswordClickListener withActivity(ChangePasswordActivity activity) {
            this.activity = activity;
            // Returns null for a null activity, so the caller installs no listener that would call
            // into a missing activity.
            return activity == null ? null : this;
        }

        @Override
        public void onClick(android.view.View view) {
            // activity is always set by withActivity before this listener reaches the button, so
            // it is not null here.
            this.activity.onChangePasswordButtonClick(view);
        }
    }
}
