/*
 * Binds a layout whose root is an AppBarLayout holding one ID'd Toolbar, with no includes or
 * variables, so it only tracks a dirty flag. The constructor maps two slots (root at 0, toolbar at
 * 1), passes the toolbar up and marks itself dirty; executeBindings simply clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.uhooair.R;

public class AppBarBinding4 extends ToolbarLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final AppBarLayout appBar;

    public AppBarBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * With a local field count of 0 nothing is observed, so every change notification is declined.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private AppBarBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[1]);
        this.appBar = (AppBarLayout) bindings[0];
        // Clears the root's tag once mapBindings has placed it in slot 0.
        this.appBar.setTag((Object) null);
        this.setRootTag(root);
        // Leaves flag 1 set and requests a rebind, so the first pass runs executeBindings.
        this.invalidateAll();
    }
}
