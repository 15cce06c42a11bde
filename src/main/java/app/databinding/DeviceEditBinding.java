/*
 * Binds the device edit form layout, which has no variables and no included layouts. The
 * constructor maps 12 view slots, hands the form views to the superclass and schedules one rebind.
 * executeBindings only clears the dirty flags, so after that pass hasPendingBindings returns false
 * until invalidateAll sets bit 1 again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class DeviceEditBinding extends ItemAuraDeviceDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Every bit starts set, and the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // With no includes, the 11 id-bearing views map straight to slots 1 to 11, and slot 0 is
        // the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_55, 1);
        sViewsWithIds.put(R.id.macAddressTv, 2);
        sViewsWithIds.put(R.id.errorTv, 3);
        sViewsWithIds.put(R.id.deviceNameTv, 4);
        sViewsWithIds.put(R.id.deviceNameEt, 5);
        sViewsWithIds.put(R.id.roomTypeTv, 6);
        sViewsWithIds.put(R.id.roomTypeSpinnerLayout, 7);
        sViewsWithIds.put(R.id.roomTypeSpinner, 8);
        sViewsWithIds.put(R.id.floorNumberTv, 9);
        sViewsWithIds.put(R.id.floorNumberLayout, 10);
        sViewsWithIds.put(R.id.floorNumberSpinner, 11);
    }

    public DeviceEditBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private DeviceEditBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // The 0 means no observed child bindings, which is why onFieldChange returns false for
        // every input.
        super(bindingComponent, root, 0, (AppCompatEditText) bindings[5], (KerningTextView) bindings[4], (KerningTextView) bindings[3], (FrameLayout) bindings[10], (AppCompatSpinner) bindings[11], (KerningTextView) bindings[9], (Guideline) bindings[1], (KerningTextView) bindings[2], (AppCompatSpinner) bindings[8], (FrameLayout) bindings[7], (KerningTextView) bindings[6]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then links the root view back to this
        // binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
