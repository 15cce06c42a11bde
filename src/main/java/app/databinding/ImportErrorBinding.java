/*
 * Binds a scrollable layout of six slots whose five child views are found only through the id
 * table, with no expressions and no observed fields. The dirty mask only answers
 * hasPendingBindings. invalidateAll sets the mask to 1 and schedules a pass, and executeBindings
 * only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class ImportErrorBinding extends DialogListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final NestedScrollView scrollRoot;

    /**
     * -1 keeps a pass pending until the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    static {
        // No includes; slots 1 to 5 are filled from the id table, and slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.importingErrorTv, 1);
        sViewsWithIds.put(R.id.importErrorRecyclerView, 2);
        sViewsWithIds.put(R.id.importingErrorNoteTv, 3);
        sViewsWithIds.put(R.id.contactSupportBtn, 4);
        sViewsWithIds.put(R.id.continueBtn, 5);
    }

    public ImportErrorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor declares zero local fields, and this always returns false, so no rebind
        // is requested from here.
        return false;

    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private ImportErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the five views in its own parameter order, starting with slot 4
        // and ending with slot 1.
        super(
                bindingComponent,
                root,
                0,
                (Button) bindings[4],
                (Button) bindings[5],
                (RecyclerView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[1]
        );
        this.scrollRoot = (NestedScrollView) bindings[0];
        this.scrollRoot.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
