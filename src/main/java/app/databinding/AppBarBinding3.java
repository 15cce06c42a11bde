/*
 * Binds an app bar whose AppBarLayout root embeds an included toolbar binding, and holds no
 * variables of its own. The constructor maps the views, registers the toolbar as a contained
 * binding and requests a first pass. Later passes clear this binding's flags and forward execution
 * to the toolbar, and pending checks and invalidation also cover the toolbar. Bit 0x1 marks a
 * toolbar change and bit 0x2 a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class AppBarBinding3 extends AppBarBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The AppBarLayout at slot 0 holds one include, and mapBindings stores that include's
        // binding at slot 1 of a two-entry array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(
            0, new String[] {"toolbar_base"}, new int[] {1}, new int[] {R.layout.toolbar_base});
        // No view is looked up by id; the root is found by its tag and the toolbar through the
        // include.
        sViewsWithIds = null;
    }
    public AppBarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AppBarBinding3(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; onFieldChange receives id 0 for the included toolbar.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (ToolbarOnlyBinding) bindings[1]
            );
        this.appBar.setTag(null);
        // Registering the toolbar as contained routes its rebind requests through this binding, so
        // both run in one pass.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // This call must come after super has assigned toolbarInclude, because invalidateAll also
        // invalidates the toolbar.
        invalidateAll();
    }
    private boolean onChangeToolbar(ToolbarOnlyBinding toolbar, int fieldId) {
        // Only field id 0 sets the toolbar bit; any other id is ignored and reported as unhandled.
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
                return onChangeToolbar((ToolbarOnlyBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, under the lock, so a change that arrives during the
            // toolbar's pass sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR, replaces the all-ones start value with the single invalidate
                // bit; the toolbar is then invalidated as well.
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
