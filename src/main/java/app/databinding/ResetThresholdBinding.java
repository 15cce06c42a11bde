/*
 * Exposes a scrollable list of threshold views and a reset-all button to the base type without
 * binding any data. The constructor clears the scroll view's tag and requests a pass that only
 * resets the single dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class ResetThresholdBinding extends ContentBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Both views are found by id into slots 1 and 2; the ScrollView root, held as scroller, is
        // slot 0.
        sViewsWithIds.put(R.id.layout_threshold_views, 1);
        sViewsWithIds.put(R.id.btn_reset_all, 2);
    }
    public ResetThresholdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ResetThresholdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed for changes.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            );
        this.scroller.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables, the pass has nothing to apply beyond resetting the flags.
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings reports true from here until the requested pass clears the
                // flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
