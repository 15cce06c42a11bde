/*
 * Binds a date picker layout under a LinearLayout root. A toolbar is pulled in as an included
 * binding in slot 1, and three wheel pickers are found by id in slots 2 to 4. The toolbar is the
 * only observed field, and its changes set bit 0x1. invalidateAll() sets 0x2, invalidates the
 * toolbar and requests a rebind. executeBindings() clears the bits and runs the toolbar's pending
 * bindings, so the wheels get no bound values here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.uhooair.R;

public class DatePickerBinding extends BaseDatePickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // There are five slots: the root at 0, the included toolbar at 1 and the three wheels at 2
        // to 4.
        includes = new ViewDataBinding.IncludedLayouts(5);
        includes.setIncludes(0
                , new String[] {"toolbar_center_text_icon"}
                , new int[] {1}
                , new int[] {R.layout.toolbar_center_text_icon});
        // The wheels are looked up by id. Their slot order, month 2, day 3 and year 4, must match
        // the casts in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.wheel_month_picker, 2);
        viewsWithIds.put(R.id.wheel_day_picker, 3);
        viewsWithIds.put(R.id.wheel_year_picker, 4);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public DatePickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private DatePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included toolbar binding, which onFieldChange handles
        // as local id 0.
        super(bindingComponent, root, 1
                , (ToolbarCenterTextIconBinding) bindings[1], (WheelDayPicker) bindings[3]
                , (WheelPicker) bindings[2], (WheelYearPicker) bindings[4]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registering the toolbar lets its pending work show up through hasPendingBindings() and be executed from
        // executeBindings().
        setContainedBinding(this.titleBar);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment overwrites any toolbar bit, which has no effect here because
            // executeBindings() tests no bits.
            dirtyFlags = 0x2L;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarState((ToolbarCenterTextIconBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarState(ToolbarCenterTextIconBinding ToolbarState, int fieldId) {
        // Only field id 0, the whole-object change, marks this binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The toolbar gets the same owner, so any LiveData it observes follows this binding's
        // lifecycle.
        this.titleBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }

        // This runs the toolbar's own pending bindings after this binding's bits are cleared.
        ViewDataBinding.executeBindingsOn(this.titleBar);
    }

}
