/*
 * Binds an index-detail screen layout by finding its views and included child bindings, passing
 * them to the superclass, and coordinating refreshes between itself and those children. The static
 * tables tell the mapping step which slot of a 28-entry array each view or include fills, and the
 * constructor reads that array back in fixed slot order. Rebinding is tracked in the dirtyFlags
 * bitmask: invalidateAll and the two change handlers set bits, hasPendingBindings reads them along
 * with the children's state, and executeBindings clears them before flushing each child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.VirusIndexRange;
import com.uhooair.R;

public class AirIndexDetailBinding extends VirusIndexBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    private final SensorOptimalItemBinding sensorOptimalFirst;
    private final SensorOptimalItemBinding sensorOptimalSecond;
    // bit 0: toolbar changed, bit 1: view index changed, bit 2: full invalidation
    private long dirtyFlags = -1;

    static {
        // 28 is the number of binding slots: slot 0 is the root, 1 to 3 are layout containers, 4
        // to 7 are included layouts and 8 to 27 are views found by id.
        includedLayouts = new ViewDataBinding.IncludedLayouts(28);
        // Each entry gives the container slot holding an include, the include's tag name, the slot
        // its binding goes into and its layout resource; container slot 2 holds two copies of the
        // same item layout, which land in slots 6 and 7.
        includedLayouts.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{4}, new int[]{R.layout.toolbar_center_text});
        includedLayouts.setIncludes(1, new String[]{"view_index_layout"}, new int[]{5}, new int[]{R.layout.view_index_layout});
        includedLayouts.setIncludes(2, new String[]{"item_sensor_optimal", "item_sensor_optimal"}, new int[]{6, 7}, new int[]{R.layout.item_sensor_optimal, R.layout.item_sensor_optimal});
        // Maps each view id to its slot; these numbers must match the casts in the private
        // constructor or a view lands in the wrong field.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.range_index_all_current, 8);
        viewsWithIds.put(R.id.txt_index_current, 9);
        viewsWithIds.put(R.id.range_index_current, 10);
        viewsWithIds.put(R.id.txt_index_current_desc, 11);
        viewsWithIds.put(R.id.layout_sensors, 12);
        viewsWithIds.put(R.id.txt_optimal, 13);
        viewsWithIds.put(R.id.txt_device, 14);
        viewsWithIds.put(R.id.txt_suggestions, 15);
        viewsWithIds.put(R.id.suggestions_divider, 16);
        viewsWithIds.put(R.id.txt_discomfort, 17);
        viewsWithIds.put(R.id.txt_discomfort_desc, 18);
        viewsWithIds.put(R.id.txt_ranges, 19);
        viewsWithIds.put(R.id.range_index_good, 20);
        viewsWithIds.put(R.id.txt_index_good_desc, 21);
        viewsWithIds.put(R.id.range_index_mild, 22);
        viewsWithIds.put(R.id.txt_index_mild_desc, 23);
        viewsWithIds.put(R.id.range_index_bad, 24);
        viewsWithIds.put(R.id.txt_index_bad_desc, 25);
        viewsWithIds.put(R.id.range_index_severe, 26);
        viewsWithIds.put(R.id.txt_index_severe_desc, 27);
    }

    public AirIndexDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the tree under root once and returns the filled slot array for the
        // private constructor to unpack.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, includedLayouts, viewsWithIds));
    }

    private AirIndexDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of locally observed fields, matching ids 0 and 1 in onFieldChange;
        // arguments follow the superclass parameter order, so slot indices here are not
        // sequential.
        super(bindingComponent, root, 2,
                (ToolbarIncludeBindingBase) bindings[4], (LinearLayout) bindings[12], (VirusIndexRange) bindings[8], (VirusIndexRange) bindings[24],
                (VirusIndexRange) bindings[10], (VirusIndexRange) bindings[20], (VirusIndexRange) bindings[22], (VirusIndexRange) bindings[26],
                (View) bindings[16], (KerningTextView) bindings[14], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[25],
                (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[21], (TextView) bindings[23], (TextView) bindings[27],
                (TextView) bindings[13], (TextView) bindings[19], (TextView) bindings[15], (ViewIndexLayoutBinding) bindings[5],
                (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3]);
        // Registering each include as contained links it to this binding, so a rebind it requests
        // is routed through this parent.
        setContainedBinding(includedLoading);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        sensorOptimalFirst = (SensorOptimalItemBinding) bindings[6];
        setContainedBinding(sensorOptimalFirst);
        sensorOptimalSecond = (SensorOptimalItemBinding) bindings[7];
        setContainedBinding(sensorOptimalSecond);
        setContainedBinding(includedAppBar);
        rangesLayout.setTag(null);
        summaryLayout.setTag(null);
        detailsLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The owner is passed on to all four included bindings so their lifecycle-aware
        // observation follows the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        includedLoading.setLifecycleOwner(lifecycleOwner);
        includedAppBar.setLifecycleOwner(lifecycleOwner);
        sensorOptimalFirst.setLifecycleOwner(lifecycleOwner);
        sensorOptimalSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing replaces any partial bits with the full-invalidation
            // bit; the children are invalidated after the lock is released.
            this.dirtyFlags = 4;
        }
        this.includedLoading.invalidateAll();
        this.includedAppBar.invalidateAll();
        this.sensorOptimalFirst.invalidateAll();
        this.sensorOptimalSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own flags are checked first under the lock, then each child in turn; the first with
            // pending work ends the search, so false means none of the five has anything to apply.
            if(this.dirtyFlags != 0L){
                return true;
            }
        }
        if(this.includedLoading.hasPendingBindings()){
            return true;
        }
        if(this.includedAppBar.hasPendingBindings()){
            return true;
        }
        if(this.sensorOptimalFirst.hasPendingBindings()){
            return true;
        }
        if(this.sensorOptimalSecond.hasPendingBindings()){
            return true;
        }

        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the toolbar include and 1 the view-index include; any other id returns
        // false, so no rebind follows.
        switch(localFieldId) {
            case 0:
                return this.onChangeIncludedToolbar((ToolbarIncludeBindingBase)object, fieldId);
            case 1:
                return this.onChangeViewIndex((ViewIndexLayoutBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludedToolbar(ToolbarIncludeBindingBase includedToolbar, int fieldId) {
        switch(fieldId) {
            // Only field id 0 sets the toolbar bit: flags at 0 become 1, hasPendingBindings then
            // reports true, and returning true lets the caller request a rebind.
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewIndex(ViewIndexLayoutBinding viewIndex, int fieldId) {
        switch(fieldId) {
            // Same rule on bit 1: flags at 1 become 3, so both changes stay recorded until the
            // next executeBindings.
            case 0:
                synchronized(this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change recorded during this pass
            // sets a fresh bit for a later pass.
            this.dirtyFlags = 0;
        }

        // No expressions are bound here, so executing means flushing each child's pending bindings
        // synchronously in this fixed order.
        ViewDataBinding.executeBindingsOn(this.includedLoading);
        ViewDataBinding.executeBindingsOn(this.includedAppBar);
        ViewDataBinding.executeBindingsOn(this.sensorOptimalFirst);
        ViewDataBinding.executeBindingsOn(this.sensorOptimalSecond);
    }
}
