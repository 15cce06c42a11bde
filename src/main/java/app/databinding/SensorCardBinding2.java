/*
 * Binds a sensor grid card whose ConstraintLayout root also serves as the parent's container view,
 * holding an icon, a range widget, value and unit texts, a trend icon, the sensor name and a
 * calibrating label. Nine slots are mapped, eight of them by id. Passes bind no data and only
 * clear the dirty flags, so the card's contents are set elsewhere through the parent's view
 * fields. The constructor invalidates once so a first pass is scheduled.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.NewSensorRange;
import com.uhooair.R;

public class SensorCardBinding2 extends ItemSensorGridBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    /**
     * No root field is kept here; the root is passed to the parent as container.
     */
    private long dirtyFlags = -1L;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 8 and the root takes slot 0, which is why nine slots are requested.
        viewsWithIds.put(R.id.guideline_50, 1);
        viewsWithIds.put(R.id.img_sensor, 2);
        viewsWithIds.put(R.id.range_sensor, 3);
        viewsWithIds.put(R.id.txt_value, 4);
        viewsWithIds.put(R.id.txt_unit, 5);
        viewsWithIds.put(R.id.img_trend, 6);
        viewsWithIds.put(R.id.txt_sensor, 7);
        viewsWithIds.put(R.id.txt_calibrating, 8);
    }

    public SensorCardBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, SensorCardBinding2.includes, SensorCardBinding2.viewsWithIds));
    }

    private SensorCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, goes to the parent as the ConstraintLayout container; the 0 declares
        // no observed fields.
        super(bindingComponent, root, 0, (Guideline)bindings[1], (ImageView)bindings[2], (AppCompatImageView)bindings[6], (ConstraintLayout)bindings[0], (NewSensorRange)bindings[3], (TextView)bindings[8], (TextView)bindings[7], (AppCompatTextView)bindings[5], (AppCompatTextView)bindings[4]);
        // Clears the root's marker tag once mapping is done.
        this.container.setTag(null);
        // Puts this binding into the root's tag so it can be looked up from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The pass only resets the flags; no view values are written.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first pass clears the flags.
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough, since the pass ignores which bits were set.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

}
