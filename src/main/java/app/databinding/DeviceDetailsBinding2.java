/*
 * Shows a device's details and network state from a DeviceSettingsViewModel. Seven LiveData values
 * on the view model are observed, and each change sets one dirty bit. executeBindings then
 * re-reads only that value and updates only the views that depend on it. setViewModel sets 0x80
 * and invalidateAll sets 0x100, and every mask in executeBindings includes both, so either one
 * refreshes everything. The shown SSID is derived: executeBindings reads isConnected, then adds
 * 0x400 or 0x200 to its local copy of the flags to read the SSID from the network status or from
 * the device details. setHandler stands apart from this flow and attaches an editor action
 * listener to two input fields at once.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixlevik.air.data.remote.response.GetDeviceDetailsResponse;
import com.ixlevik.air.data.remote.response.GetNetworkStatusResponseItem;
import com.uhooair.R;

import app.devicesettings.DeviceSettingsViewModel;
import app.ui.state.BindingAdapters;

public class DeviceDetailsBinding2 extends SensorFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_specs, 17);
        sViewsWithIds.put(R.id.txt_specs, 18);
        sViewsWithIds.put(R.id.img_type, 19);
        sViewsWithIds.put(R.id.txt_serial, 20);
        sViewsWithIds.put(R.id.txt_firmware, 21);
        sViewsWithIds.put(R.id.txt_device_name, 22);
        sViewsWithIds.put(R.id.til_device_name, 23);
        sViewsWithIds.put(R.id.et_device_name, 24);
        sViewsWithIds.put(R.id.txt_client, 25);
        sViewsWithIds.put(R.id.til_client, 26);
        sViewsWithIds.put(R.id.et_client, 27);
        sViewsWithIds.put(R.id.txt_building, 28);
        sViewsWithIds.put(R.id.til_building, 29);
        sViewsWithIds.put(R.id.et_building, 30);
        sViewsWithIds.put(R.id.txt_room_type, 31);
        sViewsWithIds.put(R.id.til_room_type, 32);
        sViewsWithIds.put(R.id.et_room_type, 33);
        sViewsWithIds.put(R.id.txt_floor, 34);
        sViewsWithIds.put(R.id.til_floor, 35);
        sViewsWithIds.put(R.id.et_floor, 36);
        sViewsWithIds.put(R.id.txt_address, 37);
        sViewsWithIds.put(R.id.til_address, 38);
        sViewsWithIds.put(R.id.et_address, 39);
        sViewsWithIds.put(R.id.txt_timezone, 40);
        sViewsWithIds.put(R.id.til_timezone, 41);
        sViewsWithIds.put(R.id.et_timezone, 42);
        sViewsWithIds.put(R.id.txt_device_note, 43);
        sViewsWithIds.put(R.id.til_device_note, 44);
        sViewsWithIds.put(R.id.et_device_note, 45);
    }

    /**
     * Bits 0x1 to 0x40 match LiveData slots 0 to 6 as registered in executeBindings:
     * macAddressLabel, networkStatus, signalText, isCellular, isConnected, deviceDetails and
     * wifiNameLabel. Bit 0x80 marks a new view model and bit 0x100 a full rebind. Bits 0x200 and
     * 0x400 are set only on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DeviceDetailsBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 46 views in all. Indices 0 to 16 are binding views, with the ScrollView root at 0. The
        // other 29 views are found by id and stored at indices 17 to 45.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private DeviceDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observed local fields, matching the registration slots 0 to 6
        // used in executeBindings.
        super(bindingComponent, root, 7
                , (com.google.android.material.textfield.TextInputEditText) bindings[39]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[30]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[27]
                , (com.google.android.material.textfield.TextInputEditText) bindings[24]
                , (com.google.android.material.textfield.TextInputEditText) bindings[45]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[36]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[33]
                , (com.google.android.material.textfield.MaterialAutoCompleteTextView) bindings[42]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (android.widget.ScrollView) bindings[0]
                , (com.google.android.material.textfield.TextInputLayout) bindings[38]
                , (com.google.android.material.textfield.TextInputLayout) bindings[29]
                , (com.google.android.material.textfield.TextInputLayout) bindings[26]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (com.google.android.material.textfield.TextInputLayout) bindings[44]
                , (com.google.android.material.textfield.TextInputLayout) bindings[35]
                , (com.google.android.material.textfield.TextInputLayout) bindings[32]
                , (com.google.android.material.textfield.TextInputLayout) bindings[41]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[43]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[11]
        );
        // Only the 17 views at indices 0 to 16 are reset here. These are the views that carry
        // bound values.
        this.scrollView.setTag(null);
        this.addressLabel.setTag(null);
        this.cityLabel.setTag(null);
        this.sensorLabel.setTag(null);
        this.nameError.setTag(null);
        this.categoryError.setTag(null);
        this.typeError.setTag(null);
        this.phoneError.setTag(null);
        this.addressError.setTag(null);
        this.countryError.setTag(null);
        this.cityError.setTag(null);
        this.sensorError.setTag(null);
        this.counterText.setTag(null);
        this.saveLabel.setTag(null);
        this.cancelLabel.setTag(null);
        this.statusText.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x100 alone is enough, because every mask checked in executeBindings
            // includes it.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration. For example, a new value
        // in the LiveData registered at slot 3 (isCellular) reaches case 3 and sets bit 0x8.
        switch(localFieldId) {
            case 0 :
                return onChangeDeviceName((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeDeviceNote((MutableLiveData) object, fieldId);
            case 2 :
                return onChangeConnection((MutableLiveData) object, fieldId);
            case 3 :
                return onChangeOnlineStatus((MutableLiveData) object, fieldId);
            case 4 :
                return onChangeDeviceRoom((MutableLiveData) object, fieldId);
            case 5 :
                return onChangeDeviceDetails((MutableLiveData) object, fieldId);
            case 6 :
                return onChangeTimezone((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 holds macAddressLabel, and bit 0x1 refreshes only the typeError text.
     */
    private boolean onChangeDeviceName(MutableLiveData DeviceName, int fieldId) {
        // Field id 0 stands for the whole observed object changing. Any other id returns false, so
        // no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 holds networkStatus. Bit 0x2 refreshes the four text views filled from it. Because
     * 0x1b2 includes 0x2, it also re-derives the shown SSID.
     */
    private boolean onChangeDeviceNote(MutableLiveData DeviceNote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 holds isCellular, and bit 0x8 re-applies visibility to the six views tied to it.
     */
    private boolean onChangeOnlineStatus(MutableLiveData OnlineStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 holds signalText, and bit 0x4 refreshes the cancelLabel text.
     */
    private boolean onChangeConnection(MutableLiveData Connection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 holds isConnected. Bit 0x10 re-applies visibility to four views and re-picks the SSID
     * source.
     */
    private boolean onChangeDeviceRoom(MutableLiveData DeviceRoom, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 holds deviceDetails. Bit 0x20 refreshes the firmware, MAC address and serial views,
     * and through 0x1b2 it also refreshes the SSID.
     */
    private boolean onChangeDeviceDetails(MutableLiveData DeviceDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 holds wifiNameLabel, and bit 0x40 refreshes statusText.
     */
    private boolean onChangeTimezone(MutableLiveData Timezone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceSettingsViewModel ViewModel) {
        // The new view model is read on the next pass, where every slot is registered again. A
        // null view model registers null in each slot, so the views receive null text and false
        // visibility.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable TextView.OnEditorActionListener handler) {
        this.mHandler = handler;
        phoneInput.setOnEditorActionListener(handler);
        addressInput.setOnEditorActionListener(handler);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the mask is taken and cleared in one locked step, a LiveData change during
            // this pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DeviceSettingsViewModel viewModel = this.mViewModel;
        String viewModelMacAddressLabelValue = null;
        LiveData viewModelNetworkStatus = null;
        GetNetworkStatusResponseItem viewModelNetworkStatusItem = null;
        String networkStatusConnectionType = null;
        String networkStatusServiceprovider = null;
        String networkStatusWifiErrorCode = null;
        String networkStatusIpAddress = null;
        String viewModelSignalTextValue = null;
        boolean viewModelIsCellularValue = false;
        boolean viewModelIsConnectedValue = false;
        LiveData viewModelDeviceDetails = null;
        GetDeviceDetailsResponse viewModelDeviceDetailsItem = null;
        String deviceDetailsMacAddress = null;
        String deviceDetailsSerialNumber = null;
        String deviceDetailsFirmwareInfo = null;
        String viewModelWifiNameLabelValue = null;

        // Mask 0x1ff is every bit set from outside this method. Bits 0x200 and 0x400 can only be
        // added inside this block, so nothing below runs when it is skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {
            // Each mask is one value's own bit plus 0x80 and 0x100. For example, 0x181 = 0x100 |
            // 0x80 | 0x1.
            if ((dirtyFlags & 0x181L) != 0) {
                LiveData viewModelMacAddressLabel = null;
                if (viewModel != null) {
                    // read viewModel.macAddressLabel
                    viewModelMacAddressLabel = viewModel.getMacAddressLabel();
                }
                // The slot is registered on each pass so that the current LiveData stays observed.
                // Passing null when there is no view model drops the earlier observation.
                updateLiveDataRegistration(0, viewModelMacAddressLabel);
                if (viewModelMacAddressLabel != null) {
                    viewModelMacAddressLabelValue = (String) viewModelMacAddressLabel.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                if (viewModel != null) {
                    // read viewModel.networkStatus
                    viewModelNetworkStatus = viewModel.getNetworkStatus();
                }
                updateLiveDataRegistration(1, viewModelNetworkStatus);
                if (viewModelNetworkStatus != null) {
                    viewModelNetworkStatusItem = (GetNetworkStatusResponseItem) viewModelNetworkStatus.getValue();
                }
                // A missing network status leaves all four strings null, and null is what their
                // text views receive.
                if (viewModelNetworkStatusItem != null) {
                    networkStatusConnectionType = viewModelNetworkStatusItem.getConnectionType();
                    networkStatusServiceprovider = viewModelNetworkStatusItem.getServiceprovider();
                    networkStatusWifiErrorCode = viewModelNetworkStatusItem.getWifiErrorCode();
                    networkStatusIpAddress = viewModelNetworkStatusItem.getIpAddress();
                }
            }
            if ((dirtyFlags & 0x184L) != 0) {
                LiveData viewModelSignalText = null;
                if (viewModel != null) {
                    // read viewModel.signalText
                    viewModelSignalText = viewModel.getSignalText();
                }
                updateLiveDataRegistration(2, viewModelSignalText);
                if (viewModelSignalText != null) {
                    viewModelSignalTextValue = (String) viewModelSignalText.getValue();
                }
            }
            if ((dirtyFlags & 0x188L) != 0) {
                LiveData viewModelIsCellular = null;
                if (viewModel != null) {
                    // read viewModel.isCellular
                    viewModelIsCellular = viewModel.getIsCellular();
                }
                updateLiveDataRegistration(3, viewModelIsCellular);
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelIsCellularValue = ViewDataBinding.safeUnbox(viewModelIsCellular != null ? (Boolean) viewModelIsCellular.getValue() : null);
            }
            // Mask 0x1b2 = 0x100 | 0x80 | 0x20 | 0x10 | 0x2. The SSID choice depends on
            // isConnected and on both SSID sources, so a change in any of them re-runs this step.
            // Example: only deviceDetails changes, giving flags 0x20. Since 0x20 & 0x1b2 is
            // non-zero, isConnected is read, and if it is true then 0x400 is added.
            long isConnectedFlags = dirtyFlags & 0x1b2L;
            if (isConnectedFlags != 0) {
                LiveData viewModelIsConnected = null;
                if (viewModel != null) {
                    // read viewModel.isConnected
                    viewModelIsConnected = viewModel.isConnected();
                }
                updateLiveDataRegistration(4, viewModelIsConnected);
                viewModelIsConnectedValue = ViewDataBinding.safeUnbox(viewModelIsConnected != null ? (Boolean) viewModelIsConnected.getValue() : null);
                if (isConnectedFlags != 0) {
                    // the shown ssid comes from the network status when connected, else from the device details
                    if (viewModelIsConnectedValue) {
                        // These bits go only into the local dirtyFlags. They steer the SSID reads
                        // later in this pass and never reach mDirtyFlags.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
            }
            // Mask 0x1a0 leaves out 0x10, so a change in isConnected alone does not re-read the
            // detail strings. The 0x200 step below fetches the details separately for the SSID.
            if ((dirtyFlags & 0x1a0L) != 0) {
                if (viewModel != null) {
                    // read viewModel.deviceDetails
                    viewModelDeviceDetails = viewModel.getDeviceDetails();
                }
                updateLiveDataRegistration(5, viewModelDeviceDetails);
                if (viewModelDeviceDetails != null) {
                    viewModelDeviceDetailsItem = (GetDeviceDetailsResponse) viewModelDeviceDetails.getValue();
                }
                if (viewModelDeviceDetailsItem != null) {
                    deviceDetailsMacAddress = viewModelDeviceDetailsItem.getMacAddress();
                    deviceDetailsSerialNumber = viewModelDeviceDetailsItem.getSerialNumber();
                    deviceDetailsFirmwareInfo = viewModelDeviceDetailsItem.getFirmwareInfo();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {
                LiveData viewModelWifiNameLabel = null;
                if (viewModel != null) {
                    // read viewModel.wifiNameLabel
                    viewModelWifiNameLabel = viewModel.getWifiNameLabel();
                }
                updateLiveDataRegistration(6, viewModelWifiNameLabel);
                if (viewModelWifiNameLabel != null) {
                    viewModelWifiNameLabelValue = (String) viewModelWifiNameLabel.getValue();
                }
            }
        }
        String networkStatusSsid = null;
        // The network status is fetched again here even when the 0x182 block read it. That block
        // is skipped unless 0x2, 0x80 or 0x100 is set. For example, flags 0x10 with isConnected
        // true reach only this read.
        if ((dirtyFlags & 0x400L) != 0) {
            if (viewModel != null) {
                viewModelNetworkStatus = viewModel.getNetworkStatus();
            }
            updateLiveDataRegistration(1, viewModelNetworkStatus);
            if (viewModelNetworkStatus != null) {
                viewModelNetworkStatusItem = (GetNetworkStatusResponseItem) viewModelNetworkStatus.getValue();
            }
            if (viewModelNetworkStatusItem != null) {
                networkStatusSsid = viewModelNetworkStatusItem.getSsid();
            }
        }
        String deviceDetailsSsid = null;
        // The same applies to the device details: flags 0x10 with isConnected false add 0x200, and
        // only the SSID is read from the details.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                viewModelDeviceDetails = viewModel.getDeviceDetails();
            }
            updateLiveDataRegistration(5, viewModelDeviceDetails);
            if (viewModelDeviceDetails != null) {
                viewModelDeviceDetailsItem = (GetDeviceDetailsResponse) viewModelDeviceDetails.getValue();
            }
            if (viewModelDeviceDetailsItem != null) {
                deviceDetailsSsid = viewModelDeviceDetailsItem.getSsid();
            }
        }
        // This mask leaves out 0x200 and 0x400, so the value equals the one computed above despite
        // the bits added since.
        long isConnectedFlags = dirtyFlags & 0x1b2L;
        // When the SSID step did not run, shownSsid is null, but it is also not applied, because
        // the setText below checks the same condition.
        String shownSsid = isConnectedFlags != 0 ? (viewModelIsConnectedValue ? networkStatusSsid : deviceDetailsSsid) : null;
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressLabel, deviceDetailsFirmwareInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneError, deviceDetailsMacAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.counterText, deviceDetailsSerialNumber);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            // Visibility of six views follows isCellular, and they receive false when there is no
            // view model or no value.
            BindingAdapters.setViewVisible(this.cityLabel, viewModelIsCellularValue);
            BindingAdapters.setViewVisible(this.sensorLabel, viewModelIsCellularValue);
            BindingAdapters.setViewVisible(this.addressError, viewModelIsCellularValue);
            BindingAdapters.setViewVisible(this.countryError, viewModelIsCellularValue);
            BindingAdapters.setViewVisible(this.cityError, viewModelIsCellularValue);
            BindingAdapters.setViewVisible(this.sensorError, viewModelIsCellularValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // sensorLabel, countryError and sensorError take their text from the network status
            // here and their visibility from isCellular above. The two steps run under different
            // masks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sensorLabel, networkStatusWifiErrorCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryError, networkStatusIpAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countryError, networkStatusConnectionType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sensorError, networkStatusServiceprovider);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            // categoryError also takes its text from the network status, and cancelLabel takes its
            // text from signalText. Here both take their visibility from isConnected.
            BindingAdapters.setViewVisible(this.nameError, viewModelIsConnectedValue);
            BindingAdapters.setViewVisible(this.categoryError, viewModelIsConnectedValue);
            BindingAdapters.setViewVisible(this.saveLabel, viewModelIsConnectedValue);
            BindingAdapters.setViewVisible(this.cancelLabel, viewModelIsConnectedValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.typeError, viewModelMacAddressLabelValue);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cancelLabel, viewModelSignalTextValue);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelWifiNameLabelValue);
        }
        // The SSID is picked by connection state. If isConnected is true it comes from the network
        // status, and if false it comes from the device details. A missing source gives null text.
        if (isConnectedFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, shownSsid);
        }
    }
}
