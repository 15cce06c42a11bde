/*
 * Binds a time picker made of a centered-text toolbar include and three wheel pickers for hour,
 * minute and AM/PM, with no variables. mapBindings fills a five-slot array: the root at 0, the
 * toolbar include at 1 and the wheels at 2 to 4. The base class receives the AM/PM wheel before
 * hour and minute. A dirty-flag word under the instance lock records either a full rebind or a
 * toolbar change. hasPendingBindings, invalidateAll, setLifecycleOwner and executeBindings also
 * reach the contained binding includeHeader.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class TimePickerBinding2 extends FragmentPickerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;

    // 0x1: toolbar include changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include sits directly under the root at slot 0, and its binding goes to slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_center_text_icon"},
            new int[] {1},
            new int[] {com.uhooair.R.layout.toolbar_center_text_icon});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.wheel_hour_picker, 2);
        sViewsWithIds.put(com.uhooair.R.id.wheel_minute_picker, 3);
        sViewsWithIds.put(com.uhooair.R.id.wheel_ampm_picker, 4);
    }

    public TimePickerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TimePickerBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There is one observable local field, number 0, which onFieldChange treats as the toolbar
        // include.
        super(bindingComponent, root, 1
            , (ToolbarCenterTextIconBinding) bindings[1]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[4]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[2]
            , (com.aigestudio.wheelpicker.WheelPicker) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // This clears the marker tag that mapping used to find the root.
        this.mboundView0.setTag(null);
        setContainedBinding(this.includeHeader);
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
        if (includeHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; writing it replaces a pending toolbar bit rather
                // than adding to it.
                mDirtyFlags = 0x2L;
        }
        includeHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        includeHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarCenterTextIconBinding) object, fieldId);
        }
        // Local field ids other than 0 reach this line and request no rebind.
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeToolbar(ToolbarCenterTextIconBinding Toolbar, int fieldId) {
        // A property-specific notice falls to the false return and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared before the include runs, so a change during the pass leaves a
            // fresh bit.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeHeader);
    }
}
