/*
 * Binds a two-panel menu layout holding a toolbar include, a loading include and two LinearLayout
 * buttons. The constructor maps 5 slots, registers both includes as children and calls
 * invalidateAll. A property 0 change in the toolbar sets bit 0x1, and one in the loading view sets
 * 0x2. executeBindings clears every bit and runs each include's pending bindings, setting no view
 * values itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class MainMenuBinding extends TwoPanelBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * All bits set until the constructor's invalidateAll sets 4.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include lands in slot 1 and the loading include in slot 2, the slots the
        // constructor casts to ToolbarIncludeBindingBase and LoadingBindingBase.
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text", "view_loading"}, new int[]{1, 2}, new int[]{R.layout.toolbar_center_text, R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        // The two buttons take slots 3 and 4.
        sViewsWithIds.put(R.id.uhooAuraBtn, 3);
        sViewsWithIds.put(R.id.uhooHomeBtn, 4);
    }

    public MainMenuBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private MainMenuBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // 2 observed child bindings, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2, (LoadingBindingBase) bindings[2], (ToolbarIncludeBindingBase) bindings[1], (LinearLayout) bindings[3], (LinearLayout) bindings[4]);
        setContainedBinding(viewLoading);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(viewAddDevice);
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeSecondaryModel(final LoadingBindingBase loadingBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    private boolean onChangeMainModel(final ToolbarIncludeBindingBase ToolbarIncludeBindingBase, final int n) {
        if (n == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        switch (n) {
            case 0: {
                return onChangeMainModel((ToolbarIncludeBindingBase) o, n2);
            }
            case 1: {
                return onChangeSecondaryModel((LoadingBindingBase) o, n2);
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void setLifecycleOwner(final LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Both includes receive the same lifecycle owner.
        viewAddDevice.setLifecycleOwner(lifecycleOwner);
        viewLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(viewAddDevice);
        ViewDataBinding.executeBindingsOn(viewLoading);
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if a local bit is set or either include still has work.
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return viewAddDevice.hasPendingBindings() || viewLoading.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        viewAddDevice.invalidateAll();
        viewLoading.invalidateAll();
        requestRebind();
    }
}
