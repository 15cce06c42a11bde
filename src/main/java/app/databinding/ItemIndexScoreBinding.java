/*
 * Connects an index score item layout. mapBindings fills six slots, the root ConstraintLayout at 0
 * and five views listed by id at 1 to 5. The private constructor passes the guideline and four
 * text views on to ViewIndexLayoutBinding. No binding variables exist, so the dirty flags only
 * show whether the first pass is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class ItemIndexScoreBinding extends ViewIndexLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow this table, not the superclass parameter order. For example,
        // txt_index_level in slot 2 is the second argument below, right after the guideline from
        // slot 3.
        sViewsWithIds.put(com.uhooair.R.id.txt_index_name, 1);
        sViewsWithIds.put(com.uhooair.R.id.txt_index_level, 2);
        sViewsWithIds.put(com.uhooair.R.id.guideline, 3);
        sViewsWithIds.put(com.uhooair.R.id.txt_index_score, 4);
        sViewsWithIds.put(com.uhooair.R.id.txt_index_max, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemIndexScoreBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root plus the five listed ids, the highest being 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemIndexScoreBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1 rather than ORing it, replacing the all-ones initial value.
                // executeBindings then zeroes it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // This layout has no expressions, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
