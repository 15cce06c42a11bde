/*
 * Binds the Wi-Fi setup form, which holds a centered toolbar include and the network name,
 * password and security fields. It also holds their labels, clear and show-password buttons, an
 * error text and a confirm button. The constructor maps 17 slots, registers the toolbar include as
 * the only child and calls invalidateAll. Only a property 0 change in the toolbar sets a bit, 0x1.
 * executeBindings clears all bits and runs the toolbar's pending bindings, so no other view is
 * changed here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningButton;
import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class WiFiSetupBinding extends AddDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll sets 2.
     */
    private long mDirtyFlags = -1L;

    static {
        // 17 slots: 0 is the root, 1 the toolbar include, and 2 to 16 the id-bearing views listed
        // below.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{1}, new int[]{R.layout.toolbar_center_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wrongWiFiTv, 2);
        sViewsWithIds.put(R.id.wiFiNetworkTv, 3);
        sViewsWithIds.put(R.id.wiFiNetworkEtLayout, 4);
        sViewsWithIds.put(R.id.wiFiNetworkEt, 5);
        sViewsWithIds.put(R.id.wiFiPasswordTv, 6);
        sViewsWithIds.put(R.id.wiFiPasswordDescTv, 7);
        sViewsWithIds.put(R.id.wiFiPasswordEtLayout, 8);
        sViewsWithIds.put(R.id.wiFiPasswordEt, 9);
        sViewsWithIds.put(R.id.clearPwBtn, 10);
        sViewsWithIds.put(R.id.togglePwBtn, 11);
        sViewsWithIds.put(R.id.wiFiPasswordErrorTv, 12);
        sViewsWithIds.put(R.id.wiFiSecurityTv, 13);
        sViewsWithIds.put(R.id.wiFiSecurityEtLayout, 14);
        sViewsWithIds.put(R.id.securitySpinner, 15);
        sViewsWithIds.put(R.id.confirmBtn, 16);
    }

    public WiFiSetupBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private WiFiSetupBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 1 observed child binding, the toolbar at slot 1; the remaining casts follow the slot
        // numbers in sViewsWithIds.
        super(bindingComponent, root, 1, (ImageView) bindings[10], (Button) bindings[16], (AppCompatSpinner) bindings[15], (KerningButton) bindings[11], (ToolbarIncludeBindingBase) bindings[1], (AppCompatEditText) bindings[5], (LinearLayout) bindings[4], (KerningTextView) bindings[3], (KerningTextView) bindings[7], (TextView) bindings[12], (AppCompatEditText) bindings[9], (LinearLayout) bindings[8], (KerningTextView) bindings[6], (FrameLayout) bindings[14], (KerningTextView) bindings[13], (TextView) bindings[2]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root tag once mapping is done; setRootTag then ties the root view to this
        // binding.
        rootLayout.setTag(null);
        setContainedBinding(viewAddDevice);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeWifiState(final ToolbarIncludeBindingBase ToolbarIncludeBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Any field index other than 0 returns false without touching the flags; for field 0, only
        // property 0 marks bit 0x1.
        return n == 0 && onChangeWifiState((ToolbarIncludeBindingBase) o, n2);
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on to the toolbar include, the only child.
        viewAddDevice.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared unread, then the toolbar runs its own pending bindings.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(viewAddDevice);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if a local bit is set or the toolbar still has work.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return viewAddDevice.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        // Bit 2 marks a full rebind; the toolbar is invalidated too before one rebind is
        // scheduled.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        viewAddDevice.invalidateAll();
        requestRebind();
    }
}
