/*
 * Concrete binding for a date-time picker layout. It finds the root FrameLayout and six wheel
 * pickers in the inflated tree and hands the wheels to the DateTimePickerBinding constructor. It
 * has no variables and observes no fields, so its dirty flag only records whether the first, empty
 * bind pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uhooair.R;

public class DateTimePickerBinding2 extends DateTimePickerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        sViewIds.put(R.id.wheel_year_picker, 1);
        sViewIds.put(R.id.wheel_month_picker, 2);
        sViewIds.put(R.id.wheel_day_picker, 3);
        sViewIds.put(R.id.wheel_hour_picker, 4);
        sViewIds.put(R.id.wheel_minute_picker, 5);
        sViewIds.put(R.id.wheel_ampm_picker, 6);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    // pending-rebind flags; -1 until the first bind
    private long mDirtyFlags = -1L;

    public DateTimePickerBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, sViewIds));
    }
    private DateTimePickerBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order the parent constructor declares its parameters (6, 3, 4,
        // 5, 2, 1), not in slot order. A change to sViewIds must be mirrored in these casts.
        super(bindingComponent, root, 0
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[6]
            , (com.aigestudio.wheelpicker.widgets.WheelDayPicker) bindings[3]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[4]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[5]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[2]
            , (com.aigestudio.wheelpicker.widgets.WheelYearPicker) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find the root. setRootTag
        // then records this binding on the root view so it can be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind; the first executeBindings pass clears the
        // flag again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so clearing the flag is the whole pass; afterwards
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
