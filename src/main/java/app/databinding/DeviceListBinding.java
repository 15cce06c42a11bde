/*
 * Binds a layout of five slots: the root at 0, a loader view at 1, a view pager at 3, a tab layout
 * at 4, and the binding of an included empty-device layout at 2. Its one observed local field is a
 * StatTileBinding, and a change there sets bit 0x1 and asks for a rebind. executeBindings only
 * clears the mask and runs toolbarInclude's pending bindings. invalidateAll resets the mask to
 * 0x2, invalidates that child and requests a pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.CustomTabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public class DeviceListBinding extends TabbedPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        // The root at slot 0 contains view_empty_device, whose binding is placed at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
                0,
                new String[]{"view_empty_device"},
                new int[]{2},
                new int[]{R.layout.view_empty_device}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 1);
        sViewsWithIds.put(R.id.pager_devices, 3);
        sViewsWithIds.put(R.id.tab_devices, 4);
    }

    public DeviceListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeEmptyDeviceState(StatTileBinding emptyDeviceState, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false and triggers no rebind.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEmptyDeviceState((StatTileBinding) object, fieldId);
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
        // The mask is cleared without being read, because no expression here depends on it; the
        // child decides on its own what to rebind.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    /**
     * The 1 is the local field count, matching the single case in onFieldChange.
     */
    private DeviceListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                1,
                (StatTileBinding) bindings[2],
                (View) bindings[1],
                (ToggleSwipeViewPager) bindings[3],
                (CustomTabLayout) bindings[4]
        );

        setContainedBinding(toolbarInclude);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
