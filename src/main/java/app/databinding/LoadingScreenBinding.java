/*
 * Binds a screen built from a ConstraintLayout root that holds a loading include, an inner
 * LinearLayout that holds a toolbar include, and a time text view. Both includes are contained
 * bindings. Their changes set bits 0x1 (the toolbar, held as sub) and 0x2 (loading). Every pass,
 * pending check, invalidation and lifecycle-owner change is forwarded to both, and bit 0x4 marks a
 * full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class LoadingScreenBinding extends IncludeBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the loading include under the root (slot 0) lands at slot 3, and the toolbar
        // include under the LinearLayout (slot 1) lands at slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            0, new String[] {"view_loading"}, new int[] {3}, new int[] {R.layout.view_loading});
        sIncludes.setIncludes(
            1, new String[] {"toolbar_center_text"}, new int[] {2}, new int[] {R.layout.toolbar_center_text});
        sViewsWithIds = new SparseIntArray();
        // The time view has no binding tag and is found by id at slot 4.
        sViewsWithIds.put(R.id.txt_time, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * The base type does not hold this layout; it is kept here only so its tag can be cleared.
     */
    private final android.widget.LinearLayout mContentLayout;

    public LoadingScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LoadingScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: id 0 for the toolbar and id 1 for the loading view, as dispatched
        // in onFieldChange.
        super(bindingComponent, root, 2
            , (LoadingBindingBase) bindings[3]
            , (ToolbarIncludeBindingBase) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Contained bindings route their rebind requests to this binding, so one pass covers all
        // three.
        setContainedBinding(this.loading);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (android.widget.LinearLayout) bindings[1];
        this.mContentLayout.setTag(null);
        setContainedBinding(this.sub);
        setRootTag(root);
        invalidateAll();
    }
    private boolean onChangeLoadingView(LoadingBindingBase loadingView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarIncludeBindingBase toolbar, int fieldId) {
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
        // Example: localFieldId 1 with fieldId 0 sets bit 0x2. An unknown localFieldId returns
        // false without touching the flags.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarIncludeBindingBase) object, fieldId);
            case 1 :
                return onChangeLoadingView((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.sub.setLifecycleOwner(lifecycleOwner);
        // Both includes receive the same owner, so data they observe follows this screen's
        // lifecycle.
        this.loading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The includes run even when this binding's own flags were clear, since each tracks its
        // own dirty state.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sub);
            androidx.databinding.ViewDataBinding.executeBindingsOn(this.loading);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked first; the includes are asked only when nothing is pending here.
        if (sub.hasPendingBindings()) {
            return true;
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 replaces any earlier bits; the includes are invalidated
                // separately, so they rebind in full.
                mDirtyFlags = 0x4L;
        }
        sub.invalidateAll();
        loading.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sub
        flag 1 (0x2L): loading
        flag 2 (0x4L): null
    flag mapping end*/
}
