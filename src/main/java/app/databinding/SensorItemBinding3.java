/*
 * Binds a single sensor row made of an icon, a name and a value under a LinearLayoutCompat root.
 * The constructor maps four slots and passes them to the SingleDeviceSensorItemBinding base. No
 * expressions are bound, so executeBindings only resets the flags, and invalidateAll sets bit 1
 * before scheduling that pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class SensorItemBinding3 extends SingleDeviceSensorItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero means a rebind is pending; after construction it holds 1.
     */
    private long mDirtyFlags = -1L;

    /**
     * With a local field count of 0, no change is ever reported here.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the pending state; there is nothing to write into the views.
     */
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public SensorItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root, and 1 to 3 are the image, name and value assigned in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SensorItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order match here apart from the root, which is passed second.
        super(bindingComponent, root, 0, (AppCompatImageView)bindings[1], (LinearLayoutCompat)bindings[0], (TextView)bindings[2], (TextView)bindings[3]);
        this.mDirtyFlags = -1L;
        // contentLayout is the root from slot 0; its tag is cleared before setRootTag links this
        // binding to the view.
        this.contentLayout.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_sensor, 1);
        sViewsWithIds.put(R.id.txt_sensor_name, 2);
        sViewsWithIds.put(R.id.txt_value, 3);
    }
}
