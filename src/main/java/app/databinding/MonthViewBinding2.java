/*
 * Binds a month view layout. An AnalyticsMonthView and two TextViews at slots 1 to 3 go to the
 * parent class, while the slot 0 ConstraintLayout root stays in a private field here. The only
 * binding logic is the dirty flag: invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevik.air.app.widget.AnalyticsMonthView;
import com.uhooair.R;

public class MonthViewBinding2 extends MonthViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The array size of 4 passed to mapBindings covers slot 0 plus these three ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_month_view, 1);
        sViewsWithIds.put(R.id.tvPollutantsTitle, 2);
        sViewsWithIds.put(R.id.tvTopPollutants, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // dirty flags
    private long mDirtyFlags = -1L;

    public MonthViewBinding2(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MonthViewBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (AnalyticsMonthView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        // The parent call takes no slot 0 view, so the root is cast and kept here, and its tag is
        // cleared before setRootTag attaches this binding.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * No observable fields exist, so nothing ever triggers a rebind from here.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    /**
     * True for any nonzero flag, including the starting -1, until executeBindings runs.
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
