/*
 * Binds an app bar whose only moving part is one included toolbar-action layout, and it keeps no
 * variables of its own. The constructor maps the view tree into a two-slot array, passes the slots
 * to the base class and starts with a full invalidation. A dirty-flag word guarded by the instance
 * lock is set by invalidateAll and onFieldChange, read by hasPendingBindings, and cleared by
 * executeBindings, which then runs the include's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class AppBarActionBinding extends IncludeAppBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // 0x1: toolbar action include changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The include sits under the root at slot 0, and its binding lands at slot 1, which
        // matches the array size of 2.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_action_button"},
            new int[] {1},
            new int[] {com.uhooair.R.layout.toolbar_action_button});
        sViewsWithIds = null;
    }

    public AppBarActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private AppBarActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[0]
            , (ToolbarButtonBinding) bindings[1]
            );
        // Linking the include back to this binding lets its rebind requests be driven through this
        // one.
        setContainedBinding(this.includeContent);
        // The root app bar is slot 0, and its mapping marker tag is cleared once it has been
        // found.
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, so any pending partial bit is replaced by the
                // single full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        includeContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarAction((ToolbarButtonBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeToolbarAction(ToolbarButtonBinding ToolbarAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the include runs, so a change that arrives during the
            // pass sets a fresh bit and is not wiped afterwards.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeContent);
    }
}
