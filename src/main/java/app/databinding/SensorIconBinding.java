/*
 * Shows a sensor's icon. setSensor stores a sensor item and marks bit 0x1 dirty; the next pass
 * resolves the item's sensor type to a drawable resource using the root view's context and hands
 * that resource to a shared image adapter. invalidateAll marks bit 0x2, and either bit triggers
 * the same write. The text view is only located, not bound.
 */
package app.databinding;

import android.view.View;

import app.ui.adapters.SensorImageAdapter;
import app.ui.state.BindingAdapters;

public class SensorIconBinding extends SensorImageItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the text id is listed, at slot 2. Slot 1 is the bound image and slot 0 is the root,
     * which gives three slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.txt_sensor, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public SensorIconBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SensorIconBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The image is written in executeBindings, so its tag is cleared along with the root's.
        this.image.setTag(null);
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
    public void setSensor(@androidx.annotation.Nullable SensorImageAdapter.SensorImgItem Sensor) {
        this.sensor = Sensor;
        synchronized(this) {
            // Raises only the sensor bit, under the lock shared with executeBindings, then
            // notifies observers and schedules the pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x2 drops a pending 0x1, but the 0x3 mask still covers 0x2, so the image
            // is written either way.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SensorImageAdapter.SensorImgItem sensor = this.sensor;
        com.ixlevik.air.data.remote.models.SensorType sensorSensorType = null;
        int sensorSensorTypeSensorIconRes = 0;

        // 0x3L: sensor changed or full rebind requested
        if ((dirtyFlags & 0x3L) != 0) {



                // Each step checks for null, so a missing sensor or sensor type leaves the
                // resource at 0. For example, setSensor(null) gives dirty 0x1, the branch runs,
                // and setImageResource receives 0.
                if (sensor != null) {
                    // read sensor.sensorType
                    sensorSensorType = sensor.getSensorType();
                }


                if (sensorSensorType != null) {
                    // read sensor.sensorType.getIconRes(getRoot().getContext())
                    sensorSensorTypeSensorIconRes = sensorSensorType.getIconRes(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setImageResource(this.image, sensorSensorTypeSensorIconRes);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
