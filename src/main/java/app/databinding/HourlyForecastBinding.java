/*
 * Locates the views of an hourly chart layout and hands them to the parent binding: eight time
 * labels, a list, a seek bar, a group and two texts. It binds no data. Its dirty-flag methods only
 * track whether a rebind pass has run; invalidateAll sets bit 0x1, and executeBindings clears it
 * without touching any view.
 */
package app.databinding;

import android.view.View;

public class HourlyForecastBinding extends AnalyticsHourAqiBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot, 1 to 14. Slot 0 is the root, so mapBindings is asked for 15
     * slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.txt_hourly_aqi, 1);
        sViewsWithIds.put(com.uhooair.R.id.txt_hourly_aqi_desc, 2);
        sViewsWithIds.put(com.uhooair.R.id.rvHourlyView, 3);
        sViewsWithIds.put(com.uhooair.R.id.layout_hourly_time, 4);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_0, 5);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_1, 6);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_2, 7);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_3, 8);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_4, 9);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_5, 10);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_6, 11);
        sViewsWithIds.put(com.uhooair.R.id.txt_time_7, 12);
        sViewsWithIds.put(com.uhooair.R.id.sbAqi, 13);
        sViewsWithIds.put(com.uhooair.R.id.groupAqi, 14);
    }

    public HourlyForecastBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private HourlyForecastBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent's parameter order differs from slot order, so the casts pick slots by
        // position in the parent signature. For example, the group at slot 14 is the first view
        // argument.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.SeekBar) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the root's tag before setRootTag records this binding on it. invalidateAll
        // follows, so hasPendingBindings reports true until the first pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observable fields, so no change is ever
        // handled.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
