/*
 * Concrete binding for an app bar layout that holds a toolbar and a title text view, with no
 * variables and no observed fields. The public constructor maps the root's views by id into a
 * three-slot array, and the private one casts the slots into the base fields. The dirty-flag
 * methods only track whether a rebind was asked for, because executeBindings writes nothing to the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.uhooair.R;

public class AppBarBindingImpl extends AppBarBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final IncludedLayouts includedLayouts = null;
    // view id -> index in the mapped bindings array
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar, 1);
        viewIds.put(R.id.txt_toolbar_title, 2);
    }

    /**
     * Dirty bits: -1 until the constructor's invalidateAll sets 1, then 0 after each
     * executeBindings.
     */
    private long pendingFlags = -1;

    public AppBarBindingImpl(DataBindingComponent bindingComponent, View _root) {
        // 3 is the slot count: index 0 is the root app bar layout, and 1 and 2 come from viewIds.
        this(bindingComponent, _root, ViewDataBinding.mapBindings(bindingComponent, _root, 3, includedLayouts, viewIds));
    }

    private AppBarBindingImpl(DataBindingComponent bindingComponent, View _root, Object[] bindings) {
        super(bindingComponent, _root, 0, ((AppBarLayout) bindings[0]), ((Toolbar) bindings[1]),
            ((TextView) bindings[2]));
        appBarLayout.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field count is 0, so no change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so clearing the flags is the whole bind step.
            pendingFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks everything dirty so hasPendingBindings reports true until the next
            // executeBindings.
            pendingFlags = 1L;
        }
        requestRebind();
    }
}
