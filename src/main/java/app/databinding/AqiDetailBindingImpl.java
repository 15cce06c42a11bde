/*
 * Binds a detail screen made of three section layouts, range rows and text views, plus four
 * included child bindings: a toolbar, an index layout and two copies of one sensor item layout.
 * The toolbar and index bindings go to the superclass and are observed as local fields. The two
 * sensor items are held in private fields and are not observed, yet invalidateAll,
 * setLifecycleOwner, hasPendingBindings and executeBindings treat all four children alike. Its own
 * flags only record which observed include changed, since the layout has no expressions of its
 * own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.AqiRange;
import com.ixlevik.air.app.widget.VirusIndexRange;

public class AqiDetailBindingImpl extends  AirQualityDetailBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includeInfo;
    private static final SparseIntArray viewIdMap;

    static {
        // 35 slots: 0 is the root, 1 to 3 the section layouts that host includes, 4 to 7 the
        // included bindings, and 8 to 34 the ids in viewIdMap.
        includeInfo = new androidx.databinding.ViewDataBinding.IncludedLayouts(35);
        // Includes are grouped by the slot of their host view: the toolbar goes under the root
        // into slot 4, and the index layout goes under slot 1 into slot 5.
        includeInfo.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{4}, new int[]{com.uhooair.R.layout.toolbar_center_text});
        includeInfo.setIncludes(1, new String[]{"view_index_layout"}, new int[]{5}, new int[]{com.uhooair.R.layout.view_index_layout});
        // The same layout is included twice under slot 2, so it yields two separate bindings, in
        // slots 6 and 7.
        includeInfo.setIncludes(2, new String[]{"item_sensor_optimal", "item_sensor_optimal"}, new int[]{6, 7}, new int[]{com.uhooair.R.layout.item_sensor_optimal, com.uhooair.R.layout.item_sensor_optimal});
        viewIdMap = new SparseIntArray();
        // Each id's slot number is the index the constructor casts. For example, the good range
        // row maps to 23 and is cast to AqiRange.
        viewIdMap.put(com.uhooair.R.id.range_index_all_current, 8);
        viewIdMap.put(com.uhooair.R.id.txt_index_current, 9);
        viewIdMap.put(com.uhooair.R.id.range_index_current, 10);
        viewIdMap.put(com.uhooair.R.id.txt_index_current_desc, 11);
        viewIdMap.put(com.uhooair.R.id.layout_sensors, 12);
        viewIdMap.put(com.uhooair.R.id.txt_optimal, 13);
        viewIdMap.put(com.uhooair.R.id.txt_device, 14);
        viewIdMap.put(com.uhooair.R.id.txt_suggestions, 15);
        viewIdMap.put(com.uhooair.R.id.suggestions_divider, 16);
        viewIdMap.put(com.uhooair.R.id.txt_aqi, 17);
        viewIdMap.put(com.uhooair.R.id.txt_aqi_desc1, 18);
        viewIdMap.put(com.uhooair.R.id.txt_aqi_desc_bullet1, 19);
        viewIdMap.put(com.uhooair.R.id.txt_aqi_desc_bullet2, 20);
        viewIdMap.put(com.uhooair.R.id.txt_aqi_desc2, 21);
        viewIdMap.put(com.uhooair.R.id.txt_ranges, 22);
        viewIdMap.put(com.uhooair.R.id.range_index_good, 23);
        viewIdMap.put(com.uhooair.R.id.txt_index_good_desc, 24);
        viewIdMap.put(com.uhooair.R.id.range_index_moderate, 25);
        viewIdMap.put(com.uhooair.R.id.txt_index_moderate_desc, 26);
        viewIdMap.put(com.uhooair.R.id.range_index_unhealthy_sensitive, 27);
        viewIdMap.put(com.uhooair.R.id.txt_index_unhealthy_sensitive_desc, 28);
        viewIdMap.put(com.uhooair.R.id.range_index_unhealthy, 29);
        viewIdMap.put(com.uhooair.R.id.txt_index_unhealthy_desc, 30);
        viewIdMap.put(com.uhooair.R.id.range_index_very_unhealthy, 31);
        viewIdMap.put(com.uhooair.R.id.txt_index_very_unhealthy_desc, 32);
        viewIdMap.put(com.uhooair.R.id.range_index_hazardous, 33);
        viewIdMap.put(com.uhooair.R.id.txt_index_hazardous_desc, 34);
    }


    // bit 0: toolbar include, bit 1: index layout include, bit 2: full rebind
    private long dirtyFlags = -1;

    /**
     * Held so its tag can be cleared; it is not passed to the superclass.
     */
    private final LinearLayout rootLayout;

    /**
     * Both sensor items come from the same layout, so they need separate fields. They are not
     * observed local fields, so a change inside them never sets a bit here.
     */
    private final SensorOptimalItemBinding sensorOptimalFirst;
    private final SensorOptimalItemBinding sensorOptimalSecond;

    public AqiDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 35, includeInfo, viewIdMap));
    }


    private AqiDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 2 covers only the toolbar and index bindings, matching the two cases in
        // onFieldChange.
        super(bindingComponent, root, 2
                , (ToolbarIncludeBindingBase) bindings[4]
                , (LinearLayout) bindings[12]
                , (VirusIndexRange) bindings[8]
                , (AqiRange) bindings[10]
                , (AqiRange) bindings[23]
                , (AqiRange) bindings[33]
                , (AqiRange) bindings[25]
                , (AqiRange) bindings[29]
                , (AqiRange) bindings[27]
                , (AqiRange) bindings[31]
                , (View) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[21]
                , (AppCompatTextView) bindings[19]
                , (AppCompatTextView) bindings[20]
                , (KerningTextView) bindings[14]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[24]
                , (TextView) bindings[34]
                , (TextView) bindings[26]
                , (TextView) bindings[30]
                , (TextView) bindings[28]
                , (TextView) bindings[32]
                , (TextView) bindings[13]
                , (TextView) bindings[22]
                , (TextView) bindings[15],
                (ViewIndexLayoutBinding) bindings[5]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
        );
        // Each child is registered so that its rebind requests go through this binding.
        this.setContainedBinding(this.toolbarInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.sensorOptimalFirst = (SensorOptimalItemBinding) bindings[6];
        this.setContainedBinding(this.sensorOptimalFirst);

        this.sensorOptimalSecond = (SensorOptimalItemBinding) bindings[7];
        this.setContainedBinding(this.sensorOptimalSecond);

        this.setContainedBinding(this.legendInclude);
        // Clears the tags mapBindings used to find the three host layouts, which are now held as
        // fields.
        this.sectionLayout1.setTag(null);
        this.sectionLayout2.setTag(null);
        this.sectionLayout3.setTag(null);
        this.setRootTag(root);
        // Sets the full-rebind bit, invalidates all four children and schedules the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first, then each child in turn, and the first pending one ends the
        // check.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (legendInclude.hasPendingBindings()) {
            return true;
        }
        if (sensorOptimalFirst.hasPendingBindings()) {
            return true;
        }
        if (sensorOptimalSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 2 is set; any earlier include bits are dropped because the full pass
            // rebinds every child.
            dirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        legendInclude.invalidateAll();
        sensorOptimalFirst.invalidateAll();
        sensorOptimalSecond.invalidateAll();
        this.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Every child gets the owner, including the two unobserved sensor items, so their LiveData
        // follows the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        legendInclude.setLifecycleOwner(lifecycleOwner);
        sensorOptimalFirst.setLifecycleOwner(lifecycleOwner);
        sensorOptimalSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the toolbar binding and 1 the index binding. The sensor items never arrive here
        // because they were not counted as local fields.
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((ToolbarIncludeBindingBase) object, fieldId);
            case 1:
                return onIndexViewChanged((ViewIndexLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(ToolbarIncludeBindingBase toolbar, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, the library's whole-object id, marks bit 0 and asks for a rebind;
            // for example, flags 0x4 become 0x5. Other ids return false and are ignored.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    private boolean onIndexViewChanged(ViewIndexLayoutBinding indexView, int fieldId) {
        switch (fieldId) {
            // Marks bit 1 on a whole-object change; with bit 0 already set, the flags read 0x3.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }

        }
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before the children run, so a change that arrives mid-pass marks the flags
            // again.
            dirtyFlags = 0;
        }


        // Children are rebound in a fixed order. The flag bits are not read, so every child with
        // pending work is rebound on each pass, whichever bit was set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(toolbarInclude);


        androidx.databinding.ViewDataBinding.executeBindingsOn(legendInclude);


        androidx.databinding.ViewDataBinding.executeBindingsOn(sensorOptimalFirst);


        androidx.databinding.ViewDataBinding.executeBindingsOn(sensorOptimalSecond);

    }

}
