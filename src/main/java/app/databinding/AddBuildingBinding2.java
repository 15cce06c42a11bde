/*
 * Binds the add-building screen's layout, which has a root ConstraintLayout, two included
 * sub-layouts (a centered-text toolbar and a loading view) and three ID'd views passed to the
 * superclass. The static tables tell mapBindings which array slot each view or include lands in.
 * The private constructor casts those slots and registers the includes, so their changes and
 * rebinds travel through this binding. mDirtyFlags is the shared state: change callbacks set bits,
 * invalidateAll resets it, executeBindings clears it and forwards to both includes, and
 * hasPendingBindings reads it before asking the includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class AddBuildingBinding2 extends ContentDevicesBinding{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Six slots: 0 is the root, 1 and 2 receive the toolbar and loading includes declared
        // under root slot 0, and 3 to 5 receive the ID'd views below. The size must match the 6
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text", "view_loading"}, new int[]{1, 2}, new int[]{R.layout.toolbar_center_text, R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addNewBldgBtn, 3);
        sViewsWithIds.put(R.id.bldgRecyclerView, 4);
        sViewsWithIds.put(R.id.nextBtn, 5);
    }

    /**
     * Starts with every bit set so the binding reports pending work until the first
     * executeBindings; the constructor's invalidateAll replaces it with 4 right away.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public AddBuildingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * localFieldId 0 and 1 are the two tracked includes, matching the field count of 2 given to
     * the superclass; any other id is ignored by returning false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onToolbarChanged((ToolbarIncludeBindingBase)object, fieldId);
            case 1:
                return this.onLoadingChanged((LoadingBindingBase)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onToolbarChanged(ToolbarIncludeBindingBase toolbarLayout, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets bit 2 only when the loading include changes as a whole (field id 0); any narrower field
     * change returns false and leaves the flags alone.
     */
    private boolean onLoadingChanged(LoadingBindingBase loadingLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarLayout.setLifecycleOwner(lifecycleOwner);
        this.loadingLayout.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Flags are cleared under the lock before the includes run, so a change that arrives while
     * they execute leaves its bit set for the next check.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbarLayout);
        executeBindingsOn(this.loadingLayout);

    }

    /**
     * The lock covers only the own-flag check; the includes are queried outside it, toolbar first,
     * and the loading include only if the toolbar has nothing pending.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if(this.toolbarLayout.hasPendingBindings()) {
            return true;
        } else {
            return this.loadingLayout.hasPendingBindings();
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.toolbarLayout.invalidateAll();
        this.loadingLayout.invalidateAll();
        // Setting 4 marks this binding dirty, and requestRebind schedules the pass that runs
        // executeBindings.
        this.requestRebind();
    }

    private AddBuildingBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Slot numbers here must agree with the static tables: 3, 4 and 5 are the ID'd button,
        // list and button, and 2 and 1 are the loading and toolbar includes.
        super(bindingComponent, root, 2, (Button) bindings[3], (RecyclerView) bindings[4], (LoadingBindingBase) bindings[2], (Button) bindings[5], (ToolbarIncludeBindingBase) bindings[1]);
        // Links each include to this parent; this must come before invalidateAll, which
        // dereferences both include fields.
        this.setContainedBinding(this.loadingLayout);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.setContainedBinding(this.toolbarLayout);
        this.setRootTag(root);
        // The final invalidateAll ensures a freshly built binding starts with pending work.
        this.invalidateAll();
    }
}
