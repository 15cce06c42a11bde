/*
 * Binds a form made of a name field inside a text input layout, a save button and three spinners,
 * plus an included toolbar and loading view. It observes two LiveData values from the presenter, a
 * message resource id and the name, and an inverse listener copies edits of the name field back
 * into the name LiveData. The context and presenter setters and the change callbacks for four
 * local field ids each set a bit in dirtyFlags. executeBindings takes a snapshot of the bits,
 * updates only the views whose bits are set, then runs both included bindings.
 */
package app.databinding;

import android.content.Context;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.DeviceSetupViewModel;
import app.textlisteners.IndexedClickListener;
import app.textlisteners.IndexedTextWatcher;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.state.BindingAdapters;
import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class DeviceSettingsBinding2 extends SpinnerFormBinding implements IndexedClickListener.ClickCallback, IndexedTextWatcher.TextChangeCallback {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Nineteen slots: 0 is the root, 1 to 3 are views found by their binding tags, 4 and 5 are
        // the includes, and 6 to 18 are the ids listed below.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                19);
        // Slot 0 is the root. Its includes land at indexes 4 (toolbar) and 5 (loading view), which
        // the constructor casts to ToolbarOnlyBinding and LoadingBindingBase.
        INCLUDES.setIncludes(
                0,
                new String[]{"toolbar_base", "view_loading"},
                new int[]{4, 5},
                new int[]{com.uhooair.R.layout.toolbar_base,
                        com.uhooair.R.layout.view_loading});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(com.uhooair.R.id.img_sam, 6);
        SPARSE_VIEWS.put(com.uhooair.R.id.layout_title, 7);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_title, 8);
        SPARSE_VIEWS.put(com.uhooair.R.id.tvDeviceName, 9);
        SPARSE_VIEWS.put(com.uhooair.R.id.tvRoomType, 10);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerRoomTypeLayout, 11);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerRoomType, 12);
        SPARSE_VIEWS.put(com.uhooair.R.id.tvFloor, 13);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerFloorLayout, 14);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerFloor, 15);
        SPARSE_VIEWS.put(com.uhooair.R.id.tvLocation, 16);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerLocationLayout, 17);
        SPARSE_VIEWS.put(com.uhooair.R.id.spinnerLocation, 18);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Created once in the constructor with this binding as callback and index 2, and attached to
     * the button whenever bit 0x40 is set.
     */
    private final View.OnClickListener saveClickListener;
    /**
     * Created with this binding as callback and index 1, and handed to the name field as its
     * after-text-changed hook.
     */
    private final TextViewBindingAdapter.AfterTextChanged spinnerListener;
    // listeners
    private InverseBindingListener deviceNameChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the field's text into the presenter's name LiveData, and does nothing when
            // the presenter or its name is null. The write marks bit 0x4 through onChangeName, and
            // the next pass sets the same text back, which the adapter's setText skips when the
            // contents are unchanged.
            final String deviceNameInString = TextViewBindingAdapter.getTextString(editText);
            if (presenter != null) {
                MutableLiveData<String> name = presenter.getName();

                if (name != null) {
                    name.setValue(deviceNameInString);
                }
            }
        }
    };
    // dirty flag
    private long dirtyFlags = -1;

    public DeviceSettingsBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, INCLUDES, SPARSE_VIEWS));
    }

    // constructor
    private DeviceSettingsBinding2(DataBindingComponent bindingComponent, View root,
                                   Object[] bindings) {
        // Four local field ids are tracked: 0 the toolbar include, 1 the message-id LiveData, 2
        // the name LiveData and 3 the loading include, one per case in onFieldChange.
        super(bindingComponent, root, 4
                , (Button) bindings[3]
                , (TextInputEditText) bindings[2]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (LoadingBindingBase) bindings[5]
                , (AppCompatSpinner) bindings[15]
                , (FrameLayout) bindings[14]
                , (AppCompatSpinner) bindings[18]
                , (FrameLayout) bindings[17]
                , (AppCompatSpinner) bindings[12]
                , (FrameLayout) bindings[11]
                , (TextInputLayout) bindings[1]
                , (ToolbarOnlyBinding) bindings[4]
                , (KerningTextView) bindings[9]
                , (KerningTextView) bindings[13]
                , (KerningTextView) bindings[16]
                , (KerningTextView) bindings[10]
                , (TextView) bindings[8]
        );
        this.button.setTag(null);
        this.editText.setTag(null);
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout.setTag(null);
        setContainedBinding(this.pickerBar);
        setRootTag(root);

        // listeners
        saveClickListener = new IndexedClickListener(this, 2);
        spinnerListener = new IndexedTextWatcher(this, 1);

        // The first pass therefore runs with only 0x40 set, which every mask in executeBindings
        // contains, so listeners are installed and every presenter value is read.
        invalidateAll();
    }

    @Override
    public final void onTextChanged(int sourceId, Editable editable) {
        DeviceSetupViewModel presenter = this.presenter;
        if (presenter != null) {
            presenter.clearMessage();
        }
    }

    @Override
    public final void onItemClick(int viewId, View view) {
        DeviceSetupViewModel presenter = this.presenter;
        if (presenter != null) {
            presenter.submit();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bit map: 0x1 toolbar, 0x2 message id, 0x4 name, 0x8 loading, 0x10 context, 0x20
        // presenter, 0x40 full rebind.
        switch (localFieldId) {
            case 0:
                return onChangeDeviceName((ToolbarOnlyBinding) object, fieldId);
            case 1:
                return onChangeFloorLive((MutableLiveData<Integer>) object, fieldId);
            case 2:
                return onChangeName((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeLocationState((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLocationState(LoadingBindingBase LoadingBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDeviceName(ToolbarOnlyBinding ToolbarOnlyBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeName(MutableLiveData<String> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFloorLive(MutableLiveData<Integer> model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.pickerBar.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
        synchronized (this) {
            // Bit 0x10 appears only in the 0x72 mask, so a new context re-resolves the error
            // message without touching the name text or error-enabled state.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setPresenter(DeviceSetupViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Every mask in executeBindings includes 0x20, so a new presenter refreshes all
            // presenter-derived views.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes that arrive while the views update set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final Context context = this.context;
        final DeviceSetupViewModel presenter = this.presenter;

        int deviceIdMessageResId = 0;
        boolean deviceIdMessageVisible = false;
        String userDeviceMacIdString = null;

        // 0x76 is the union of the masks below. Example: if only setContext ran, dirtyFlags is
        // 0x10, so 0x72 matches and the message id is re-read, but 0x62 and 0x64 do not, leaving
        // error-enabled and the name text alone.
        if ((dirtyFlags & 0x76L) != 0) {
            if ((dirtyFlags & 0x72L) != 0) {
                LiveData<Integer> deviceIdMessageIdLiveData = null;
                if (presenter != null) {
                    deviceIdMessageIdLiveData = presenter.getMessageResId();
                }

                // Registering under local id 1 makes later changes of this LiveData reach
                // onFieldChange as id 1; passing null when there is no presenter drops any earlier
                // registration.
                updateLiveDataRegistration(1, deviceIdMessageIdLiveData);
                // safeUnbox turns a missing value into 0, which the steps below treat as no
                // message.
                deviceIdMessageResId = ViewDataBinding.safeUnbox(deviceIdMessageIdLiveData != null ? deviceIdMessageIdLiveData.getValue() : null);
                if ((dirtyFlags & 0x62L) != 0) {
                    // Example: resId 0 makes this true and tags the local copy with 0x100; after
                    // the negation, error-enabled ends false. A non-zero id takes 0x80 and ends
                    // true.
                    deviceIdMessageVisible = deviceIdMessageResId == 0;
                    dirtyFlags |= deviceIdMessageVisible ? 0x100L : 0x80L;
                    // the error is enabled only while a message is set
                    deviceIdMessageVisible = !deviceIdMessageVisible;
                }
            }

            // The name LiveData is registered under local id 2, and it is read whenever the
            // presenter, the name itself or a full rebind is flagged.
            if ((dirtyFlags & 0x64L) != 0) {
                LiveData<String> nameObeservableField = null;
                if (presenter != null) {
                    nameObeservableField = presenter.getName();
                }
                updateLiveDataRegistration(2, nameObeservableField);
                if (nameObeservableField != null) {
                    userDeviceMacIdString = nameObeservableField.getValue();
                }
            }
        }

        if ((dirtyFlags & 0x40L) != 0) {
            this.button.setOnClickListener(saveClickListener);
            // No before- or on-change hooks are passed; spinnerListener runs after each edit, and
            // deviceNameChanged is the inverse listener that pushes the text back to the
            // presenter.
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, spinnerListener, deviceNameChanged);
        }

        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(editText, userDeviceMacIdString);
        }

        if ((dirtyFlags & 0x62L) != 0) {
            this.inputLayout.setErrorEnabled(deviceIdMessageVisible);
        }

        if ((dirtyFlags & 0x72L) != 0) {
            // Runs for message-id, presenter, context or full-rebind bits, so a new context
            // re-resolves the same id.
            BindingAdapters.setErrorResWithContext(inputLayout, deviceIdMessageResId, context);
        }

        ViewDataBinding.executeBindingsOn(this.pickerBar);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        if (this.pickerBar.hasPendingBindings())
            return true;
        if (this.toolbar.hasPendingBindings())
            return true;
        return false;
    }

    // invalidate all
    @Override
    public void invalidateAll() {
        // Assignment drops all pending bits, which is sound because 0x40 alone satisfies every
        // mask in executeBindings.
        synchronized (this) {
            // 0x40 is the full-rebind bit. It drives the one-time listener setup in executeBindings().
            dirtyFlags = 0x40L;
        }
        this.pickerBar.invalidateAll();
        this.toolbar.invalidateAll();
        requestRebind();
    }

}
