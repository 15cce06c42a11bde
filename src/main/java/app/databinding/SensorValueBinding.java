/*
 * Binds a Sensor and UserSettings to a sensor row: the sensor's type supplies an icon and a name
 * resource, and the settings format the reading and choose its unit from the type code. setSensor
 * sets dirty bit 0x8, setUserSettings sets 0x1 and invalidateAll sets 0x10, while setHomeItem and
 * setThresholdData only store their values. executeBindings rebuilds the unit and the value text
 * under mask 0x19, and the type's icon and name only under 0x18, so a settings change leaves the
 * icon alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevik.air.data.local.Home;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.uhooair.R;

public class SensorValueBinding extends PremiumInsightsSensorBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These two views have no expressions; slots 0 to 4 hold the root and the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_value, 5);
        sViewsWithIds.put(R.id.txt_optimum_range, 6);
    }
    // views
    @NonNull
    private final RelativeLayout containerLayout;
    private long mDirtyFlags = -1L;

    @SuppressWarnings({"unchecked", "UnusedDeclaration"})
    public SensorValueBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count, the highest index used (6) plus one.
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SensorValueBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        this.iconView.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.statusView.setTag(null);
        this.unitView.setTag(null);
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is in both masks, 0x19 and 0x18, so a full invalidation refreshes all four
            // views.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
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
    public void setHomeItem(@Nullable Home.HomeItem HomeItem) {
        this.mHomeItem = HomeItem;
    }
    @Override
    public void setThresholdData(@Nullable Home.HomeThresholdData ThresholdData) {
        // Like setHomeItem, this stores the value without setting a dirty bit or scheduling a
        // rebind.
        this.mThresholdData = ThresholdData;
    }
    @Override
    public void setSensor(@Nullable Sensor Sensor) {
        this.mSensor = Sensor;
        synchronized(this) {
            // 0x8 is in both masks, since the sensor feeds the icon and name as well as the value
            // and unit.
            mDirtyFlags |= 0x8L;
        }
        // 19 is the binding id of the sensor variable.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setUserSettings(@Nullable UserSettings UserSettings) {
        this.mUserSettings = UserSettings;
        synchronized(this) {
            // 0x1 is only in mask 0x19, so new settings re-format the value and unit but skip the
            // icon and name.
            mDirtyFlags |= 0x1L;
        }
        // 20 is the binding id of the user settings variable.
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // This binding observes no fields, so field changes never dirty it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserSettings userSettings = mUserSettings;
        Sensor sensor = mSensor;
        float sensorValue = 0.0F;
        SensorType sensorType = null;
        java.lang.String userSettingsGetSensorUnit = null;
        java.lang.String userSettingsGetFormattedValue = null;
        java.lang.String sensorTypeCode = null;
        int sensorTypeGetNameRes = 0;
        int sensorTypeGetIconRes = 0;

        if ((dirtyFlags & 0x19L) != 0) {


                // A null sensor gives value 0.0 and a null type, and so a null type code.
                if (sensor != null) {
                    // read sensor.value
                    sensorValue = sensor.getValue();
                    // read sensor.type
                    sensorType = sensor.getType();
                }


                if (sensorType != null) {
                    // read sensor.type.code
                    sensorTypeCode = sensorType.getCode();
                }


                // Null settings leave the unit and the value text null, which clears both views;
                // with settings present, a null type code is still passed to both calls.
                if (userSettings != null) {
                    // read userSettings.getSensorUnit(sensor.type.code)
                    userSettingsGetSensorUnit = userSettings.getSensorUnit(sensorTypeCode);
                    // read userSettings.getFormattedValue(sensor.type.code, sensor.value)
                    userSettingsGetFormattedValue = userSettings.getFormattedValue(sensorTypeCode, sensorValue);
                }
            // 0x18 is a subset of 0x19, so this check can sit inside the outer block.
            if((dirtyFlags & 0x18L) != 0) {

                    if (sensorType != null) {
                        // read sensor.type.getNameRes(getRoot().getContext())
                        sensorTypeGetNameRes = sensorType.getNameRes(getRoot().getContext());
                        // read sensor.type.getIconRes(getRoot().getContext())
                        sensorTypeGetIconRes = sensorType.getIconRes(getRoot().getContext());
                    }
            }
        }

        if ((dirtyFlags & 0x18L) != 0) {
            app.ui.state.BindingAdapters.setImageResource(this.iconView, sensorTypeGetIconRes);
            // TextView.setText(int) with 0 would throw Resources.NotFoundException, so id 0 clears
            // the text instead.
            if (sensorTypeGetNameRes != 0) {
                this.statusView.setText(sensorTypeGetNameRes);
            } else {
                this.statusView.setText(null);
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitView, userSettingsGetSensorUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueView, userSettingsGetFormattedValue);
        }
    }
}
