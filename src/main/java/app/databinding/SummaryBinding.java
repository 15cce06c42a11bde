/*
 * Binds a summary list screen with an empty-data view, title and description texts, a RecyclerView
 * and an included loading view. It binds no values itself: its flag (1 for a loading change, 2
 * after invalidateAll) is cleared by executeBindings, which then runs the loading binding.
 * Invalidation, pending checks and the lifecycle owner are all passed on to that included binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class SummaryBinding extends LoadingListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The loading layout is included in the root (index 0) at slot 2, so slot 2 is missing
        // from the id map.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{2}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_item_no_data, 1);
        sViewsWithIds.put(R.id.txt_index_title, 3);
        sViewsWithIds.put(R.id.txt_index_desc, 4);
        sViewsWithIds.put(R.id.recyclerView_summary, 5);
    }

    public SummaryBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SummaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the loading binding as field 0, which onFieldChange
        // matches.
        super(bindingComponent, root, 1, (LoadingBindingBase) bindings[2], (RecyclerView) bindings[5], (TextView) bindings[4], (TextView) bindings[3], (View) bindings[1]);
        // Attaches the included binding as a child, so its rebind requests are run through this
        // binding.
        setContainedBinding(this.loadingView);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs after the flag is cleared, even if nothing here changed, so the included view is
        // bound in the same pass.
        executeBindingsOn(loadingView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Invalidates the included binding too, so a full rebind reaches both layouts.
        loadingView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLoading((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(LoadingBindingBase loadingBinding, int fieldId) {
        // Only field id 0 sets bit 1 and asks for a rebind; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loadingView.setLifecycleOwner(lifecycleOwner);
    }


}
