/*
 * Binds a date-and-time picker screen made of five wheel pickers below an included toolbar layout.
 * The constructor maps seven slots, passes them to the parent class in its own argument order,
 * registers the toolbar as a contained child and invalidates everything to schedule a first pass.
 * Dirty bits are kept in one long under a lock; a rebind pass clears them and runs the toolbar
 * binding's pending work, and pending state counts both this binding and the toolbar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.uhooair.R;

public class DatePickerBinding3 extends DatePickerBinding2  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private final LinearLayout rootLayout;
    /**
     * Initial value -1 sets every bit, so a pass is reported pending until executeBindings first
     * runs.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        // The root in slot 0 includes toolbar_center_text_icon, whose binding goes into slot 1.
        includes.setIncludes(0, new String[] { "toolbar_center_text_icon" }, new int[] { 1 }, new int[] { R.layout.toolbar_center_text_icon });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.wheel_year_picker, 2);
        viewsWithIds.put(R.id.wheel_month_picker, 3);
        viewsWithIds.put(R.id.wheel_day_picker, 4);
        viewsWithIds.put(R.id.wheel_hour_picker, 5);
        // The five wheels take slots 2 to 6, so seven slots in all are mapped.
        viewsWithIds.put(R.id.wheel_ampm_picker, 6);
    }

    public DatePickerBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private DatePickerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the included toolbar, handled as local id 0 in
        // onFieldChange; the hour and AM/PM wheels are passed as plain WheelPicker.
        super(bindingComponent, root, 1, (ToolbarCenterTextIconBinding)bindings[1], (WheelPicker)bindings[6], (WheelDayPicker)bindings[4], (WheelPicker)bindings[5], (WheelPicker)bindings[3], (WheelYearPicker)bindings[2]);
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the root's marker tag once it has been mapped.
        this.rootLayout.setTag(null);
        // Makes this binding the toolbar's container, so changes in the toolbar route through this
        // binding's rebind.
        this.setContainedBinding(this.toolbarInclude);
        // Stores this binding as the root view's tag, where it can later be fetched from the view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeToolbarCenter(ToolbarCenterTextIconBinding toolbarCenter, int fieldId) {
        // Only field id 0 sets bit 1; other ids leave the flags untouched and return false.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeToolbarCenter((ToolbarCenterTextIconBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so its observers follow the same lifecycle as this
        // binding.
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // The toolbar's pending bindings run as part of this pass rather than on their own
        // schedule.
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Checks the child only after this binding's own bits are found clear.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Writes bit 2 outright, then invalidates the toolbar before asking for a rebind.
            this.dirtyFlags = 2L;
        }
        this.toolbarInclude.invalidateAll();
        this.requestRebind();
    }

}
