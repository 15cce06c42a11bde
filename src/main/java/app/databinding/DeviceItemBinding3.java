/*
 * Binds a device list row from two variables, a device and a device name, into a status text, a
 * name text and that text's visibility, next to a check image. Each setter sets its own dirty bit,
 * notifies observers and requests a rebind. executeBindings copies and clears the mask under the
 * lock, then recomputes only the outputs whose input bits are set. The name text shows a formatted
 * string built from the device's home. It is visible only when that home is set and differs from
 * the bound name.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.state.BindingAdapters;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public class DeviceItemBinding3 extends AssignDeviceItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * 0x1 is the device, 0x2 the device name and 0x4 a full invalidate. 0x8 and 0x10 appear only
     * in the local copy inside executeBindings, where they record which way the home check went.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_check, 3);
    }

    public DeviceItemBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3], (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slots 1 and 2 have no id entry, so mapBindings found these views by their binding tags.
        // The tags are cleared once the views are mapped.
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

@Override
public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x4L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

    @Override
    public void setDeviceName(@Nullable String DeviceName) {
        this.deviceName = DeviceName;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Bits are OR-ed into the mask, so changes made before the next pass add up rather than
        // replace each other. The number passed is the property id observers receive (7 for the
        // device setter below).
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setDevice(@Nullable com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice Device) {
        this.device = Device;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        // Working on a local copy means a setter that runs during this pass sets bits for the next
        // pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
                dirtyFlags = this.dirtyFlags;
                this.dirtyFlags = 0;
        }
        ConsumerDataResponse.ConsumerDevice device = this.device;
        java.lang.String deviceName = this.deviceName;
        java.lang.String stringDeviceHome = null;
        java.lang.String assignedText = null;
        java.lang.String deviceNameString = null;
        boolean deviceHomeNotNull = false;
        boolean deviceHomeNotDeviceNameAboveDeviceVisible = false;

        // 0x7 covers all three input bits, so the home is read whenever anything changed. A null
        // device leaves the home null.
        if ((dirtyFlags & 0x7L) != 0) {
            if (device != null) {
                // read Device.home
                stringDeviceHome = device.getHome();
            }

            deviceHomeNotNull = stringDeviceHome != null;

            if ((dirtyFlags & 0x7L) != 0) {
                // Records the branch in the local mask so the visibility check below can test it.
                if (deviceHomeNotNull) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }

            // 0x5 means the device changed or a full invalidate happened. Example: after only
            // setDeviceName, the mask is 0x2, and 0x2 & 0x5 is 0, so both texts are left as they
            // were. 0x2 & 0x7 is non-zero, so visibility is still recomputed against the new name.
            if ((dirtyFlags & 0x5L) != 0) {
                // The resource string is formatted with the home as its argument, which is null
                // when there is no device.
                assignedText = this.nameText.getResources().getString(R.string.premium_onboarding_assign_devices_assigned, stringDeviceHome);
                if (device != null) {
                    deviceNameString = device.getName();
                }
            }
        }

        // Example: home "A" and name "B" gives visible. Home "A" and name "A" gives hidden. Home
        // "A" and a null name gives visible, because equals(null) is false. A null home
        // short-circuits to hidden before equals is called, so no null dereference happens.
        if ((dirtyFlags & 0x7L) != 0) {
            // shown only when the home is set and does not equal deviceName
            deviceHomeNotDeviceNameAboveDeviceVisible = deviceHomeNotNull ? (dirtyFlags & 0x10L) != 0 && !stringDeviceHome.equals(deviceName) : false;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, assignedText);
            TextViewBindingAdapter.setText(this.statusText, deviceNameString);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility uses the same 0x7 test as its inputs, so it is reapplied after any
            // change, including a name-only change.
            BindingAdapters.setViewVisible(this.nameText, deviceHomeNotDeviceNameAboveDeviceVisible);
        }
}
}
