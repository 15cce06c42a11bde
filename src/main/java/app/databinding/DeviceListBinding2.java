/*
 * Binds a layout whose root holds one included layout and three views found by id, and passes each
 * binding step on to that include. The public constructor maps the inflated views into a five-slot
 * array and hands the typed slots to the superclass. A change reported for local field 0, or a
 * full invalidation, sets a bit in dirtyFlags. executeBindings clears the bits and then runs the
 * include's pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevik.air.app.widget.CustomTabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public class DeviceListBinding2 extends DevicesFragmentBinding {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Slot 0 is the root, the view_empty_device include under it is stored at slot 2, and the
        // three ids below take slots 1, 3 and 4, so mapBindings is asked for exactly five slots.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                5);
        INCLUDES.setIncludes(
                0,
                new String[]{"view_empty_device"},
                new int[]{2},
                new int[]{R.layout.view_empty_device});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.loader, 1);
        SPARSE_VIEWS.put(R.id.pager_devices, 3);
        SPARSE_VIEWS.put(R.id.tab_devices, 4);
    }

    // views
    private final ConstraintLayout rootLayout;
    // one dirty flag
    private long dirtyFlags = -1;

    public DeviceListBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, SPARSE_VIEWS));
    }

    private DeviceListBinding2(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // The 1 is the number of local field ids tracked, matching the single case in
        // onFieldChange; each cast must agree with the slot the view or include was mapped to
        // above.
        super(bindingComponent, root, 1
                , (StatTileBinding) bindings[2]
                , (View) bindings[1]
                , (ToggleSwipeViewPager) bindings[3]
                , (CustomTabLayout) bindings[4]
        );
        setContainedBinding(this.tabs);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmptyState((StatTileBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEmptyState(StatTileBinding StatTileBinding, int fieldId) {
        // Only field id 0, the catch-all property id, marks bit 0x1; any other id returns false,
        // so no rebind is requested.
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
            this.dirtyFlags = 0;
        }

        // sub layouts
        ViewDataBinding.executeBindingsOn(this.tabs);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.tabs.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // invalidate all
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces any pending 0x1 bit with the full-rebind bit 0x2.
            dirtyFlags = 0x2L;
        }
        this.tabs.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets LiveData inside the include observe the same lifecycle.
        this.tabs.setLifecycleOwner(lifecycleOwner);
    }
}
