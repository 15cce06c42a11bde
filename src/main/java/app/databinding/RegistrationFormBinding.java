/*
 * Binds a sign-up form layout to a SignUpViewModel. LiveData values flow into five text inputs,
 * four input layouts and a caption, and user edits flow back. A long dirty-flag word records what
 * changed: the setters and the onFieldChange callbacks set bits, and executeBindings snapshots and
 * clears that word, re-reads only the affected LiveData and updates only the affected views.
 * Inverse listeners and indexed text watchers route edits and after-text events back into the view
 * model, and the save button's click calls onSubmit. Two included bindings, a toolbar and a
 * loading view, share this binding's lifecycle owner, its invalidation and each binding pass.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevik.air.app.widget.TextInputLayoutPasswordValidationsView;
import com.uhooair.R;
import app.textlisteners.IndexedClickListener;
import app.textlisteners.IndexedTextWatcher;
import app.ui.state.BindingAdapters;
import signup.viewmodel.SignUpViewModel;

/**
 * Serves as its own callback target: the IndexedClickListener and IndexedTextWatcher instances
 * built in the constructor each carry a small integer and hand it back to onItemClick or
 * onTextChanged, so one method per event kind dispatches on that index.
 */
public class RegistrationFormBinding extends SetupFormBinding implements IndexedClickListener.ClickCallback, IndexedTextWatcher.TextChangeCallback {

