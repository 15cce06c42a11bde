/*
 * Binds a sensor analytics row: eleven views found by id go to the base class in its parameter
 * order, and the root is kept here. There are no variables, observed fields or binding
 * expressions. The dirty flag only marks whether the pass scheduled by the constructor's
 * invalidateAll has run.
 */
package app.databinding;

import android.view.View;

public class SensorItemBinding2 extends AnalyticsPercentageItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and the ids fill slots 1 to 11, matching the count of 12 passed to
        // mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.txt_sensor, 1);
        sViewsWithIds.put(com.uhooair.R.id.img_highest_arrow, 2);
        sViewsWithIds.put(com.uhooair.R.id.txt_highest_value, 3);
        sViewsWithIds.put(com.uhooair.R.id.mid_guideline, 4);
        sViewsWithIds.put(com.uhooair.R.id.img_lowest_arrow, 5);
        sViewsWithIds.put(com.uhooair.R.id.txt_lowest_value, 6);
        sViewsWithIds.put(com.uhooair.R.id.chartLayout, 7);
        sViewsWithIds.put(com.uhooair.R.id.invisibleView, 8);
        sViewsWithIds.put(com.uhooair.R.id.customChartView, 9);
        sViewsWithIds.put(com.uhooair.R.id.tvChartPercentage, 10);
        sViewsWithIds.put(com.uhooair.R.id.tvChartLevel, 11);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public SensorItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SensorItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's parameter order, not slot order, so each index
        // here must match the id table above.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.ixlevik.air.ui.highchart.CustomChartView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's mapping tag after lookup.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change report is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions, executing only clears the flag.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between an invalidate and the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidate sets the single flag and schedules a pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
