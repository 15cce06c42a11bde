/*
 * Binds the pre-setup list screen, which wraps a toolbar include and a loading include around a
 * title and a recycler view, and has no variables. mapBindings fills a five-slot array: the root
 * at 0, the two includes at 1 and 2, and the two id-tagged views at 3 and 4. A dirty-flag word
 * guarded by the instance lock is marked by invalidateAll and by the two change handlers.
 * hasPendingBindings also asks both includes, and executeBindings clears the word and then runs
 * each include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class PreSetupBinding extends FragmentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // 0x1: toolbar include changed, 0x2: loading include changed, 0x4: full rebind
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit directly under the root at slot 0, and their bindings go to slots 1
        // and 2 in the listed order.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_base", "view_loading"},
            new int[] {1, 2},
            new int[] {com.uhooair.R.layout.toolbar_base, com.uhooair.R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.txt_title, 3);
        sViewsWithIds.put(com.uhooair.R.id.recyclerView_pre_setup, 4);
    }

    public PreSetupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PreSetupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are two observable local fields, one per include; onFieldChange numbers them 0 for
        // the toolbar and 1 for the loading view.
        super(bindingComponent, root, 2
            , (LoadingBindingBase) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (ToolbarOnlyBinding) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Linking each include lets its own rebind requests go through this binding.
        setContainedBinding(this.includeToolbar);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.includeFooter);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock, but the includes are asked after the lock is
        // released, so the answer is not one atomic snapshot.
        if (includeFooter.hasPendingBindings()) {
            return true;
        }
        if (includeToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        includeFooter.invalidateAll();
        includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the same owner as this binding; skipping one would leave it out of
        // lifecycle-aware updates.
        includeFooter.setLifecycleOwner(lifecycleOwner);
        includeToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarOnlyBinding) object, fieldId);
            case 1 :
                return onChangeLoadingState((LoadingBindingBase) object, fieldId);
        }
        return false;
    }
    // field id 0 means the whole included binding changed
    private boolean onChangeToolbar(ToolbarOnlyBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingState(LoadingBindingBase LoadingState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared first, so a change raised while the includes run marks a new
            // bit instead of being wiped afterwards.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(includeFooter);
        ViewDataBinding.executeBindingsOn(includeToolbar);
    }
}
