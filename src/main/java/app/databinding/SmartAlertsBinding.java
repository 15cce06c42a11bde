/*
 * Binds a smart-alert screen built from an app bar include, a loading include, fifteen
 * item_device_edit_sensor_thresholds includes and eight id-located views, all resolved into 29
 * slots by mapBindings. Local fields 0 to 15 carry change notices: field 11 is cast as
 * LoadingBindingBase and the others as RangeFilterBinding. onFieldChange sends each to a handler
 * that sets bit 1 << id in dirtyFlags, and invalidateAll sets bit 16. No expression reads these
 * bits. executeBindings just clears the word and runs each child, and lifecycle owner,
 * invalidation and pending checks are passed on to all seventeen included bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class SmartAlertsBinding extends HomeBinding4 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the app bar include from slot 4. It has no case in onFieldChange, so its changes reach
     * this binding only through hasPendingBindings and executeBindings.
     */
    private final IncludeAppBarBinding appBarAction;
    /**
     * Slot 3, the parent of the fifteen threshold includes in slots 5 to 19.
     */
    private final ConstraintLayout footerLayout;
    private final ConstraintLayout rootLayout;
    /**
     * Slot 2, the parent of the loading include in slot 20.
     */
    private final ConstraintLayout sectionLayout;
    /**
     * Bits 0 to 15 mirror local field ids, and bit 16 (65536) marks a full invalidation, so the
     * highest value the handlers and invalidateAll can produce together is 0x1FFFF.
     */
    private long dirtyFlags = -1L;

    public SmartAlertsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 29 slots: the root, three parent layouts, seventeen includes in slots 4 to 20 and eight
        // id views in slots 21 to 28.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 11 sets bit 0x800 (1 << 11), and only when fieldId is 0, the whole-object change
     * signal; any other fieldId returns false.
     */
    private boolean onChangeViewLoadingBinding(LoadingBindingBase LoadingBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 sets bit 1 (1 << 0).
     */
    private boolean onChangeSensorThresholdBinding0(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 10 sets bit 0x400 (1 << 10).
     */
    private boolean onChangeSensorThresholdBinding10(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 15 sets bit 0x8000 (1 << 15), the highest field bit, one below the invalidateAll
     * bit 0x10000.
     */
    private boolean onChangeSensorThresholdBinding15(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 8 sets bit 0x100 (1 << 8).
     */
    private boolean onChangeSensorThresholdBinding8(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 sets bit 2 (1 << 1).
     */
    private boolean onChangeSensorThresholdBinding1(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 9 sets bit 0x200 (1 << 9).
     */
    private boolean onChangeSensorThresholdBinding9(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 sets bit 0x10 (1 << 4).
     */
    private boolean onChangeSensorThresholdBinding4(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5 sets bit 0x20 (1 << 5).
     */
    private boolean onChangeSensorThresholdBinding5(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 7 sets bit 0x80 (1 << 7).
     */
    private boolean onChangeSensorThresholdBinding7(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 12 sets bit 0x1000 (1 << 12). Bit 11 between this and field 10 belongs to the
     * loading view.
     */
    private boolean onChangeSensorThresholdBinding12(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 sets bit 4 (1 << 2).
     */
    private boolean onChangeSensorThresholdBinding2(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 13 sets bit 0x2000 (1 << 13).
     */
    private boolean onChangeSensorThresholdBinding13(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 sets bit 8 (1 << 3).
     */
    private boolean onChangeSensorThresholdBinding3(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 6 sets bit 0x40 (1 << 6).
     */
    private boolean onChangeSensorThresholdBinding6(RangeFilterBinding SensorThresholdBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 14 sets bit 0x4000 (1 << 14).
     */
    private boolean onChangeSensorThresholdBinding14(RangeFilterBinding SensorThresholdBinding, int fieldId) {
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
        // The ids cover 0 to 15, matching the 16 passed to the superclass constructor. The casts
        // assume field 11 holds the loading view and every other field a range filter, and any id
        // outside 0 to 15 returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSensorThresholdBinding0((RangeFilterBinding) object, fieldId);
            case 1:
                return onChangeSensorThresholdBinding1((RangeFilterBinding) object, fieldId);
            case 2:
                return onChangeSensorThresholdBinding2((RangeFilterBinding) object, fieldId);
            case 3:
                return onChangeSensorThresholdBinding3((RangeFilterBinding) object, fieldId);
            case 4:
                return onChangeSensorThresholdBinding4((RangeFilterBinding) object, fieldId);
            case 5:
                return onChangeSensorThresholdBinding5((RangeFilterBinding) object, fieldId);
            case 6:
                return onChangeSensorThresholdBinding6((RangeFilterBinding) object, fieldId);
            case 7:
                return onChangeSensorThresholdBinding7((RangeFilterBinding) object, fieldId);
            case 8:
                return onChangeSensorThresholdBinding8((RangeFilterBinding) object, fieldId);
            case 9:
                return onChangeSensorThresholdBinding9((RangeFilterBinding) object, fieldId);
            case 10:
                return onChangeSensorThresholdBinding10((RangeFilterBinding) object, fieldId);
            case 11:
                return onChangeViewLoadingBinding((LoadingBindingBase) object, fieldId);
            case 12:
                return onChangeSensorThresholdBinding12((RangeFilterBinding) object, fieldId);
            case 13:
                return onChangeSensorThresholdBinding13((RangeFilterBinding) object, fieldId);
            case 14:
                return onChangeSensorThresholdBinding14((RangeFilterBinding) object, fieldId);
            case 15:
                return onChangeSensorThresholdBinding15((RangeFilterBinding) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Every included binding must get the same owner so LiveData inside it is observed; a
        // child left out of this list would stop reacting to LiveData changes.
        this.appBarAction.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter1.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter2.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter3.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter4.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter5.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter6.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter7.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter8.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter9.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter10.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter11.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter12.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter13.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter14.setLifecycleOwner(lifecycleOwner);
        this.rangeFilter15.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the children run, so a notice arriving mid-pass sets a new bit
        // and triggers another pass.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.appBarAction);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter1);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter2);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter3);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter4);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter5);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter6);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter7);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter8);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter9);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter10);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter11);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter12);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter13);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter14);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.rangeFilter15);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.loadingView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // After the own flags, each child is checked in turn, and the first pending one ends the
        // search with true.
        if (this.appBarAction.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter1.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter2.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter3.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter4.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter5.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter6.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter7.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter8.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter9.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter10.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter11.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter12.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter13.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter14.hasPendingBindings()) {
            return true;
        }
        if (this.rangeFilter15.hasPendingBindings()) {
            return true;
        }
        if (this.loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 65536 is 1 << 16, just above field 15's bit 0x8000, so a full invalidation never
            // collides with a field bit.
            this.dirtyFlags = 65536L;
        }
        // Each child is invalidated too; otherwise executeBindingsOn could skip a child that had
        // no pending work.
        this.appBarAction.invalidateAll();
        this.rangeFilter1.invalidateAll();
        this.rangeFilter2.invalidateAll();
        this.rangeFilter3.invalidateAll();
        this.rangeFilter4.invalidateAll();
        this.rangeFilter5.invalidateAll();
        this.rangeFilter6.invalidateAll();
        this.rangeFilter7.invalidateAll();
        this.rangeFilter8.invalidateAll();
        this.rangeFilter9.invalidateAll();
        this.rangeFilter10.invalidateAll();
        this.rangeFilter11.invalidateAll();
        this.rangeFilter12.invalidateAll();
        this.rangeFilter13.invalidateAll();
        this.rangeFilter14.invalidateAll();
        this.rangeFilter15.invalidateAll();
        this.loadingView.invalidateAll();
        // Schedules executeBindings for this binding and, through it, for every child.
        requestRebind();
    }

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(29);
        // Slot 1 (coordinatorLayout) holds the app bar include in slot 4, and slot 2
        // (sectionLayout) holds the loading include in slot 20.
        sIncludes.setIncludes(1, new String[]{"app_bar_action_opaque"}, new int[]{4}, new int[]{com.uhooair.R.layout.app_bar_action_opaque});
        sIncludes.setIncludes(2, new String[]{"view_loading"}, new int[]{20}, new int[]{com.uhooair.R.layout.view_loading});
        // Slot 3 (footerLayout) holds fifteen copies of the same layout in slots 5 to 19, in one
        // slot per copy.
        sIncludes.setIncludes(3, new String[]{"item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds", "item_device_edit_sensor_thresholds"}, new int[]{5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19}, new int[]{com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds, com.uhooair.R.layout.item_device_edit_sensor_thresholds});
        sViewsWithIds = new SparseIntArray();
        // The eight views located by id fill slots 21 to 28.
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
        // 16 is the local field count. The range filter slots are passed out of numeric order (10,
        // 15, 8, ...), so the superclass parameter position, not the slot number, decides which
        // rangeFilter field a slot fills.
        super(bindingComponent, root, 16, (Button) bindings[27], (ImageView) bindings[23], (ConstraintLayout) bindings[22], (LoadingBindingBase) bindings[20], (View) bindings[28], (ScrollView) bindings[21], (TextView) bindings[25], (TextView) bindings[26], (TextView) bindings[24], (CoordinatorLayout) bindings[1], (RangeFilterBinding) bindings[10], (RangeFilterBinding) bindings[15], (RangeFilterBinding) bindings[8], (RangeFilterBinding) bindings[12], (RangeFilterBinding) bindings[6], (RangeFilterBinding) bindings[16], (RangeFilterBinding) bindings[18], (RangeFilterBinding) bindings[19], (RangeFilterBinding) bindings[11], (RangeFilterBinding) bindings[14], (RangeFilterBinding) bindings[13], (RangeFilterBinding) bindings[7], (RangeFilterBinding) bindings[17], (RangeFilterBinding) bindings[5], (RangeFilterBinding) bindings[9]);
        // The loading view is linked as a contained child so its rebinds run through this binding.
        this.setContainedBinding(this.loadingView);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The mapping tags on the root and the three parent layouts are cleared once they have
        // been resolved.
        this.rootLayout.setTag((Object) null);
        this.appBarAction = (IncludeAppBarBinding) bindings[4];
        this.setContainedBinding(this.appBarAction);
        this.sectionLayout = (ConstraintLayout) bindings[2];
        this.sectionLayout.setTag((Object) null);
        this.footerLayout = (ConstraintLayout) bindings[3];
        this.footerLayout.setTag((Object) null);
        this.coordinatorLayout.setTag((Object) null);
        // Each of the fifteen range filters is also linked as a contained child, like the loading
        // view and app bar.
        this.setContainedBinding(this.rangeFilter6);
        this.setContainedBinding(this.rangeFilter11);
        this.setContainedBinding(this.rangeFilter4);
        this.setContainedBinding(this.rangeFilter8);
        this.setContainedBinding(this.rangeFilter2);
        this.setContainedBinding(this.rangeFilter12);
        this.setContainedBinding(this.rangeFilter14);
        this.setContainedBinding(this.rangeFilter15);
        this.setContainedBinding(this.rangeFilter7);
        this.setContainedBinding(this.rangeFilter10);
        this.setContainedBinding(this.rangeFilter9);
        this.setContainedBinding(this.rangeFilter3);
        this.setContainedBinding(this.rangeFilter13);
        this.setContainedBinding(this.rangeFilter1);
        this.setContainedBinding(this.rangeFilter5);
        this.setRootTag(root);
        // Sets dirtyFlags to 65536 and invalidates every child, so the first frame binds the whole
        // tree.
        this.invalidateAll();
    }
}
