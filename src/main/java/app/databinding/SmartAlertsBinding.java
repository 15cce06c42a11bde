package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Binding for the smart alerts screen: an app bar include, a loading view include and fifteen
 * sensor threshold row includes, whose changes are tracked in one dirty bit mask.
 */
public class SmartAlertsBinding extends HomeBinding4 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final IncludeAppBarBinding appBarAction;
    private final ConstraintLayout footerLayout;
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout sectionLayout;
    /**
     * Starts with every bit set so the first hasPendingBindings call reports work before the
     * constructor's invalidateAll narrows the mask.
     */
    private long dirtyFlags = -1L;

    public SmartAlertsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The layout holds 29 tagged or id'd views; mapBindings fills a 29-slot array whose
        // indexes match sIncludes and sViewsWithIds below.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * The loading view is listened to as local field 11, so its change sets bit 11 (0x800); only
     * field id 0, meaning the whole included binding, marks it dirty.
     */
    private boolean onChangeViewLoadingBinding(LoadingViewBinding ViewLoadingBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Threshold row n marks bit n of dirtyFlags, for example row 10 sets 0x400 and row 15 sets
     * 0x8000; any other field id is ignored and returns false.
     */
    private boolean onChangeSensorThresholdBinding0(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 10 (0x400) belongs to local field 10.
     */
    private boolean onChangeSensorThresholdBinding10(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 15 (0x8000) is the highest child bit; bit 16 is reserved for invalidateAll.
     */
    private boolean onChangeSensorThresholdBinding15(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding8(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding1(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding9(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding4(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding5(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding7(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 12 (0x1000) follows the loading view's bit 11, so threshold handlers skip 11.
     */
    private boolean onChangeSensorThresholdBinding12(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding2(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding13(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding3(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding6(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSensorThresholdBinding14(ItemSettingRowBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSensorThresholdBinding0((ItemSettingRowBinding) object, fieldId);
            case 1:
                return onChangeSensorThresholdBinding1((ItemSettingRowBinding) object, fieldId);
            case 2:
                return onChangeSensorThresholdBinding2((ItemSettingRowBinding) object, fieldId);
            case 3:
                return onChangeSensorThresholdBinding3((ItemSettingRowBinding) object, fieldId);
            case 4:
                return onChangeSensorThresholdBinding4((ItemSettingRowBinding) object, fieldId);
            case 5:
                return onChangeSensorThresholdBinding5((ItemSettingRowBinding) object, fieldId);
            case 6:
                return onChangeSensorThresholdBinding6((ItemSettingRowBinding) object, fieldId);
            case 7:
                return onChangeSensorThresholdBinding7((ItemSettingRowBinding) object, fieldId);
            case 8:
                return onChangeSensorThresholdBinding8((ItemSettingRowBinding) object, fieldId);
            case 9:
                return onChangeSensorThresholdBinding9((ItemSettingRowBinding) object, fieldId);
            case 10:
                return onChangeSensorThresholdBinding10((ItemSettingRowBinding) object, fieldId);
            case 11:
                return onChangeViewLoadingBinding((LoadingViewBinding) object, fieldId);
            case 12:
                return onChangeSensorThresholdBinding12((ItemSettingRowBinding) object, fieldId);
            case 13:
                return onChangeSensorThresholdBinding13((ItemSettingRowBinding) object, fieldId);
            case 14:
                return onChangeSensorThresholdBinding14((ItemSettingRowBinding) object, fieldId);
            case 15:
                return onChangeSensorThresholdBinding15((ItemSettingRowBinding) object, fieldId);
            // Unknown ids report no change, so nothing is rebound.
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.appBarAction.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold1.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold2.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold3.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold4.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold5.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold6.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold7.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold8.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold9.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold10.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold11.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold12.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold13.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold14.setLifecycleOwner(lifecycleOwner);
        this.sensorThreshold15.setLifecycleOwner(lifecycleOwner);
        this.viewLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // This layout binds no expressions itself; its only work is flushing each included
        // binding.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.appBarAction);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold1);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold2);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold3);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold4);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold5);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold6);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold7);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold8);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold9);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold10);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold11);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold12);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold13);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold14);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.sensorThreshold15);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.viewLoading);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.appBarAction.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold1.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold2.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold3.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold4.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold5.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold6.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold7.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold8.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold9.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold10.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold11.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold12.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold13.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold14.hasPendingBindings()) {
            return true;
        }
        if (this.sensorThreshold15.hasPendingBindings()) {
            return true;
        }
        if (this.viewLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is bit 16, one above the sixteen child bits 0 to 15, marking a full rebind
            // distinct from any single child change.
            this.dirtyFlags = 65536L;
        }
        this.appBarAction.invalidateAll();
        this.sensorThreshold1.invalidateAll();
        this.sensorThreshold2.invalidateAll();
        this.sensorThreshold3.invalidateAll();
        this.sensorThreshold4.invalidateAll();
        this.sensorThreshold5.invalidateAll();
        this.sensorThreshold6.invalidateAll();
        this.sensorThreshold7.invalidateAll();
        this.sensorThreshold8.invalidateAll();
        this.sensorThreshold9.invalidateAll();
        this.sensorThreshold10.invalidateAll();
        this.sensorThreshold11.invalidateAll();
        this.sensorThreshold12.invalidateAll();
        this.sensorThreshold13.invalidateAll();
        this.sensorThreshold14.invalidateAll();
        this.sensorThreshold15.invalidateAll();
        this.viewLoading.invalidateAll();
        // Requested after children are invalidated so the next frame rebinds every child as well.
        requestRebind();
    }

    static {
        // Slot 1 includes the app bar at index 4, slot 2 the loading view at index 20, slot 3 the
        // fifteen threshold rows at indexes 5 to 19.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, new String[]{"app_bar_action_opaque"}, new int[]{4}, new int[]{com.uhooair.R.layout.app_bar_action_opaque});
        sIncludes.setIncludes(2, new String[]{"view_loading"}, new int[]{20}, new int[]{com.uhooair.R.layout.view_loading});
        sIncludes.setIncludes(3, new String[]{"item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds"}, new int[]{5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}, new int[]{com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds});
        sViewsWithIds = new SparseIntArray();
        // Indexes 21 to 28 are plain views found by id rather than by binding tag.
        sViewsWithIds.put(com.uhooair.R.id.scroller, 21);
        sViewsWithIds.put(com.uhooair.R.id.layoutSmartAlert, 22);
        sViewsWithIds.put(com.uhooair.R.id.img_premium_small, 23);
        sViewsWithIds.put(com.uhooair.R.id.txt_setup_smart_alert_desc, 24);
        sViewsWithIds.put(com.uhooair.R.id.tvSmartAlerts, 25);
        sViewsWithIds.put(com.uhooair.R.id.txt_hide, 26);
        sViewsWithIds.put(com.uhooair.R.id.btn_reset_all, 27);
        sViewsWithIds.put(com.uhooair.R.id.premiumFilter, 28);
    }


    private SmartAlertsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 16 passed to the base class is the number of observed local fields, one per child
        // bit 0 to 15. Threshold rows are passed in the base class's argument order, not by index.
        super(bindingComponent, root, 16, (Button) bindings[27], (ImageView) bindings[23], (ConstraintLayout) bindings[22], (LoadingViewBinding) bindings[20], (View) bindings[28], (ScrollView) bindings[21], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[24], (CoordinatorLayout) bindings[1], (ItemSettingRowBinding) bindings[10], (ItemSettingRowBinding) bindings[15], (ItemSettingRowBinding) bindings[8], (ItemSettingRowBinding) bindings[12], (ItemSettingRowBinding) bindings[6], (ItemSettingRowBinding) bindings[16], (ItemSettingRowBinding) bindings[18], (ItemSettingRowBinding) bindings[19], (ItemSettingRowBinding) bindings[11], (ItemSettingRowBinding) bindings[14], (ItemSettingRowBinding) bindings[13], (ItemSettingRowBinding) bindings[7], (ItemSettingRowBinding) bindings[17], (ItemSettingRowBinding) bindings[5], (ItemSettingRowBinding) bindings[9]);
        this.setContainedBinding(this.viewLoading);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags set for binding lookup are cleared so they are not mistaken for app tags later.
        this.rootLayout.setTag((Object) null);
        this.appBarAction = (IncludeAppBarBinding) bindings[4];
        this.setContainedBinding(this.appBarAction);
        this.sectionLayout = (ConstraintLayout) bindings[2];
        this.sectionLayout.setTag((Object) null);
        this.footerLayout = (ConstraintLayout) bindings[3];
        this.footerLayout.setTag((Object) null);
        this.coordinatorLayout.setTag((Object) null);
        this.setContainedBinding(this.sensorThreshold6);
        this.setContainedBinding(this.sensorThreshold11);
        this.setContainedBinding(this.sensorThreshold4);
        this.setContainedBinding(this.sensorThreshold8);
        this.setContainedBinding(this.sensorThreshold2);
        this.setContainedBinding(this.sensorThreshold12);
        this.setContainedBinding(this.sensorThreshold14);
        this.setContainedBinding(this.sensorThreshold15);
        this.setContainedBinding(this.sensorThreshold7);
        this.setContainedBinding(this.sensorThreshold10);
        this.setContainedBinding(this.sensorThreshold9);
        this.setContainedBinding(this.sensorThreshold3);
        this.setContainedBinding(this.sensorThreshold13);
        this.setContainedBinding(this.sensorThreshold1);
        this.setContainedBinding(this.sensorThreshold5);
        this.setRootTag(root);
        // Sets bit 16 and requests the first rebind, replacing the all-ones starting mask.
        this.invalidateAll();
    }
}
