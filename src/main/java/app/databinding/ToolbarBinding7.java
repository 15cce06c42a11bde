/*
 * Binds a toolbar layout with no expressions. mapBindings resolves three slots: the Toolbar root
 * in slot 0, found by tag, and two title TextViews in slots 1 and 2, found by id. The private
 * constructor hands them to the superclass. No fields are observed, so dirtyFlags is only set to 1
 * by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class ToolbarBinding7 extends ToolbarHeaderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public ToolbarBinding7(DataBindingComponent bindingComponent, View root) {
        // The 3 slots are the root plus the two id entries in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the constructor registers 0 local fields, so no change notice is expected.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until the scheduled executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static  {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // txt_toolbar_title maps to slot 1 and txt_menu_title to slot 2.
        sViewsWithIds.put(R.id.txt_toolbar_title, 1);
        sViewsWithIds.put(R.id.txt_menu_title, 2);
    }


    private ToolbarBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] (menu title) comes before bindings[1] (toolbar title) to match the
        // superclass parameter order.
        super(bindingComponent, root, 0, (Toolbar) bindings[0], (TextView) bindings[2], (TextView) bindings[1]);
        // Only the root needed a mapping tag, so only its tag is cleared.
        this.toolbar.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
