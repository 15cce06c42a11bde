/*
 * Binds a compare layout built from four included layouts: two copies of view_main_compare, an
 * empty device view and a premium footer badge, plus a loader view and a dim overlay. The
 * constructor maps 7 slots, registers the four includes as children and invalidates all. A
 * property 0 change in any child sets its own bit, from 0x1 to 0x8, through onFieldChange.
 * executeBindings clears every bit and only runs the children's pending bindings, so this binding
 * sets no view values itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class MainCompareBinding extends SensorReadingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with all bits set; the constructor's invalidateAll sets it to 0x10.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Includes inside slot 0 go to slots 2 to 5 in listed order, which is why slots 2 and 3
        // are both cast to ChartTabsBinding.
        sIncludes.setIncludes(0, new String[]{"view_main_compare", "view_main_compare", "view_empty_device", "view_premium_footer_badge"}, new int[]{2, 3, 4, 5}, new int[]{R.layout.view_main_compare, R.layout.view_main_compare, R.layout.view_empty_device, R.layout.view_premium_footer_badge});
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the loader and slot 6 the dim overlay, both passed to the superclass as plain
        // Views.
        sViewsWithIds.put(R.id.loader, 1);
        sViewsWithIds.put(R.id.layout_compare_dummy_dim, 6);
    }

    public MainCompareBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MainCompareBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 4 observed child bindings, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4, (StatTileBinding) bindings[4], (ItemInfoBinding) bindings[5], (ChartTabsBinding) bindings[3], (View) bindings[6], (ChartTabsBinding) bindings[2], (View) bindings[1]);
        setContainedBinding(itemMetric);
        setContainedBinding(itemLegend);
        setContainedBinding(itemValue);
        setContainedBinding(itemValueSecondary);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Property 0 of the StatTileBinding include sets bit 0x8; other property ids are ignored.
     */
    private boolean onChangeBadgeState(final StatTileBinding statTileBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEmptyDeviceState(final ItemInfoBinding itemInfoBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeFirstCompareState(final ChartTabsBinding chartTabsBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondCompareState(final ChartTabsBinding chartTabsBinding, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Fields 0 and 1 are the two ChartTabsBinding includes, 2 the ItemInfoBinding and 3 the
        // StatTileBinding; each sets a distinct bit, keeping hasPendingBindings true until the
        // next executeBindings.
        switch (n) {
            case 0: {
                return onChangeFirstCompareState((ChartTabsBinding) o, n2);
            }
            case 1: {
                return onChangeSecondCompareState((ChartTabsBinding) o, n2);
            }
            case 2: {
                return onChangeEmptyDeviceState((ItemInfoBinding) o, n2);
            }
            case 3: {
                return onChangeBadgeState((StatTileBinding) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        itemValueSecondary.setLifecycleOwner(lifecycleOwner);
        itemValue.setLifecycleOwner(lifecycleOwner);
        itemMetric.setLifecycleOwner(lifecycleOwner);
        itemLegend.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(itemValueSecondary);
        ViewDataBinding.executeBindingsOn(itemValue);
        ViewDataBinding.executeBindingsOn(itemMetric);
        ViewDataBinding.executeBindingsOn(itemLegend);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return itemValueSecondary.hasPendingBindings() || itemValue.hasPendingBindings() || itemMetric.hasPendingBindings() || itemLegend.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        itemValueSecondary.invalidateAll();
        itemValue.invalidateAll();
        itemMetric.invalidateAll();
        itemLegend.invalidateAll();
        requestRebind();
    }
}
