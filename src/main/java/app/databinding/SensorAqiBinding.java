/*
 * Binds a sensor summary row that shows the highest and lowest AQI values with arrows, a sensor
 * icon, a name and a description, split by a guideline. The mapped views go to the superclass. The
 * class binds no data and keeps only a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class SensorAqiBinding extends AnalyticsSummaryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots run in layout order from 1 to 8, with the root at 0; the constructor below
        // requests 9 slots.
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.img_aqi_highest_arrow, 2);
        sViewsWithIds.put(R.id.txt_aqi_highest_value, 3);
        sViewsWithIds.put(R.id.mid_guideline, 4);
        sViewsWithIds.put(R.id.img_aqi_lowest_arrow, 5);
        sViewsWithIds.put(R.id.txt_aqi_lowest_value, 6);
        sViewsWithIds.put(R.id.txt_sensor_name, 7);
        sViewsWithIds.put(R.id.txt_sensor_description, 8);
    }

    public SensorAqiBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private SensorAqiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the two arrows first (slots 2 and 5), then the icon, the guideline,
        // the highest value and the three texts. The lowest value is a plain TextView while the
        // highest is an AppCompatTextView, so each cast must match the view in the layout.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[1], (Guideline) bindings[4], (AppCompatTextView) bindings[3], (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[7]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is read from the flag before it is cleared, since no expression depends on
            // it.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


}
