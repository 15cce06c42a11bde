/*
 * Binds a comparison screen that embeds two child bindings, for the view_compare_sensor and
 * view_compare_two_dates layouts, inside a ChartTabsBinding layout. The static tables tell
 * mapBindings which views to pick up by id and which included layouts to turn into child bindings.
 * The constructor then hands the resulting slots to the parent and registers the children.
 * Invalidation, pending checks, the lifecycle owner and execution are each forwarded to both
 * children, so they stay in step with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevik.air.ui.charts.LockableScrollView;
import com.uhooair.R;

public class CompareFragmentBinding extends ChartTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are fourteen slots in all. Slot 0 is the root, 1 and 2 are the LinearLayouts that
        // host the includes, 4 and 5 receive the included bindings, and 3 plus 6 to 13 come from
        // the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // Read this as: the view in slot 1 contains an include tagged view_compare_sensor,
        // inflated from that layout, whose binding goes into slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"view_compare_sensor"},
            new int[] {4},
            new int[] {R.layout.view_compare_sensor});
        sIncludes.setIncludes(2, 
            new String[] {"view_compare_two_dates"},
            new int[] {5},
            new int[] {R.layout.view_compare_two_dates});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_item_no_data, 3);
        sViewsWithIds.put(R.id.guideline_20, 6);
        sViewsWithIds.put(R.id.divider_compare1, 7);
        sViewsWithIds.put(R.id.layout_compare_selection, 8);
        sViewsWithIds.put(R.id.txt_compare_selection, 9);
        sViewsWithIds.put(R.id.divider_compare2, 10);
        sViewsWithIds.put(R.id.tab_layout_compare, 11);
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(R.id.scrollLayout, 13);
    }
    @NonNull
    private final ViewCompareSensorBinding compareSensor;
    @NonNull
    private final CompareDatesBindingBase compareTwoDates;
    private long mDirtyFlags = -1L;

    public CompareFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CompareFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (ConstraintLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[8]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[13]
            , (LockableScrollView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views.
        this.chartContainer.setTag(null);
        this.tabsLayout.setTag(null);
        this.legendLayout.setTag(null);
        this.compareSensor = (ViewCompareSensorBinding) bindings[4];
        // Registers the child with this binding as its container, so the child's rebind requests
        // are routed through this binding.
        setContainedBinding(this.compareSensor);
        this.compareTwoDates = (CompareDatesBindingBase) bindings[5];
        setContainedBinding(this.compareTwoDates);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so a full refresh reaches the included layouts.
        compareSensor.invalidateAll();
        compareTwoDates.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if either child still has unbound changes, even when this binding's
        // own flag is clear.
        if (compareSensor.hasPendingBindings()) {
            return true;
        }
        if (compareTwoDates.hasPendingBindings()) {
            return true;
        }
        
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down lets LiveData expressions inside the includes observe with the
        // same lifecycle.
        compareSensor.setLifecycleOwner(lifecycleOwner);
        compareTwoDates.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the children's pending bindings right after clearing this binding's flag, so one
        // pass updates the whole tree.
        executeBindingsOn(compareSensor);
        executeBindingsOn(compareTwoDates);
    }
}
