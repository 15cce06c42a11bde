/*
 * Binds the AQI summary screen. The constructor has mapBindings fill 29 view slots using the
 * static include and id tables, passes them to the HourlyAqiLayoutBinding base, and registers the
 * toolbar and loading includes as contained bindings. The layout binds no expressions of its own,
 * so its only state is mDirtyFlags. Bit 1 records a toolbar-include change, bit 2 a
 * loading-include change and bit 4 a full invalidation. Pending checks, invalidation, lifecycle
 * owner and execution are each passed on to both includes so the nested bindings stay in step with
 * this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevik.air.app.widget.HourlyAqiView;
import com.uhooair.R;

public class AqiSummaryBinding extends HourlyAqiLayoutBinding {
    /**
     * Describes the two layouts included under the root; built once in the static block and read
     * by mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indices in the bindings array; ids absent here are either the root or
     * an include slot.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the toolbar include changed, bit 2 the loading include, and bit 4 a full
     * invalidation. Any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags;

    /**
     * The own flags are read under the lock, but the includes are asked outside it. The result is
     * true as soon as this binding or either include has pending work.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (this.loadingInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * The flags are assigned 4 rather than ORed, because a full rebind covers any include-change
     * bits already set. Each include is then invalidated before a rebind is scheduled.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.toolbarInclude.invalidateAll();
        this.loadingInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Only fieldId 0 marks bit 2 and returns true, which tells the library to rebind; any other
     * fieldId returns false and leaves the flags untouched.
     */
    private boolean onChangeLoading(LoadingBindingBase loadingBindingBase, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Works like onChangeLoading but sets bit 1; for example, a fieldId-0 change on flags 4 leaves
     * them at 5.
     */
    private boolean onChangeToolbarInclude(AppBarBinding appBarBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * localFieldId 0 is the toolbar include and 1 the loading include, matching the local field
     * count of 2 given to the base constructor; other ids report no change.
     */
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarInclude((AppBarBinding) obj, fieldId);
            case 1:
                return onChangeLoading((LoadingBindingBase) obj, fieldId);
            default:
                return false;
        }
    }

    /**
     * Both includes receive the same owner, so any lifecycle-aware data they observe follows this
     * screen.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
        this.loadingInclude.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * The flags are cleared without being read because no view here depends on them. The toolbar
     * include is then executed before the loading include.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
        ViewDataBinding.executeBindingsOn(this.loadingInclude);
    }

    public AqiSummaryBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the inflated tree into a 29-slot array. Slot 0 is the root, slots 1
        // and 2 are the includes, and slots 3 to 28 come from sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 29, sIncludes, sViewsWithIds));
    }

    private AqiSummaryBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are cast and passed in the base constructor's parameter order, not slot order; for
        // example, the first argument is slot 20, which sViewsWithIds assigns to chartLayout.
        super(bindingComponent, view, 2, (ConstraintLayout) bindings[20], (LinearLayout) bindings[21], (HourlyAqiView) bindings[16], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[11], (View) bindings[22], (LinearLayout) bindings[25], (LinearLayout) bindings[17], (LinearLayout) bindings[15], (ConstraintLayout) bindings[4], (LoadingBindingBase) bindings[2], (Guideline) bindings[10], (RecyclerView) bindings[28], (AppBarBinding) bindings[1], (TextView) bindings[24], (TextView) bindings[23], (TextView) bindings[26], (TextView) bindings[27], (TextView) bindings[18], (TextView) bindings[19], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[5], (TextView) bindings[6], (View) bindings[3], (ConstraintLayout) bindings[0], (LinearLayout) bindings[14]);
        // invalidateAll at the end overwrites this with 4, so one pending bit is left after
        // construction.
        this.mDirtyFlags = -1;
        // Registers each include as a child of this binding so the library treats it as nested.
        setContainedBinding(this.loadingInclude);
        setContainedBinding(this.toolbarInclude);
        // Clears the tag that mapping used on the root layout; setRootTag then ties this binding
        // to the view passed in.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    static {
        // Sized 29 to match the slot count passed to mapBindings.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(29);
        sIncludes = includedLayouts;
        // Declares that the view in slot 0 holds the two includes, placed in slots 1 and 2, which
        // the constructor casts to AppBarBinding and LoadingBindingBase.
        includedLayouts.setIncludes(0, new String[]{"app_bar_modal_picker", "view_loading"}, new int[]{1, 2}, new int[]{R.layout.app_bar_modal_picker, R.layout.view_loading});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Indices start at 3 because slots 0 to 2 are taken by the root and the two includes.
        sparseIntArray.put(R.id.view_bg, 3);
        sViewsWithIds.put(R.id.layout_top_pollutant, 4);
        sViewsWithIds.put(R.id.txt_aqi_summary, 5);
        sViewsWithIds.put(R.id.txt_aqi_summary_desc, 6);
        sViewsWithIds.put(R.id.img_aqi_highest_arrow, 7);
        sViewsWithIds.put(R.id.txt_aqi_highest_value, 8);
        sViewsWithIds.put(R.id.txt_aqi_highest_level, 9);
        sViewsWithIds.put(R.id.mid_guideline, 10);
        sViewsWithIds.put(R.id.img_aqi_lowest_arrow, 11);
        sViewsWithIds.put(R.id.txt_aqi_lowest_value, 12);
        sViewsWithIds.put(R.id.txt_aqi_lowest_level, 13);
        sViewsWithIds.put(R.id.view_optimal_content, 14);
        sViewsWithIds.put(R.id.layout_hourly_aqi_trend, 15);
        sViewsWithIds.put(R.id.hourlyAqiView, 16);
        sViewsWithIds.put(R.id.layout_air_quality_overview, 17);
        sViewsWithIds.put(R.id.txt_air_quality_overview, 18);
        sViewsWithIds.put(R.id.txt_air_quality_overview_desc, 19);
        sViewsWithIds.put(R.id.chartLayout, 20);
        sViewsWithIds.put(R.id.highChartLayout, 21);
        sViewsWithIds.put(R.id.invisibleView, 22);
        sViewsWithIds.put(R.id.tvChartPercentage, 23);
        sViewsWithIds.put(R.id.tvChartLevel, 24);
        sViewsWithIds.put(R.id.layout_air_quality_breakdown, 25);
        sViewsWithIds.put(R.id.txt_air_quality_breakdown, 26);
        sViewsWithIds.put(R.id.txt_air_quality_breakdown_desc, 27);
        sViewsWithIds.put(R.id.recyclerView_sensors, 28);
    }
}
