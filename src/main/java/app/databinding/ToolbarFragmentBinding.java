/*
 * Binds a fragment host screen with an included toolbar header, two cover views and a fragment
 * container. It evaluates no values itself: executeBindings clears its flag and runs the header
 * binding. Invalidation, pending checks and the lifecycle owner are passed to the header so both
 * stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class ToolbarFragmentBinding extends FragmentContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayoutCompat container;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // The toolbar header is included inside view 1, the ConstraintLayout, not inside the outer
        // root, and takes slot 2.
        sIncludes.setIncludes(1, new String[]{"toolbar_center_text_menu_text"}, new int[]{2}, new int[]{R.layout.toolbar_center_text_menu_text});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_navIconCover, 3);
        sViewsWithIds.put(R.id.view_toolbarTextCover, 4);
        sViewsWithIds.put(R.id.fragment_container_view, 5);
    }

    public ToolbarFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ToolbarFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for the header binding, which onFieldChange handles as field
        // 0.
        super(bindingComponent, root, 1, (FragmentContainerView) bindings[5], (ToolbarHeaderBinding) bindings[2], (View) bindings[3], (View) bindings[4]);
        // Slot 0 is the outer LinearLayoutCompat and slot 1 the inner ConstraintLayout; each
        // carried a layout tag for mapping, and both tags are cleared here.
        container = (LinearLayoutCompat) bindings[0];
        container.setTag(null);
        this.root = (ConstraintLayout) bindings[1];
        this.root.setTag(null);
        setContainedBinding(this.headerLayout);
        // root here is the constructor's View parameter, not the ConstraintLayout field, so the
        // binding is linked to the view passed in, which mapBindings put in slot 0.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        executeBindingsOn(headerLayout);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        // A pending header change also counts, because the header is executed from this binding's
        // executeBindings.
        if (headerLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        headerLayout.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarHeaderBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarHeaderBinding toolbarBinding, int fieldId) {
        // Field id 0 from the header sets bit 1, and bit 2 comes from invalidateAll; the next pass
        // clears both together.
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
        this.headerLayout.setLifecycleOwner(lifecycleOwner);
    }


}
