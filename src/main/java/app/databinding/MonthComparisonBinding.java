/*
 * Binds the month-comparison layout. The constructor maps seven slots, the root plus six views
 * listed in sViewsWithIds, and hands six of them to the AnalyticsMonthBinding base. No values are
 * bound, so executeBindings only clears the flags, and invalidateAll merely marks the binding
 * pending and schedules that empty pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.AnalyticsMonthView;
import com.uhooair.R;

public class MonthComparisonBinding extends AnalyticsMonthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Any nonzero value means a rebind is pending; invalidateAll uses bit 1 only.
     */
    private long mDirtyFlags = -1L;

    /**
     * Nothing here is observed, matching the local field count of 0, so no change is ever
     * reported.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending state; no view depends on a binding expression here.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }

    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public MonthComparisonBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root ConstraintLayout and 1 to 6 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private MonthComparisonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives slots 3, 5, 4, 6, 2 and 1 in that order, that is, the two month views,
        // their two transparent overlays, then the description and title texts.
        super(bindingComponent, root, 0, (AnalyticsMonthView)bindings[3], (AnalyticsMonthView)bindings[5], (View)bindings[4], (View)bindings[6], (TextView)bindings[2], (TextView)bindings[1]);
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout)bindings[0];
        // Only the root's tag is cleared; the other views were found through their ids.
        this.rootLayout.setTag((Object)null);
        this.setRootTag(root);
        // Leaves bit 1 set and requests the first, empty, rebind.
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_index_title, 1);
        sViewsWithIds.put(R.id.txt_index_desc, 2);
        sViewsWithIds.put(R.id.layout_last_month_view, 3);
        sViewsWithIds.put(R.id.transparent_last_month_view, 4);
        sViewsWithIds.put(R.id.layout_this_month_view, 5);
        sViewsWithIds.put(R.id.transparent_this_month_view, 6);
    }
}
