/*
 * Binds a loading layout: a FrameLayout root holding an overlay view, a progress spinner and a
 * progress text, with no variables. Binding does no view work. invalidateAll sets a dirty flag and
 * requests a rebind, and executeBindings clears the flag so that hasPendingBindings becomes false.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class LoadingBindingImpl extends LoadingBindingBase  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // The id-mapped views take indices 1 to 3 of a 4-slot array, with the root at 0.
        VIEWS_WITH_IDS.put(R.id.view_overlay, 1);
        VIEWS_WITH_IDS.put(R.id.progress_spin, 2);
        VIEWS_WITH_IDS.put(R.id.progress_text, 3);
    }

    @NonNull
    private final FrameLayout mRootView;

    /**
     * Starts at -1, so the binding counts as pending until its first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public LoadingBindingImpl(@Nullable DataBindingComponent bindingComponent,
                            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private LoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants the spinner, then the text, then the overlay, so the indices
        // run 2, 3, 1 rather than in order.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[1]
            );
        this.mRootView = (FrameLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        // Called last so the first rebind request sees a fully built binding.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change can make this binding dirty.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
