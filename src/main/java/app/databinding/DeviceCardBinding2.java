/*
 * Binds a card layout whose root is a CardView to the view fields declared in ByDeviceItemBinding.
 * mapBindings walks the root once, and the private constructor casts each found view from its slot
 * and hands it to the superclass. No observable is tracked, so onFieldChange reports no change. A
 * rebind pass only clears the dirty flags and writes to no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public class DeviceCardBinding2 extends ByDeviceItemBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to the slot in the bindings array where mapBindings stores that view.
     * Slot 0 is the root, so it is not listed.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final CardView mRoot;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.layout, 1);
        sViewsWithIds.put(R.id.layout_details, 2);
        sViewsWithIds.put(R.id.txt_device_name, 3);
        sViewsWithIds.put(R.id.txt_floor, 4);
        sViewsWithIds.put(R.id.txt_last_online, 5);
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.img_status, 7);
        sViewsWithIds.put(R.id.txt_value, 8);
        sViewsWithIds.put(R.id.txt_index, 9);
    }

    public DeviceCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: slot 0 for the root plus the nine ids registered above, numbered 1 through 9.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DeviceCardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange ignoring every
        // callback.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        );
        // The root is the only view this class keeps itself; each other slot goes to the
        // superclass.
        this.mRoot = (androidx.cardview.widget.CardView) bindings[0];
        this.mRoot.setTag(null);
        // setRootTag attaches this binding to the root view, after the root's own tag has been
        // cleared.
        setRootTag(root);
        // invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets one pending bit so hasPendingBindings returns true until executeBindings runs;
            // requestRebind schedules that pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setDevice(ConsumerDataResponse.ConsumerDevice Device) {

        // Stores the device only; no dirty bit is set and no rebind is requested here.
        this.device = Device;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flags so hasPendingBindings turns false; no view is touched.
            mDirtyFlags = 0;
        }
    }
}
