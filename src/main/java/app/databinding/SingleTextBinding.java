/*
 * Binds a layout whose root is a single TextView, passed to the parent as its title. One slot is
 * mapped, and no data is bound: a pass only clears the dirty flag. The constructor invalidates
 * once so that first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding extends ItemBottomSheetBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;

    static {
        // With no includes and no id table, the single slot comes from the root alone.
        includes = null;
        viewsWithIds = null;
    }

    public SingleTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, is also the title, so the view's tag is cleared through the title
        // field; the 0 means no observed fields.
        super(bindingComponent, root, 0, (TextView)bindings[0]);
        this.title.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the title's text is not set here.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because the pass does nothing beyond clearing it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

}
