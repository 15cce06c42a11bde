/*
 * Binds an alert-dialog layout: it finds five views by id, wraps an included toolbar layout as a
 * child binding, and tracks pending work in one long of dirty bits. The constructor maps seven
 * slots, hands the views to the parent class, registers the toolbar as contained and calls
 * invalidateAll, so a first pass is scheduled. Later passes clear the bits and run the toolbar's
 * own pending bindings; nothing is written to this layout's views here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class AlertDialogBinding extends ConfirmDialogBinding  {

    /**
     * Slot 0, the root, includes toolbar_base, and that layout's binding is placed in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids to slots 2 through 6, so mapBindings returns seven slots: root, include, then
     * five views.
     */
    private static final SparseIntArray viewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass; bit 1 marks
     * a toolbar change and bit 2 a full invalidation.
     */
    private long dirtyFlags = -1L;

    static {
        includes = new ViewDataBinding.IncludedLayouts(7);
        includes.setIncludes(0, new String[] { "toolbar_base" }, new int[] { 1 }, new int[] { R.layout.toolbar_base });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.img_icon, 2);
        viewsWithIds.put(R.id.txt_title, 3);
        viewsWithIds.put(R.id.txt_msg, 4);
        viewsWithIds.put(R.id.btn_secondary, 5);
        viewsWithIds.put(R.id.btn_main, 6);
    }

    public AlertDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private AlertDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, not slot order; the 1 is the count
        // of observed local fields, the toolbar, which onFieldChange receives as local id 0.
        super(bindingComponent, root, 1, (Button)bindings[6], (Button)bindings[5], (ImageView)bindings[2], (ToolbarOnlyBinding)bindings[1], (TextView)bindings[4], (TextView)bindings[3]);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding as the toolbar's container, so the toolbar's rebinds are handled
        // through this one.
        this.setContainedBinding(this.toolbar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    private boolean onChangeToolbar(ToolbarOnlyBinding toolbar, int fieldId) {
        // Only field id 0 marks this binding dirty; any other id returns false and leaves the bits
        // unchanged.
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
                return this.onChangeToolbar((ToolbarOnlyBinding)object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the toolbar's pending bindings within this pass, because the child is not bound
        // separately.
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Work still pending in the child counts as pending here, even when this binding's own
        // bits are clear.
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits instead of OR-ing them, then invalidates the child too, so both
            // are rebound together.
            this.dirtyFlags = 2L;
        }
        this.toolbar.invalidateAll();
        this.requestRebind();
    }

}
