/*
 * Binds a loading dialog layout of four views that carries no expressions. mapBindings fills slot
 * 0 with the root ConstraintLayout and slots 1 to 3 with views found by id, and the private
 * constructor hands them to the superclass. No fields are observed, so onFieldChange always
 * returns false. dirtyFlags changes only through invalidateAll, which sets it to 1, and
 * executeBindings, which clears it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class LoadingDialogBinding extends ViewAnalyticsMonthItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags = -1L;

    public LoadingDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 slots are the root plus the three id entries in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which here only clears the flag.
        requestRebind();
    }

    static  {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loader, 1);
        sViewsWithIds.put(R.id.txt_loading_title, 2);
        sViewsWithIds.put(R.id.txt_loading_desc, 3);
    }


    private LoadingDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the count of observed local fields. bindings[3] (txt_loading_desc) comes before
        // bindings[2] (txt_loading_title) to match the superclass parameter order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[2]);
        // Only the root's mapping tag is cleared; the other three views were located by id.
        this.container.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
}
