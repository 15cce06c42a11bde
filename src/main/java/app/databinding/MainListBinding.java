/*
 * Binds a list screen whose root holds an included toolbar layout as a child binding, stored in
 * emptyState, and a RecyclerView found by id. The screen binds no values of its own:
 * executeBindings clears its mask and then runs the child's pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner forward to the child, so both refresh together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class MainListBinding extends RecyclerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three views: the root at index 0, the included layout's binding at 1 and the recycler at
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{1}, new int[]{R.layout.toolbar_center_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_main, 2);
    }
    private final LinearLayoutCompat rootLayout;
    private long mDirtyFlags = -1L;

    public MainListBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field, the included binding, as slot 0.
        super(bindingComponent, root, 1
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (ToolbarIncludeBindingBase) bindings[1]
        );
        this.rootLayout = (LinearLayoutCompat) bindings[0];
        this.rootLayout.setTag(null);
        // Registering the child routes its change notices to onFieldChange with local field 0.
        setContainedBinding(this.emptyState);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind and bit 0x1 a child change. executeBindings handles both
            // the same way, by clearing them.
            mDirtyFlags = 0x2L;
        }
        emptyState.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts here, because only this binding's executeBindings
        // drives it.
        if (emptyState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarIncludeBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarIncludeBindingBase Toolbar, int fieldId) {
        // Field id 0 from the child marks this binding dirty and returns true to request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        emptyState.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // This runs on every pass, so child changes are applied even though this binding has
        // nothing of its own to set.
        ViewDataBinding.executeBindingsOn(emptyState);
    }
}
