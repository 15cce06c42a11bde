/*
 * Binds a main screen: a ConstraintLayout root with a fragment container, a bottom navigation view
 * and an included loading view. The loading include is a contained binding whose changes set bit
 * 0x1. Passes, pending checks, invalidation and lifecycle-owner changes are forwarded to it. There
 * are no variables, so a pass only resets the flags and runs the include, and bit 0x2 marks a full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class MainBinding2 extends MainNavBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the loading include under the root (slot 0) lands at slot 1, and the
        // container and the navigation view, found by id, land at slots 2 and 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(
            0, new String[] {"view_loading"}, new int[] {1}, new int[] {R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frame_container, 2);
        sViewsWithIds.put(R.id.scanBottomNavigation, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public MainBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, id 0, for the loading include.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (LoadingBindingBase) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            );
        // Rebind requests from the loading view are routed through this binding's pass.
        setContainedBinding(this.includedLoading);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    private boolean onChangeLoadingView(LoadingBindingBase loadingView, int fieldId) {
        // Example: the include reports fieldId 0 under localFieldId 0, which sets bit 0x1 and
        // returns true; other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingView((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Ties the data the include observes to the same lifecycle as this screen.
        this.includedLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs on every pass, since the include keeps its own dirty flags.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.includedLoading);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The include is asked only when this binding has no pending bits of its own.
        if (includedLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any earlier bits with 0x2 before the include is invalidated
                // and a pass is requested.
                mDirtyFlags = 0x2L;
        }
        includedLoading.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includedLoading
        flag 1 (0x2L): null
    flag mapping end*/
}
