/*
 * Concrete binding for a week picker: left and right chevrons around a month-year text, a
 * ViewPager2, and an included toolbar layout nested as a child binding. Construction maps six
 * slots, casts them into the base fields and links the toolbar binding as local field 0. Changes
 * in that toolbar binding set this binding's dirty bit 1. Lifecycle owner, invalidation, pending
 * checks and binding execution are all passed through to the toolbar child, keeping both in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.uhooair.R;

public class WeekPickerBinding extends ViewPagerBinding {

    private static final IncludedLayouts includedLayouts;
    // view id -> index in the mapped bindings array
    private static final SparseIntArray viewIds;

    static {
        // Six slots: root at 0, the included toolbar at 1, and the four ids below at 2 to 5.
        includedLayouts = new IncludedLayouts(6);
        // the toolbar layout is included into the root at binding index 1
        includedLayouts.setIncludes(0, new String[]{"toolbar_center_text_icon"}, new int[]{1}, new int[]{R.layout.toolbar_center_text_icon});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.img_chevron_left, 2);
        viewIds.put(R.id.txt_month_year, 3);
        viewIds.put(R.id.img_chevron_right, 4);
        viewIds.put(R.id.pager_week_picker, 5);
    }

    private final LinearLayout rootLayout;
    /**
     * Value 1 records a toolbar change and value 2 a full invalidation; -1 marks everything dirty
     * before the first bind.
     */
    private long pendingFlags = -1;

    public WeekPickerBinding(DataBindingComponent bindingComponent, View _root) {
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 6, includedLayouts, viewIds));
    }

    private WeekPickerBinding(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        // Field count 1 reserves local field 0 for the toolbar binding; arguments follow the base
        // constructor: left chevron (2), right chevron (4), pager (5), toolbar (1), then text (3).
        super(bindingComponent, _root, 1, ((AppCompatImageView) bindings[2]),
            ((AppCompatImageView) bindings[4]), ((ViewPager2) bindings[5]),
            ((ToolbarCenterTextIconBinding) bindings[1]), ((TextView) bindings[3]));
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Links the included toolbar binding to this one as its container.
        setContainedBinding(toolbarContent);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Shares the same owner with the toolbar child.
        toolbarContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field 0, the toolbar binding, is observed; other ids return false.
                return onHeaderChanged(((ToolbarCenterTextIconBinding) object), fieldId);
        }
        return false;
    }

    private boolean onHeaderChanged(ToolbarCenterTextIconBinding Header, int fieldId) {
        switch (fieldId) {
            // 0: any property of the included binding changed
            case 0: {
                synchronized (this) {
                    // OR keeps bit 2 from invalidateAll; returning true lets the library schedule
                    // a rebind.
                    pendingFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            pendingFlags = 0L;
        }
        // Own flags are cleared before the child runs, so a toolbar change arriving during the
        // child's pass sets bit 1 afresh and is not lost.
        ViewDataBinding.executeBindingsOn(toolbarContent);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar child keeps this binding dirty too.
        if (toolbarContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is separate from the child-change bit 1; the toolbar is invalidated as well so
            // both redo their binding.
            pendingFlags = 2L;
        }
        toolbarContent.invalidateAll();
        requestRebind();
    }
}
