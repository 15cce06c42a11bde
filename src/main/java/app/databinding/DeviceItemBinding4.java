/*
 * Binds the floor device row layout by mapping 8 view slots, with the root ConstraintLayout at
 * slot 0 passed to the superclass as layoutRoot. setDevice stores the device in the inherited
 * field. executeBindings reads no data and only clears the flags, so a rebind changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public class DeviceItemBinding4 extends ItemFloorDeviceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set at first; the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // No includes, so the id-bearing views take slots 1 to 7 in the order the constructor
        // casts them.
        sViewsWithIds.put(R.id.layout_details, 1);
        sViewsWithIds.put(R.id.txt_device_name, 2);
        sViewsWithIds.put(R.id.txt_last_online, 3);
        sViewsWithIds.put(R.id.barrier, 4);
        sViewsWithIds.put(R.id.img_status, 5);
        sViewsWithIds.put(R.id.txt_value, 6);
        sViewsWithIds.put(R.id.txt_index, 7);
    }

    public DeviceItemBinding4(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DeviceItemBinding4(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (Barrier) bindings[4], (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[0], (LinearLayoutCompat) bindings[1], (TextView) bindings[2], (TextView) bindings[7], (TextView) bindings[3], (AppCompatTextView) bindings[6]);
        // Clears the root's tag after mapping, then setRootTag ties the root view to this binding.
        layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void setDevice(final ConsumerDataResponse.ConsumerDevice device) {
        super.mDevice = device;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }
}
