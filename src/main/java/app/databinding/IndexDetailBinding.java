/*
 * Concrete binding for an index detail card. It maps sixteen view ids plus the root into an array,
 * passes sixteen views to the ContentCardBinding constructor and keeps the root ConstraintLayout
 * in its own field. There are no variables or observed fields, so the dirty flag only tracks the
 * first, empty bind pass. invalidateAll sets it to 1 and schedules a rebind, and executeBindings
 * sets it back to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

public class IndexDetailBinding extends ContentCardBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();

    static {
        sViewIds.put(R.id.view_item_no_data, 1);
        sViewIds.put(R.id.txt_index_title, 2);
        sViewIds.put(R.id.txt_index_desc, 3);
        sViewIds.put(R.id.img_index_info, 4);
        sViewIds.put(R.id.img_index_dot_today, 5);
        sViewIds.put(R.id.txt_index_today, 6);
        sViewIds.put(R.id.txt_index_today_level_layout, 7);
        sViewIds.put(R.id.txt_index_today_level_value, 8);
        sViewIds.put(R.id.txt_index_today_level, 9);
        sViewIds.put(R.id.txt_index_yesterday_level_layout, 10);
        sViewIds.put(R.id.txt_index_yesterday_level_value, 11);
        sViewIds.put(R.id.txt_index_yesterday_level, 12);
        sViewIds.put(R.id.img_index_dot_yesterday, 13);
        sViewIds.put(R.id.txt_index_yesterday, 14);
        sViewIds.put(R.id.highChartLayout, 15);
        sViewIds.put(R.id.transparent_view, 16);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so the binding counts as pending from construction; the constructor's
     * invalidateAll then sets it to 1.
     */
    private long mDirtyFlags = -1L;

    public IndexDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 17, sIncludes, sViewIds));
    }

    private IndexDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor's parameter order, not slot order. For example, slot
        // 15 (highChartLayout) goes first and slot 1 (view_item_no_data) goes last. A slot with
        // the wrong view type fails with ClassCastException at run time, but two swapped TextViews
        // run silently with the wrong views.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[4]
                , (android.view.View) bindings[16]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.view.View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used; setRootTag records this binding on
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass only clears the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observed field whose change could need a
        // rebind.
        return false;
    }
}
