/*
 * Binds a layout of fifteen slots: the root at slot 0 and fourteen child views found through the
 * id table. Nothing is bound by expression and nothing is observed, so the dirty mask only tracks
 * whether a pass is pending. invalidateAll sets the mask to 1 and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero. The private
 * constructor casts each slot to the superclass's parameter types and calls invalidateAll after
 * tagging the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class ScreenEmptyBinding extends SettingsScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;

    /**
     * -1 keeps hasPendingBindings true before the constructor's invalidateAll sets 1.
     */
    private long mDirtyFlags = -1;

    static {
        // No includes; the ids fill slots 1 to 14, and mapBindings is given 15 so that slot 0
        // holds the root.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.img_sad, 3);
        sViewsWithIds.put(R.id.txt_title, 4);
        sViewsWithIds.put(R.id.txt_desc, 5);
        sViewsWithIds.put(R.id.txt_items_footer, 6);
        sViewsWithIds.put(R.id.txt_premium_item1, 7);
        sViewsWithIds.put(R.id.txt_premium_item2, 8);
        sViewsWithIds.put(R.id.txt_premium_item3, 9);
        sViewsWithIds.put(R.id.txt_premium_item5, 10);
        sViewsWithIds.put(R.id.txt_desc_footer, 11);
        sViewsWithIds.put(R.id.view_space, 12);
        sViewsWithIds.put(R.id.btn_continue_basic, 13);
        sViewsWithIds.put(R.id.btn_reactivate, 14);
    }

    public ScreenEmptyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since zero local fields are declared and no observed change can need a
        // rebind.
        return false;

    }

    @Override
    protected void executeBindings() {
        // Clearing the mask is the whole pass; the views keep whatever the layout or other code
        // sets on them.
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

    private ScreenEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields; the views go in the superclass's parameter order, starting with slots
        // 13 and 14 and placing slot 4 near the end.
        super(
                bindingComponent,
                root,
                0,
                (Button) bindings[13],
                (Button) bindings[14],
                (ImageView) bindings[3],
                (View) bindings[1],
                (Toolbar) bindings[2],
                (TextView) bindings[5],
                (TextView) bindings[11],
                (LinearLayout) bindings[6],
                (TextView) bindings[7],
                (TextView) bindings[8],
                (TextView) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[4],
                (View) bindings[12]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        // setRootTag lets this binding be found from the root view, and invalidateAll schedules
        // the first pass.
        setRootTag(root);
        invalidateAll();
    }
}
