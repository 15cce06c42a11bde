/*
 * Binds a layout with an included centered-text toolbar, an included loading view and one button
 * found by id, and passes binding work on to the two includes. Local field ids 0 and 1 and a full
 * invalidation each set their own bit in dirtyFlags. executeBindings resets the bits and runs the
 * footer's pending bindings, then the toolbar's.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class DialogButtonBinding extends ButtonFooterBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Four slots: the root at 0, the toolbar include at 1, the loading include at 2 and the
        // button id at 3. The constructor's casts rely on this order.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                4);
        INCLUDES.setIncludes(
                0,
                new String[]{"toolbar_center_text", "view_loading"},
                new int[]{1, 2},
                new int[]{R.layout.toolbar_center_text,
                        R.layout.view_loading});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.button, 3);
    }

    // views
    private final ConstraintLayout rootLayout;
    // dirty flag
    private long dirtyFlags = -1;

    public DialogButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, SPARSE_VIEWS));
    }

    private DialogButtonBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // 2 is the number of local field ids, one for each case in onFieldChange.
        super(bindingComponent, root, 2
                , (Button) bindings[3]
                , (LoadingBindingBase) bindings[2]
                , (ToolbarIncludeBindingBase) bindings[1]
        );
        // Marking the includes as contained routes any rebind they request through this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setContainedBinding(this.footer);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Bits: local field 0 sets 0x1, local field 1 sets 0x2 and invalidateAll sets 0x4; only
        // field id 0 counts in either handler.
        switch (localFieldId) {
            case 0:
                return onChangeHeaderState((ToolbarIncludeBindingBase) object, fieldId);
            case 1:
                return onChangeLoadingState((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoadingState(LoadingBindingBase LoadingBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeHeaderState(ToolbarIncludeBindingBase ToolbarIncludeBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view here depends on the flags, so clearing them is all the work this layout does
        // itself.
        synchronized (this) {
            this.dirtyFlags = 0;
        }


        // sub layouts
        ViewDataBinding.executeBindingsOn(this.footer);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // An include with unexecuted changes keeps this binding pending even when its own flags
        // are zero.
        if (this.footer.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any 0x1 or 0x2 bits already set; the full rebind covers them.
            dirtyFlags = 0x4L;
        }
        this.footer.invalidateAll();
        this.toolbar.invalidateAll();

        requestRebind();
    }

    // hand the lifecycle owner on to the included layouts
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the owner, so any LiveData they observe follows this binding's
        // lifecycle.
        this.footer.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
