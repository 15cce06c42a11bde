/*
 * Binds a layout with an included loading view, an included transparent app bar and a view pager
 * found by id. Local field 0 sets one dirty bit and invalidateAll sets another. executeBindings
 * clears them and runs appBarBinding's pending work, then toolbar's. The app bar binding is held
 * in this class, while the loading include is handed to the superclass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public class WalkthroughBinding extends SwipePagerBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray SPARSE_VIEWS;

    static {
        // Six slots: root 0 holds the loading include at 4, the coordinator layout at 1 holds the
        // app bar include at 3, slot 2 is a tagged linear layout and the pager id takes 5.
        INCLUDES = new ViewDataBinding.IncludedLayouts(
                6);
        INCLUDES.setIncludes(
                0,
                new String[]{"view_loading"},
                new int[]{4},
                new int[]{R.layout.view_loading});
        INCLUDES.setIncludes(
                1,
                new String[]{"app_bar_transparent"},
                new int[]{3},
                new int[]{R.layout.app_bar_transparent});
        SPARSE_VIEWS = new SparseIntArray();
        SPARSE_VIEWS.put(R.id.pager_walkthrough, 5);
    }

    // views
    private final ConstraintLayout rootLayout;
    private final ToolbarLayoutBinding appBarBinding;
    // dirty flag
    private long dirtyFlags = -1;

    public WalkthroughBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_VIEWS));
    }

    private WalkthroughBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // 1 local field id, matching the single case in onFieldChange.
        super(bindingComponent, root, 1
                , (LoadingBindingBase) bindings[4]
                , (ToggleSwipeViewPager) bindings[5]
                , (CoordinatorLayout) bindings[1]
                , (LinearLayout) bindings[2]

        );
        setContainedBinding(this.toolbar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The app bar include is not passed to the superclass, so this class keeps it and handles
        // its invalidation, execution and lifecycle itself.
        this.appBarBinding = (ToolbarLayoutBinding) bindings[3];
        setContainedBinding(this.appBarBinding);
        // Clears the binding tags that located these views during mapBindings.
        this.coordinatorLayout.setTag(null);
        this.container.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBarState((LoadingBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBarState(LoadingBindingBase LoadingBindingBase, int fieldId) {
        // Only field id 0 sets bit 0x1; invalidateAll uses 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing is all that is needed, because no view here reads the flags.
            this.dirtyFlags = 0;
        }

        // sub layouts
        ViewDataBinding.executeBindingsOn(this.appBarBinding);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Either include with unexecuted work keeps this binding pending.
        if (this.appBarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        this.appBarBinding.invalidateAll();
        this.toolbar.invalidateAll();

        requestRebind();
    }

    // hand the lifecycle owner on to the included layouts
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes get the owner, so their LiveData follows this binding's lifecycle.
        this.appBarBinding.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }
}
