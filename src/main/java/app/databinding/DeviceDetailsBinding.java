/*
 * Binds the device-details layout, which has no variables and no includes. A static table maps
 * nineteen view ids to array slots, and mapBindings walks the root into a twenty-slot array. The
 * slots are passed to the base class in the order its constructor expects, and slot 0, the root,
 * is kept here as previewOffline. A single dirty bit guarded by the instance lock is set by
 * invalidateAll, reported by hasPendingBindings and cleared by executeBindings; no view is updated
 * in that pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class DeviceDetailsBinding extends FragmentPremiumBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags = -1L;
    static {
        sIncludes = null;
        // Slots 1 to 19 plus the root at 0 give the array size of 20 passed to mapBindings. Adding
        // an id needs both the next free slot and a larger size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.view_details, 1);
        sViewsWithIds.put(com.uhooair.R.id.txt_tab_date, 2);
        sViewsWithIds.put(com.uhooair.R.id.scrollView, 3);
        sViewsWithIds.put(com.uhooair.R.id.view_index_layout, 4);
        sViewsWithIds.put(com.uhooair.R.id.view_index, 5);
        sViewsWithIds.put(com.uhooair.R.id.recyclerView_sensors, 6);
        sViewsWithIds.put(com.uhooair.R.id.layout_chartTip, 7);
        sViewsWithIds.put(com.uhooair.R.id.tv_chartTip, 8);
        sViewsWithIds.put(com.uhooair.R.id.img_chartTail, 9);
        sViewsWithIds.put(com.uhooair.R.id.view_offline, 10);
        sViewsWithIds.put(com.uhooair.R.id.txt_offline, 11);
        sViewsWithIds.put(com.uhooair.R.id.load_offline, 12);
        sViewsWithIds.put(com.uhooair.R.id.txt_last_online, 13);
        sViewsWithIds.put(com.uhooair.R.id.txt_wifi, 14);
        sViewsWithIds.put(com.uhooair.R.id.btn_connect, 15);
        sViewsWithIds.put(com.uhooair.R.id.btn_data, 16);
        sViewsWithIds.put(com.uhooair.R.id.view_no_data, 17);
        sViewsWithIds.put(com.uhooair.R.id.progress_nodata, 18);
        sViewsWithIds.put(com.uhooair.R.id.loader, 19);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout previewOffline;

    public DeviceDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private DeviceDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are zero observable local fields because this binding watches nothing. Arguments
        // follow the base constructor's parameter order, not slot order; for example, slot 15
        // comes first and slot 7 comes fourth.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.ProgressBar) bindings[19]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            );
        this.previewOffline = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // This removes the marker tag that mapBindings used to find the root view.
        this.previewOffline.setTag(null);
        // This stores the binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The binding starts dirty, so the first scheduled pass runs executeBindings once.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // This returns true for every id without storing anything, since there is no variable
            // field to check against.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change notice ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
