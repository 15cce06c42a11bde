/*
 * Binds a layout with two included layouts, an opaque app bar and a loading view, plus a list view
 * and a submit button found by id. Changes reported for local field 0 or 1 each set their own
 * dirty bit, and invalidateAll sets a third. executeBindings clears all bits and then runs the
 * pending work of list first and toolbar second.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class DeviceRequestBinding extends RecyclerListBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Both includes sit under the root in slot 0 and land in slots 1 and 2, while the list and
        // button ids take slots 3 and 4: five slots in all.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                5);
        INCLUDES.setIncludes(
                0,
                new String[]{"app_bar_opaque", "view_loading"},
                new int[]{1, 2},
                new int[]{R.layout.app_bar_opaque,
                        R.layout.view_loading});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.recyclerView_devices, 3);
        SPARSE_VIEWS.put(R.id.btn_submit_request, 4);
    }

    // views
    private final ConstraintLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1;

    public DeviceRequestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, SPARSE_VIEWS));
    }

    private DeviceRequestBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // 2 is the number of local field ids, one per case in onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[4]
                , (LoadingBindingBase) bindings[2]
                , (RecyclerView) bindings[3]
                , (AppBarBindingBase) bindings[1]
        );
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.list);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bit layout: local field 0 sets 0x1, local field 1 sets 0x2 and invalidateAll sets 0x4;
        // field ids other than 0 are ignored by both handlers.
        switch (localFieldId) {
            case 0:
                return onChangeLoadingState((AppBarBindingBase) object, fieldId);
            case 1:
                return onChangeToolbarState((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarState(LoadingBindingBase LoadingBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingState(AppBarBindingBase AppBarBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view of this layout reads the flags, so they are simply reset before the included
            // bindings run.
            this.dirtyFlags = 0;
        }

        // sub layouts
        ViewDataBinding.executeBindingsOn(this.list);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, even when this binding's own
        // flags are zero.
        if (this.list.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Each include is invalidated too, so a full rebind here reaches both included layouts.
        this.list.invalidateAll();
        this.toolbar.invalidateAll();

        requestRebind();
    }

    // hand the lifecycle owner on to the included layouts
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.list.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