    /**
     * Describes the layouts pulled in through include tags, so mapBindings can put their bindings
     * at fixed slots of the 36-entry array.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array for views found by id instead of by
     * binding tag; this fills slots 14 to 35.
     */
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout root;
    /**
     * Only this class touches caption; its visibility follows the view model's personalAccount
     * value.
     */
    private final TextView caption;
    /**
     * Attached to the save button with index 5; onItemClick ignores the index and calls onSubmit.
     */
    private final View.OnClickListener agreeClickListener;
    /**
     * After-text watchers with indices 4, 3, 2 and 1. executeBindings attaches them to emailInput,
     * passwordInput, phoneInput and confirmPasswordInput, and onTextChanged maps each index to a
     * view-model call.
     */
    private final TextViewBindingAdapter.AfterTextChanged firstNameFocusListener;
    private final TextViewBindingAdapter.AfterTextChanged lastNameFocusListener;
    private final TextViewBindingAdapter.AfterTextChanged languageFocusListener;
    private final TextViewBindingAdapter.AfterTextChanged emailFocusListener;
    /**
     * Fired on every text change of nameInput through the last argument of setTextWatcher. It
     * writes the current string into the view model's birthDateText, the same LiveData that
     * executeBindings writes back into nameInput. A null view model or a null LiveData drops the
     * edit.
     */
    private androidx.databinding.InverseBindingListener firstNameChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(nameInput);
            final SignUpViewModel viewModel = RegistrationFormBinding.this.viewModel;
            if ((viewModel) != null) {
                androidx.lifecycle.MutableLiveData<String> birthDateText = viewModel.getBirthDateText();
                if (birthDateText != null) {
                    birthDateText.setValue(text);
                }
            }
        }
    };
    /**
     * Same pattern for emailInput: its text goes to confirmPassword, the LiveData whose value
     * executeBindings sets into emailInput, so view and LiveData form one two-way pair.
     */
    private androidx.databinding.InverseBindingListener lastNameChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            final SignUpViewModel viewModel = RegistrationFormBinding.this.viewModel;
            if ((viewModel) != null) {
                androidx.lifecycle.MutableLiveData<String> confirmPassword = viewModel.getConfirmPassword();
                if (confirmPassword != null) {
                    confirmPassword.setValue(text);
                }
            }
        }
    };
    /**
     * passwordInput text goes to the view model's email LiveData, which is the value
     * executeBindings sets into passwordInput.
     */
    private androidx.databinding.InverseBindingListener emailChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(passwordInput);
            final SignUpViewModel viewModel = RegistrationFormBinding.this.viewModel;
            if ((viewModel) != null) {
                androidx.lifecycle.MutableLiveData<String> email = viewModel.getEmail();
                if (email != null) {
                    email.setValue(text);
                }
            }
        }
    };
    /**
     * confirmPasswordInput text goes to firstName, the LiveData bound back into
     * confirmPasswordInput.
     */
    private androidx.databinding.InverseBindingListener confirmPasswordChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(confirmPasswordInput);
            final SignUpViewModel viewModel = RegistrationFormBinding.this.viewModel;
            if ((viewModel) != null) {
                androidx.lifecycle.MutableLiveData<String> firstName = viewModel.getFirstName();
                if (firstName != null) {
                    firstName.setValue(text);
                }
            }
        }
    };
    /**
     * phoneInput text goes to lastName, the LiveData bound back into phoneInput.
     */
    private androidx.databinding.InverseBindingListener languageChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(phoneInput);
            final SignUpViewModel viewModel = RegistrationFormBinding.this.viewModel;
            if ((viewModel) != null) {
                androidx.lifecycle.MutableLiveData<String> lastName = viewModel.getLastName();
                if (lastName != null) {
                    lastName.setValue(text);
                }
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll then overwrites it with
     * 0x10000 alone. Bits 0x1 to 0x2000 match local field ids 0 to 13, 0x4000 is the context,
     * 0x8000 the view model and 0x10000 a full rebind. Higher bits are set only on
     * executeBindings's local copy.
     */
    private long mDirtyFlags = -1L;

    static {
        // Thirty-six slots in total: 0 is the root, 1 to 11 are tagged views, 12 and 13 are the
        // two includes, and 14 to 35 are the views listed by id below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(36);
        // Both includes sit directly under slot 0 and land in slots 12 and 13; the names, slot
        // numbers and layout ids must line up by position.
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text", "view_loading"}, new int[]{12, 13}, new int[]{R.layout.toolbar_center_text, R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 14);
        sViewsWithIds.put(R.id.scroller, 15);
        sViewsWithIds.put(R.id.tvFirstName, 16);
        sViewsWithIds.put(R.id.tvLastName, 17);
        sViewsWithIds.put(R.id.tvEmail, 18);
        sViewsWithIds.put(R.id.textInputLayoutValidation, 19);
        sViewsWithIds.put(R.id.tvConfirmPassword, 20);
        sViewsWithIds.put(R.id.tvLocation, 21);
        sViewsWithIds.put(R.id.spinnerLocationLayout, 22);
        sViewsWithIds.put(R.id.spinnerLocation, 23);
        sViewsWithIds.put(R.id.tvBirthday, 24);
        sViewsWithIds.put(R.id.tvOptional, 25);
        sViewsWithIds.put(R.id.tilBirthday, 26);
        sViewsWithIds.put(R.id.tvGender, 27);
        sViewsWithIds.put(R.id.genderTabLayout, 28);
        sViewsWithIds.put(R.id.tvLanguage, 29);
        sViewsWithIds.put(R.id.tilLanguage, 30);
        sViewsWithIds.put(R.id.etLanguage, 31);
        sViewsWithIds.put(R.id.switch_newsletter, 32);
        sViewsWithIds.put(R.id.btn_agree_gdpr, 33);
        sViewsWithIds.put(R.id.cbAgreeGdpr, 34);
        sViewsWithIds.put(R.id.tvAgreeGdpr, 35);
    }

    /**
     * Walks the inflated view tree once with mapBindings to fill the 36-slot array, then hands the
     * array to the private constructor.
     */
    public RegistrationFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }

    private RegistrationFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 is the count of local observable fields, which must match ids 0 to 13 dispatched
        // in onFieldChange. Every cast must agree with the view type at its slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 14, (LinearLayout) bindings[33], (Button) bindings[11]
                , (CheckBox) bindings[34], (View) bindings[14], (TextInputEditText) bindings[9], (TextInputEditText) bindings[8]
                , (TextInputEditText) bindings[6], (TextInputEditText) bindings[2], (MaterialAutoCompleteTextView) bindings[31], (TextInputEditText) bindings[4]
                , (TabLayout) bindings[28], (LoadingBindingBase) bindings[13], (ScrollView) bindings[15], (AppCompatSpinner) bindings[23]
                , (FrameLayout) bindings[22], (SwitchMaterial) bindings[32], (TextInputLayoutPasswordValidationsView) bindings[19], (TextInputLayout) bindings[26]
                , (TextInputLayout) bindings[7], (TextInputLayout) bindings[5], (TextInputLayout) bindings[1], (TextInputLayout) bindings[30]
                , (TextInputLayout) bindings[3], (ToolbarIncludeBindingBase) bindings[12], (TextView) bindings[35], (TextView) bindings[24]
                , (TextView) bindings[20], (TextView) bindings[18], (TextView) bindings[16], (TextView) bindings[27]
                , (TextView) bindings[29], (TextView) bindings[17], (TextView) bindings[21], (TextView) bindings[25]);
        // Tagged views have their binding tag cleared once they are held in fields, since the tag
        // lookup is finished at this point.
        this.saveButton.setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.passwordInput.setTag(null);
        this.confirmPasswordInput.setTag(null);
        this.phoneInput.setTag(null);
        // Registers the loading view's binding as a child of this one; the toolbar is registered
        // the same way below.
        setContainedBinding(loadingView);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.caption = (TextView) bindings[10];
        this.caption.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordLayout.setTag(null);
        this.confirmPasswordLayout.setTag(null);
        this.countryLayout.setTag(null);
        setContainedBinding(toolbar);
        // Stores this binding on the root view so the binding can later be found from that view.
        setRootTag(root);
        // listeners
        this.agreeClickListener = new IndexedClickListener(this, 5);
        this.firstNameFocusListener = new IndexedTextWatcher(this, 4);
        this.lastNameFocusListener = new IndexedTextWatcher(this, 3);
        this.languageFocusListener = new IndexedTextWatcher(this, 2);
        this.emailFocusListener = new IndexedTextWatcher(this, 1);
        // Runs last so every field above is assigned before the first binding pass is requested.
        invalidateAll();
    }

    /**
     * Called for local field 5 with the included loading binding. A fieldId of 0 sets bit 0x20 and
     * returns true so a rebind is scheduled; any other id is ignored. Bit 0x20 lies outside every
     * mask in executeBindings, so on its own it changes none of this class's views.
     */
    private boolean onGenderTabChanged(LoadingBindingBase GenderTab, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Receives observer callbacks keyed by the local id that was passed to
     * updateLiveDataRegistration. Cases 5 and 10 cast to the included binding types and every
     * other case casts to MutableLiveData. The result says whether a rebind is needed, and unknown
     * ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChanged0((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onFieldChanged1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onFieldChanged2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3:
                return onFieldChanged3((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4:
                return onFieldChanged4((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 5:
                return onGenderTabChanged((LoadingBindingBase) object, fieldId);
            case 6:
                return onFieldChanged6((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 7:
                return onFieldChanged7((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 8:
                return onFieldChanged8((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 9:
                return onFieldChanged9((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 10:
                return onValidationChanged((ToolbarIncludeBindingBase) object, fieldId);
            case 11:
                return onFieldChanged11((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 12:
                return onFieldChanged12((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 13:
                return onFieldChanged13((androidx.lifecycle.MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Handles local field 10 with the toolbar binding; fieldId 0 sets bit 0x400, which, like 0x20,
     * is outside every view mask in executeBindings.
     */
    private boolean onValidationChanged(ToolbarIncludeBindingBase CheckValidation, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Each onFieldChangedN follows one rule: only fieldId 0 counts, and it ORs in 1 shifted left
     * by N under the lock, so field 0 sets 0x1 and field 13 sets 0x2000. Field 0 is emailError.
     */
    private boolean onFieldChanged0(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 1, confirmPasswordError, bit 0x2.
     */
    private boolean onFieldChanged1(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 2, firstNameError, bit 0x4.
     */
    private boolean onFieldChanged2(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 3, passwordMatch, bit 0x8.
     */
    private boolean onFieldChanged3(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 4, birthDateText, bit 0x10.
     */
    private boolean onFieldChanged4(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 6, firstName, bit 0x40.
     */
    private boolean onFieldChanged6(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 7, email, bit 0x80.
     */
    private boolean onFieldChanged7(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 8, lastNameError, bit 0x100.
     */
    private boolean onFieldChanged8(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 9, lastName, bit 0x200.
     */
    private boolean onFieldChanged9(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 11, emailValid, bit 0x800.
     */
    private boolean onFieldChanged11(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 12, confirmPassword, bit 0x1000.
     */
    private boolean onFieldChanged12(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Field 13, personalAccount, bit 0x2000.
     */
    private boolean onFieldChanged13(androidx.lifecycle.MutableLiveData viewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner on to both includes so their LiveData observers follow the same lifecycle
     * as this binding's observers.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Stores the context that turns error resource ids into text. Bit 0x4000 appears only in the
     * 0x1c00x masks, so a new context reruns just the error-text lookups and the
     * setErrorResWithContext calls.
     */
    @Override
    public void setContext(Context context) {
        this.context = context;
        synchronized (this) {
            this.mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Bit 0x8000 is in every mask except the listener block's 0x10000. The next pass therefore
     * re-reads all LiveData from the new model and moves each observer registration to the new
     * objects.
     */
    @Override
    public void setViewModel(SignUpViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Dispatches after-text events by watcher index. Each branch reads the view model at event
     * time, so a null model drops the event, and an unknown index does nothing.
     */
    @Override
    public final void onTextChanged(int sourceId, Editable s) {
        switch (sourceId) {
            // Index 4 is attached to emailInput, so every edit there asks the view model to
            // recompute the password match.
            case 4:
                final SignUpViewModel viewModel5 = this.viewModel;
                if ((viewModel5) != null) {
                    viewModel5.updatePasswordMatch();
                }
                return;

            // Index 3 is attached to passwordInput.
            case 3:
                final SignUpViewModel viewModel4 = this.viewModel;
                if ((viewModel4) != null) {
                    viewModel4.resetEmailError();
                }
                return;

            // Index 2 is attached to phoneInput.
            case 2:
                final SignUpViewModel viewModel3 = this.viewModel;
                if ((viewModel3) != null) {
                    viewModel3.resetLastNameError();
                }

                return;

            // Index 1 is attached to confirmPasswordInput.
            case 1:
                final SignUpViewModel viewModel2 = this.viewModel;
                if ((viewModel2) != null) {
                    viewModel2.resetFirstNameError();
                }

                return;
        }
    }

    /**
     * Only the save button is wired to this callback, so sourceId is not checked.
     */
    @Override
    public final void onItemClick(int sourceId, View s) {
        final SignUpViewModel viewModel1 = this.viewModel;
        if ((viewModel1) != null) {
            viewModel1.onSubmit();
        }
    }

    /**
     * Each block below runs only when the flag snapshot shares a bit with its mask. All view-model
     * reads happen into locals first, and the views are updated afterwards.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int firstNameErrorRes = 0;
        int lastNameErrorRes = 0;
        int emailErrorRes = 0;
        int confirmPasswordErrorRes = 0;
        androidx.lifecycle.LiveData<Integer> emailError = null;
        androidx.lifecycle.LiveData<String> firstName = null;
        androidx.lifecycle.LiveData<String> email = null;
        androidx.lifecycle.LiveData<Integer> confirmPasswordError = null;
        Drawable emailValidIcon = null;
        androidx.lifecycle.LiveData<Boolean> passwordMatch = null;
        androidx.lifecycle.LiveData<String> birthDateText = null;
        String birthDateText1 = null;
        androidx.lifecycle.LiveData<String> confirmPassword = null;
        String confirmPassword1 = null;
        Drawable passwordMatchIcon = null;
        boolean isEmailInputError = false;
        boolean isLastNameInputError = false;
        boolean isEmailValidationError = false;
        androidx.lifecycle.LiveData<String> lastName = null;
        androidx.lifecycle.LiveData<Boolean> emailValid = null;
        androidx.lifecycle.LiveData<Boolean> personalAccount = null;
        androidx.lifecycle.LiveData<Integer> lastNameError = null;
        String lastName1 = null;
        String firstName1 = null;
        String email1 = null;
        View.OnFocusChangeListener emailFocusListener = null;
        boolean isPasswordMatchError = false;
        boolean isFirstNameInputError = false;
        boolean isConfirmPasswordError = false;
        boolean isPersonalAccount = false;
        androidx.lifecycle.LiveData<Integer> FirstNameError = null;
        // Snapshot and clear under the same lock that the setters and callbacks use, so a change
        // arriving mid-pass sets fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final Context context1 = this.context;
        final SignUpViewModel viewModel1 = this.viewModel;

        // 0x1fbdf is 0x10000, 0x8000, 0x4000 and field bits 0 to 13 minus 0x20 and 0x400. A change
        // reported only by an include therefore skips every view-model read.
        if ((dirtyFlags & 0x1fbdfL) != 0) {

            // This mask adds the context bit 0x4000 because the error text depends on the context;
            // the narrower 0x18001 below guards the value that does not.
            if ((dirtyFlags & 0x1c001L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getEmailError()
                    emailError = viewModel1.getEmailError();
                }
                // Ties local id 0 to this LiveData so later changes return through onFieldChange
                // as field 0; passing null, as happens with no view model, removes the previous
                // registration.
                updateLiveDataRegistration(0, emailError);

                if (emailError != null) {
                    // read ViewModel.getEmailError().getValue()
                    Integer e = emailError.getValue();
                    // safeUnbox turns a null Integer into 0, so a missing value counts as no
                    // error. For example, null gives emailErrorRes 0, noEmailError true, and
                    // isEmailInputError false.
                    emailErrorRes = androidx.databinding.ViewDataBinding.safeUnbox(e);
                }

                long mask = (dirtyFlags & 0x18001L);
                if ((mask) != 0) {
                    boolean noEmailError = emailErrorRes == 0;

                    // This branch bit is set only on the local copy and records which way the test
                    // went.
                    dirtyFlags |= noEmailError ? 0x4000000L : 0x2000000L;
                    isEmailInputError = !noEmailError;
                }
            }

            // confirmPasswordError goes through the same steps under local id 1; the resulting
            // state is shown on emailLayout.
            if ((dirtyFlags & 0x1c002L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getConfirmPasswordError()
                    confirmPasswordError = viewModel1.getConfirmPasswordError();
                }
                updateLiveDataRegistration(1, confirmPasswordError);

                if (confirmPasswordError != null) {
                    // read ViewModel.getConfirmPasswordError().getValue()
                    Integer e = confirmPasswordError.getValue();
                    confirmPasswordErrorRes = androidx.databinding.ViewDataBinding.safeUnbox(e);
                }

                long mask = (dirtyFlags & 0x18002L);
                if ((mask) != 0) {
                    boolean noConfirmPasswordError = confirmPasswordErrorRes == 0;

                    dirtyFlags |= noConfirmPasswordError ? 0x100000L : 0x80000L;
                    isConfirmPasswordError = !noConfirmPasswordError;
                }
            }

            // firstNameError, local id 2; the resulting state is shown on confirmPasswordLayout.
            if ((dirtyFlags & 0x1c004L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getFirstNameError()
                    FirstNameError = viewModel1.getFirstNameError();
                }
                updateLiveDataRegistration(2, FirstNameError);

                if (FirstNameError != null) {
                    // read ViewModel.getFirstNameError().getValue()
                    Integer e = FirstNameError.getValue();
                    firstNameErrorRes = androidx.databinding.ViewDataBinding.safeUnbox(e);
                }

                long mask = (dirtyFlags & 0x18004L);
                if ((mask) != 0) {
                    boolean noFirstNameError = firstNameErrorRes == 0;

                    dirtyFlags |= noFirstNameError ? 0x40000L : 0x20000L;
                    isFirstNameInputError = !noFirstNameError;
                }
            }

            // passwordMatch has no output that needs the context, so its mask omits 0x4000.
            long mask = (dirtyFlags & 0x18008L);
            if ((mask) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getPasswordMatch()
                    passwordMatch = viewModel1.getPasswordMatch();
                }
                updateLiveDataRegistration(3, passwordMatch);

                // A null LiveData or a null value both unbox to false. True loads the check
                // drawable from emailLayout's context, while false or null leaves the icon null,
                // which clears it.
                Boolean e = passwordMatch != null ? passwordMatch.getValue() : null;
                isPasswordMatchError = androidx.databinding.ViewDataBinding.safeUnbox(e);

                if ((mask) != 0) {

                    dirtyFlags |= isPasswordMatchError ? 0x10000000L : 0x8000000L;
                }

                // check icon only while the value is true
                passwordMatchIcon = isPasswordMatchError ? AppCompatResources.getDrawable(this.emailLayout.getContext(), R.drawable.ic_check_validation) : null;
            }

            // birthDateText, local id 4; its value is written into nameInput.
            if ((dirtyFlags & 0x18010L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getBirthDateText()
                    birthDateText = viewModel1.getBirthDateText();
                }
                updateLiveDataRegistration(4, birthDateText);

                if (birthDateText != null) {
                    birthDateText1 = birthDateText.getValue();
                }
            }

            // The focus listener is a plain value, not LiveData, so it is read only on a
            // view-model change or a full rebind and is never observed.
            if ((dirtyFlags & 0x18000L) != 0) {

                if (viewModel1 != null) {
                    emailFocusListener = viewModel1.getEmailFocusListener();
                }
            }

            // firstName, local id 6; its value is written into confirmPasswordInput.
            if ((dirtyFlags & 0x18040L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getFirstName()
                    firstName = viewModel1.getFirstName();
                }
                updateLiveDataRegistration(6, firstName);

                if (firstName != null) {
                    firstName1 = firstName.getValue();
                }
            }

            // email, local id 7; its value is written into passwordInput.
            if ((dirtyFlags & 0x18080L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getEmail()
                    email = viewModel1.getEmail();
                }
                updateLiveDataRegistration(7, email);

                if (email != null) {
                    email1 = email.getValue();
                }
            }

            // lastNameError, local id 8, with the same steps as the other error values; the
            // resulting state is shown on countryLayout.
            if ((dirtyFlags & 0x1c100L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getLastNameError()
                    lastNameError = viewModel1.getLastNameError();
                }
                updateLiveDataRegistration(8, lastNameError);

                if (lastNameError != null) {
                    // read ViewModel.getLastNameError().getValue()
                    Integer e = lastNameError.getValue();
                    lastNameErrorRes = androidx.databinding.ViewDataBinding.safeUnbox(e);
                }

                long mask1 = (dirtyFlags & 0x18100L);
                if ((mask1) != 0) {
                    boolean noLastNameError = lastNameErrorRes == 0;

                    dirtyFlags |= noLastNameError ? 0x400000L : 0x200000L;
                    isLastNameInputError = !noLastNameError;
                }
            }

            // lastName, local id 9; its value is written into phoneInput.
            if ((dirtyFlags & 0x18200L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getLastName()
                    lastName = viewModel1.getLastName();
                }
                updateLiveDataRegistration(9, lastName);

                if (lastName != null) {
                    lastName1 = lastName.getValue();
                }
            }

            // emailValid, local id 11. True loads the check drawable from passwordLayout's
            // context, while false or null leaves no icon.
            long mask2 = (dirtyFlags & 0x18800L);
            if ((mask2) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getEmailValid()
                    emailValid = viewModel1.getEmailValid();
                }
                updateLiveDataRegistration(11, emailValid);

                Boolean e = emailValid != null ? emailValid.getValue() : null;
                isEmailValidationError = androidx.databinding.ViewDataBinding.safeUnbox(e);

                if ((mask2) != 0) {

                    dirtyFlags |= isEmailValidationError ? 0x1000000L : 0x800000L;
                }

                // check icon only while the value is true
                emailValidIcon = isEmailValidationError ? AppCompatResources.getDrawable(this.passwordLayout.getContext(), R.drawable.ic_check_validation) : null;
            }

            // confirmPassword, local id 12; its value is written into emailInput.
            if ((dirtyFlags & 0x19000L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getConfirmPassword()
                    confirmPassword = viewModel1.getConfirmPassword();
                }
                updateLiveDataRegistration(12, confirmPassword);

                if (confirmPassword != null) {
                    confirmPassword1 = confirmPassword.getValue();
                }
            }

            // personalAccount, local id 13; a null LiveData or a null value both count as false.
            if ((dirtyFlags & 0x1a000L) != 0) {

                if (viewModel1 != null) {
                    // read ViewModel.getPersonalAccount()
                    personalAccount = viewModel1.getPersonalAccount();
                }
                updateLiveDataRegistration(13, personalAccount);

                Boolean e = personalAccount != null ? personalAccount.getValue() : null;
                isPersonalAccount = androidx.databinding.ViewDataBinding.safeUnbox(e);
            }
        }

        // Listeners are attached only on a full rebind. They are final fields that look up the
        // view model when fired, so swapping the view model needs no rewiring.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.saveButton.setOnClickListener(this.agreeClickListener);
            // The fourth argument is the after-text watcher and the last is the inverse listener
            // fired on each change; nameInput gets no after-text watcher.
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, this.firstNameChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, this.firstNameFocusListener, this.lastNameChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, this.lastNameFocusListener, this.emailChanged);
            TextViewBindingAdapter.setTextWatcher(this.confirmPasswordInput, null, null, this.emailFocusListener, this.confirmPasswordChanged);
            TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, this.languageFocusListener, this.languageChanged);
        }

        // TextViewBindingAdapter.setText leaves the view unchanged when its content already
        // matches. This breaks the loop between an inverse listener writing to LiveData and this
        // write-back.
        if ((dirtyFlags & 0x18010L) != 0) {
            TextViewBindingAdapter.setText(this.nameInput, birthDateText1);
        }

        if ((dirtyFlags & 0x19000L) != 0) {
            TextViewBindingAdapter.setText(this.emailInput, confirmPassword1);
        }

        if ((dirtyFlags & 0x18080L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, email1);
        }

        // Passes whatever was read from the view model, which is null when there is no view model.
        if ((dirtyFlags & 0x18000L) != 0) {
            BindingAdapters.setFocusChangeListener(this.passwordInput, emailFocusListener);
        }

        if ((dirtyFlags & 0x18040L) != 0) {
            TextViewBindingAdapter.setText(this.confirmPasswordInput, firstName1);
        }

        if ((dirtyFlags & 0x18200L) != 0) {
            TextViewBindingAdapter.setText(this.phoneInput, lastName1);
        }

        // Driven only by personalAccount; a missing view model or value counts as false.
        if ((dirtyFlags & 0x1a000L) != 0) {
            BindingAdapters.setViewVisible(this.caption, isPersonalAccount);
        }

        // Each layout gets an end icon or an error-enabled flag plus error text, each guarded by
        // its own mask; only the error-text calls also rerun on a context change.
        if ((dirtyFlags & 0x18008L) != 0) {
            this.emailLayout.setEndIconDrawable(passwordMatchIcon);
        }
        if ((dirtyFlags & 0x18002L) != 0) {
            this.emailLayout.setErrorEnabled(isConfirmPasswordError);
        }
        if ((dirtyFlags & 0x1c002L) != 0) {
            // With confirmPasswordErrorRes 0 the layout has errors disabled above, and id 0 is
            // passed here together with the current context.
            BindingAdapters.setErrorResWithContext(this.emailLayout, confirmPasswordErrorRes, context1);
        }
        if ((dirtyFlags & 0x18800L) != 0) {
            this.passwordLayout.setEndIconDrawable(emailValidIcon);
        }
        if ((dirtyFlags & 0x18001L) != 0) {
            this.passwordLayout.setErrorEnabled(isEmailInputError);
        }
        if ((dirtyFlags & 0x1c001L) != 0) {
            BindingAdapters.setErrorResWithContext(this.passwordLayout, emailErrorRes, context1);
        }
        if ((dirtyFlags & 0x18004L) != 0) {
            this.confirmPasswordLayout.setErrorEnabled(isFirstNameInputError);
        }
        if ((dirtyFlags & 0x1c004L) != 0) {
            BindingAdapters.setErrorResWithContext(this.confirmPasswordLayout, firstNameErrorRes, context1);
        }
        if ((dirtyFlags & 0x18100L) != 0) {
            this.countryLayout.setErrorEnabled(isLastNameInputError);
        }
        if ((dirtyFlags & 0x1c100L) != 0) {
            BindingAdapters.setErrorResWithContext(this.countryLayout, lastNameErrorRes, context1);
        }
        // Both includes are run at the end of every pass, whatever bits were set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbar);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.loadingView);
    }

    /**
     * True while this binding has any dirty bit or either include has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns instead of ORing, so any other pending bits are replaced by 0x10000. Every mask in
     * executeBindings contains 0x10000, so the next pass still re-reads and rewrites everything;
     * for example, 0x10000 & 0x18001 is nonzero.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x10000L;
        }
        this.toolbar.invalidateAll();
        this.loadingView.invalidateAll();
        // The includes are invalidated first, so their rebinding runs inside this binding's pass
        // through executeBindingsOn.
        requestRebind();
    }
}
