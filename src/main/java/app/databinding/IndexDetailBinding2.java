/*
 * Binds a layout made of a toolbar include, an index-layout include, two copies of one sensor item
 * layout, and many range, text and container views found by id or tag. Two local field ids are
 * tracked, each setting one dirty bit. No view of this layout is bound to data, so executeBindings
 * only clears the bits and runs the four includes it holds: header, footer and the two sensor
 * items. hasPendingBindings, invalidateAll and setLifecycleOwner visit the same four includes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningTextView;
import com.ixlevik.air.app.widget.VirusIndexRange;

public class IndexDetailBinding2 extends VirusIndexBinding2 {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Thirty slots. Each setIncludes call names the parent slot of its includes: the toolbar
        // under slot 0 goes to 10, the index layout under slot 1 goes to 11, and two copies of
        // item_sensor_optimal under slot 2 go to 12 and 13. Slots 3 and 4 are tagged views, and
        // the ids below fill 5 to 9 and 14 to 29.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                30);
        INCLUDES.setIncludes(
                0,
                new String[]{"toolbar_center_text"},
                new int[]{10},
                new int[]{com.uhooair.R.layout.toolbar_center_text});
        INCLUDES.setIncludes(
                1,
                new String[]{"view_index_layout"},
                new int[]{11},
                new int[]{com.uhooair.R.layout.view_index_layout});
        // The same layout listed twice yields two separate bindings, which the constructor stores
        // as sensorTempView and sensorHumidityView.
        INCLUDES.setIncludes(
                2,
                new String[]{"item_sensor_optimal", "item_sensor_optimal"},
                new int[]{12, 13},
                new int[]{com.uhooair.R.layout.item_sensor_optimal,
                        com.uhooair.R.layout.item_sensor_optimal});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(com.uhooair.R.id.view_sensor_temp, 5);
        SPARSE_VIEWS.put(com.uhooair.R.id.view_sensor_humidity, 6);
        SPARSE_VIEWS.put(com.uhooair.R.id.view_sensor_dust, 7);
        SPARSE_VIEWS.put(com.uhooair.R.id.view_sensor_co2, 8);
        SPARSE_VIEWS.put(com.uhooair.R.id.view_sensor_no2, 9);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_all_current, 14);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_current, 15);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_current, 16);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_current_desc, 17);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_optimal, 18);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_device, 19);
        SPARSE_VIEWS.put(com.uhooair.R.id.view_suggestions, 20);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_good, 21);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_good_desc, 22);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_mild, 23);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_mild_desc, 24);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_bad, 25);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_bad_desc, 26);
        SPARSE_VIEWS.put(com.uhooair.R.id.range_index_severe, 27);
        SPARSE_VIEWS.put(com.uhooair.R.id.txt_index_severe_desc, 28);
        SPARSE_VIEWS.put(com.uhooair.R.id.btn_more, 29);
    }

    // views
    private final LinearLayout sensorsLayout;
    private final LinearLayout suggestionsLayout;
    private final LinearLayout bottomLayout;
    /**
     * These two item bindings live here rather than in the superclass, so this class alone must
     * invalidate them, execute them and pass them the lifecycle owner.
     */
    private final SensorOptimalItemBinding sensorTempView;
    private final SensorOptimalItemBinding sensorHumidityView;

    // dirty flag
    private long dirtyFlags = -1;

    public IndexDetailBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, INCLUDES, SPARSE_VIEWS));
    }

    // constructor
    private IndexDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 matches the two cases in onFieldChange; every cast must agree with the slot
        // numbers set up in the static block.
        super(bindingComponent, root, 2
                , (Button) bindings[29]
                , (ToolbarIncludeBindingBase) bindings[10]
                , (VirusIndexRange) bindings[14]
                , (VirusIndexRange) bindings[25]
                , (VirusIndexRange) bindings[16]
                , (VirusIndexRange) bindings[21]
                , (VirusIndexRange) bindings[23]
                , (VirusIndexRange) bindings[27]
                , (KerningTextView) bindings[19]
                , (TextView) bindings[26]
                , (TextView) bindings[15]
                , (TextView) bindings[17]
                , (TextView) bindings[22]
                , (TextView) bindings[24]
                , (TextView) bindings[28]
                , (TextView) bindings[18]
                , (ViewIndexLayoutBinding) bindings[11]
                , (LinearLayout) bindings[2]
                , (View) bindings[8]
                , (View) bindings[7]
                , (View) bindings[6]
                , (View) bindings[9]
                , (View) bindings[5]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[3]
        );
        // Each include held here is registered as contained, and each tagged view has its binding
        // tag cleared once mapBindings has found it.
        setContainedBinding(this.header);
        this.sensorsLayout = (LinearLayout) bindings[0];
        this.sensorsLayout.setTag(null);
        this.suggestionsLayout = (LinearLayout) bindings[1];
        this.suggestionsLayout.setTag(null);
        this.sensorTempView = (SensorOptimalItemBinding) bindings[12];
        setContainedBinding(this.sensorTempView);
        this.sensorHumidityView = (SensorOptimalItemBinding) bindings[13];
        setContainedBinding(this.sensorHumidityView);
        this.bottomLayout = (LinearLayout) bindings[4];
        this.bottomLayout.setTag(null);
        setContainedBinding(this.footer);
        this.container.setTag(null);
        this.columnSecond.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 sets bit 0x1 and local field 1 sets 0x2; invalidateAll uses 0x4.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderState((ToolbarIncludeBindingBase) object, fieldId);
            case 1:
                return onChangeSuggestionsState((ViewIndexLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeHeaderState(ToolbarIncludeBindingBase ToolbarIncludeBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSuggestionsState(ViewIndexLayoutBinding ViewIndexLayoutBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because no view of this layout depends on
        // them.
        synchronized (this) {
            this.dirtyFlags = 0;
        }

        // sub layouts
        ViewDataBinding.executeBindingsOn(this.header);
        ViewDataBinding.executeBindingsOn(this.footer);
        ViewDataBinding.executeBindingsOn(this.sensorTempView);
        ViewDataBinding.executeBindingsOn(this.sensorHumidityView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // These checks cover the same four includes as executeBindings; an include added to one of
        // these methods must be added to the others as well.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        if (this.sensorTempView.hasPendingBindings()) {
            return true;
        }
        if (this.sensorHumidityView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, rather than OR, replaces earlier bits with the full-rebind bit 0x4.
            dirtyFlags = 0x4L;
        }
        this.header.invalidateAll();
        this.footer.invalidateAll();
        this.sensorTempView.invalidateAll();
        this.sensorHumidityView.invalidateAll();

        requestRebind();
    }

    // hand the lifecycle owner on to the included layouts
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Every include gets the owner too, so LiveData inside them observes the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.footer.setLifecycleOwner(lifecycleOwner);
        this.sensorTempView.setLifecycleOwner(lifecycleOwner);
        this.sensorHumidityView.setLifecycleOwner(lifecycleOwner);
    }
}
