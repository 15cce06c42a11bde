/*
 * Binds a picker layout of six slots: the root at 0, the binding of an included
 * toolbar_center_text_icon layout at 1, and four WheelPicker views at 2 to 5. pickerHeader is the
 * one nested binding, and the lifecycle owner, invalidation, pending checks and execution are
 * forwarded to it. A change reported for local field 0 sets bit 0x1 and schedules a pass. That
 * pass only clears the mask and runs the header's pending bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.aigestudio.wheelpicker.WheelPicker;
import com.uhooair.R;

public class TimePickerBinding extends WheelPickerDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout rootLayout;

    /**
     * -1 keeps a pass pending until the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        // The root at slot 0 includes the toolbar layout, whose binding lands at slot 1; the
        // pickers at 2 to 5 come from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[]{"toolbar_center_text_icon"},
                new int[]{1},
                new int[]{R.layout.toolbar_center_text_icon}
        );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wheel_day_picker, 2);
        sViewsWithIds.put(R.id.wheel_hour_picker, 3);
        sViewsWithIds.put(R.id.wheel_minute_picker, 4);
        sViewsWithIds.put(R.id.wheel_ampm_picker, 5);
    }

    public TimePickerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private boolean onChangeToolbarModel(ToolbarCenterTextIconBinding toolbarModel, int fieldId) {
        // Only fieldId 0 sets 0x1 and asks for a rebind; other ids return false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarModel((ToolbarCenterTextIconBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.pickerHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(pickerHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pickerHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, so a pending 0x1 is dropped; the header is invalidated directly
            // afterwards.
            mDirtyFlags = 0x2L;
        }
        pickerHeader.invalidateAll();
        requestRebind();
    }

    private TimePickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count, matching onFieldChange case 0; the four pickers are passed
        // with slot 5 first, then slots 2, 3 and 4.
        super(
                bindingComponent,
                root,
                1,
                (ToolbarCenterTextIconBinding) bindings[1],
                (WheelPicker) bindings[5],
                (WheelPicker) bindings[2],
                (WheelPicker) bindings[3],
                (WheelPicker) bindings[4]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The header sends its rebind requests through this binding from here on.
        setContainedBinding(pickerHeader);
        setRootTag(root);
        invalidateAll();
    }
}
