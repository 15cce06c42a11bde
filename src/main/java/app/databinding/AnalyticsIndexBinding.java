/*
 * Binds a layout that has only static views: a no-data view, title and description texts, and a
 * text-and-week-view pair for each of this week and last week. Every view comes out of one array
 * from mapBindings and goes to the AnalyticsWeekBinding base. Nothing is observed and no variables
 * are bound. A binding pass therefore only clears the dirty mask, and the mask matters only
 * through invalidateAll and hasPendingBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class AnalyticsIndexBinding extends AnalyticsWeekBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll narrows the mask to 0x1.
     */
    private long dirtyFlags = -1L;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array from mapBindings. Slot 0 is the
        // root, so these nine ids fill slots 1 to 9 and the array length is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_item_no_data, 1);
        sViewsWithIds.put(R.id.txt_index_title, 2);
        sViewsWithIds.put(R.id.txt_index_desc, 3);
        sViewsWithIds.put(R.id.txt_this_week, 4);
        sViewsWithIds.put(R.id.txt_this_week_dates, 5);
        sViewsWithIds.put(R.id.week_view_this_week, 6);
        sViewsWithIds.put(R.id.txt_last_week, 7);
        sViewsWithIds.put(R.id.txt_last_week_dates, 8);
        sViewsWithIds.put(R.id.week_view_last_week, 9);
    }

    public AnalyticsIndexBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private AnalyticsIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields is why onFieldChange has no cases. The base takes the views in
        // its own order, not slot order: the description (slot 3) comes before the title (slot 2),
        // and this week's view (slot 6) comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[1], (com.ixlevik.air.app.widget.AnalyticsWeekView) bindings[9]
            , (com.ixlevik.air.app.widget.AnalyticsWeekView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the root layout. setRootTag then
        // ties the root view to this binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the full-rebind bit and schedules the first binding pass.
        invalidateAll();

    }

@Override
public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 0x1L;
    }
    requestRebind();
}

@Override
public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
}

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

@Override
protected void executeBindings() {
        synchronized(this) {
                // There are no expressions to evaluate. Resetting the mask to 0 is what makes
                // hasPendingBindings return false after a pass.
                this.dirtyFlags = 0;
        }
}
}
