/*
 * Binds a layout whose ConstraintLayout root holds a single ToggleSwipeViewPager, and it declares
 * no variables. mapBindings fills a two-slot array: slot 0 holds the root, and slot 1 holds the
 * pager found through sViewsWithIds. The constructor passes the pager to the superclass and then
 * schedules a first pass. Because nothing is bound, that pass only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import com.uhooair.R;

public class DevicesPagerBindingImpl extends DeviceResetBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot number 1 here must match the index cast in the private constructor.
        sViewsWithIds.put(R.id.pager_devices, 1);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public DevicesPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 2 covers the root in slot 0 and the pager in slot 1.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private DevicesPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ixlevik.air.app.widget.ToggleSwipeViewPager) bindings[1]
            );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag links the root view to this binding.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit suffices because the class has no variables; any pending pass is a full one.
            mDirtyFlags = 0x1L;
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
        // There are no observed fields, so no change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags completes the pass and makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
