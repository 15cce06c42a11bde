/*
 * Connects a cancel-subscription layout to the view fields that ToolbarListBinding declares. The
 * public constructor has mapBindings fill a 12-slot array with the root and eleven views listed by
 * id. The private constructor then casts each slot and passes it up. The layout has no binding
 * variables, so the dirty flags only record whether the first binding pass is still due, and
 * executeBindings clears them without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class FragmentCancelSubscriptionBinding extends ToolbarListBinding  {

    /**
     * Null, so mapBindings gets no table of included layouts for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * highest slot here, 11, sets the array size of 12 passed below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.loader, 1);
        sViewsWithIds.put(com.uhooair.R.id.toolbar, 2);
        sViewsWithIds.put(com.uhooair.R.id.img_cloud, 3);
        sViewsWithIds.put(com.uhooair.R.id.txt_title, 4);
        sViewsWithIds.put(com.uhooair.R.id.txt_desc, 5);
        sViewsWithIds.put(com.uhooair.R.id.txt_question, 6);
        sViewsWithIds.put(com.uhooair.R.id.recycler_cancel_reasons, 7);
        sViewsWithIds.put(com.uhooair.R.id.view_space, 8);
        sViewsWithIds.put(com.uhooair.R.id.btn_cancel, 9);
        sViewsWithIds.put(com.uhooair.R.id.btn_keep_premium, 10);
        sViewsWithIds.put(com.uhooair.R.id.view_btn_cover, 11);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentCancelSubscriptionBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // If an id is added to sViewsWithIds, this count must become one more than the new highest
        // slot, or mapBindings has no slot for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCancelSubscriptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[8]
            );
        // Slot 0 is the root ConstraintLayout and is kept in this class's own field. Its tag is
        // cleared after lookup, and setRootTag then tags root with this binding.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. It replaces the all-ones starting value of
                // mDirtyFlags with the single bit 0x1, so hasPendingBindings stays true until
                // executeBindings runs.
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
        // The super call registered zero observable fields, so only the default branch exists, and
        // every change report returns false without asking for a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply to views, so zeroing the flags is the whole pass and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
