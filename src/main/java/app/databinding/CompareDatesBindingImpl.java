/*
 * Binds a compare-dates layout made of a guideline and two date text views. It holds no variables,
 * so binding only clears its dirty flag. mapBindings fills four slots, with the root at 0 and the
 * three id-mapped views at 1 to 3, and the constructor passes those views to the base class before
 * calling invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class CompareDatesBindingImpl extends CompareDatesBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        // There are no included layouts, so there is no include table.
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.guideline_50, 1);
        VIEWS_WITH_IDS.put(R.id.txt_compare_date1, 2);
        VIEWS_WITH_IDS.put(R.id.txt_compare_date2, 3);
    }

    @NonNull
    private final ConstraintLayout mRootView;

    /**
     * Starts at -1, so hasPendingBindings reports true even before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    public CompareDatesBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private CompareDatesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and nothing can trigger a
        // rebind from here.
        return false;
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; clearing the flag is all it takes for
        // hasPendingBindings to return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
