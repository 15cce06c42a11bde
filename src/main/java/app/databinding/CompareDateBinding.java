/*
 * Binds the compare-date layout. Five id-only views at slots 1 to 5 are taken from the mapBindings
 * array and passed to the parent class. Slot 0, the root ConstraintLayout, is kept in this class's
 * own private field. It has no variables, so its dirty flag only records whether a queued pass has
 * run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.uhooair.R;

public class CompareDateBinding extends CompareOneDateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1; the array size of 6 passed to mapBindings covers slot 0 plus these five.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_compare_date, 1);
        sViewsWithIds.put(R.id.img_chevron_left, 2);
        sViewsWithIds.put(R.id.txt_compare_date, 3);
        sViewsWithIds.put(R.id.img_chevron_right, 4);
        sViewsWithIds.put(R.id.img_go_to_latest_date, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout3;
    // dirty flags
    private long mDirtyFlags = -1L;

    public CompareDateBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CompareDateBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
        );
        // The parent call takes no slot 0 view, so the root is cast and kept here before its tag
        // is cleared and the binding is attached to root.
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observable fields exist, so a change never triggers a rebind.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    /**
     * The flag becomes 1 on invalidateAll and 0 after executeBindings. Any nonzero value counts as
     * pending, including the starting value of -1.
     */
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
