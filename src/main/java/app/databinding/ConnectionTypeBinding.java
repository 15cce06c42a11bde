/*
 * Binds a layout that holds a toolbar, a recycler view, a guideline and a button, found by id in
 * slots 1 to 4 with the root in slot 0, and hands them to the base class. It observes nothing and
 * sets no values. invalidateAll() marks it dirty and requests a rebind, and executeBindings() only
 * clears the bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class ConnectionTypeBinding extends BaseRecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Each id maps to the slot index that mapBindings fills. These slot numbers must match the
        // casts in the constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.guideline_50, 1);
        viewsWithIds.put(R.id.toolbar, 2);
        viewsWithIds.put(R.id.connectionTypeRecyclerView, 3);
        viewsWithIds.put(R.id.nextButton, 4);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ConnectionTypeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ConnectionTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, which is why onFieldChange() has no cases and always
        // returns false.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[3], (Guideline) bindings[1], (Button) bindings[4]
                , (Toolbar) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough, since a full invalidation is the only source of change here.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values depend on any model, so clearing the bits is the whole pass.
            this.dirtyFlags = 0;
        }
    }
}
