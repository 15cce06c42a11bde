/*
 * Binds a bottom-sheet layout whose root holds one included toolbar layout plus four views found
 * by id, and hands them all to the base class. The binding has no variables of its own. Its only
 * job is to keep the included toolbar binding in step, so executeBindings, hasPendingBindings,
 * invalidateAll and setLifecycleOwner each forward to that include. The constructor maps the
 * views, links the include, tags the root and then invalidates everything so the first frame is
 * bound.
 */
package app.databinding;

import android.view.View;

public class BottomSheetBinding extends ActionButtonsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots: index 0 is the root, 1 is the included toolbar, and 2 to 5 come from the id
        // table below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // The include sits inside the view in slot 0, and its binding object lands in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_center_text"},
            new int[] {1},
            new int[] {com.uhooair.R.layout.toolbar_center_text});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.uhooair.R.id.bottomSheetTitleTv, 2);
        sViewsWithIds.put(com.uhooair.R.id.bottomSheetDescTv, 3);
        sViewsWithIds.put(com.uhooair.R.id.bottomSheetSecondaryBtn, 4);
        sViewsWithIds.put(com.uhooair.R.id.bottomSheetMainBtn, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomSheetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 1 matches the single observed field, id 0, handled in onFieldChange. Slot 1
        // arrives as the include's binding object, not as a view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (app.databinding.ToolbarIncludeBindingBase) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.rootLayout.setTag(null);
        // Registers the toolbar binding as contained in this one, so its rebinds are driven from
        // here.
        setContainedBinding(this.toolbarInclude);
        setRootTag(root);
        // Must come last, after every slot and the root tag are set, because it also invalidates
        // the include.
        invalidateAll();
    }

    private boolean onChangeToolbarCenterText(ToolbarIncludeBindingBase ToolbarCenterText, int fieldId) {
        // field id 0 stands for any change of the observed object
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks flag 0 so that hasPendingBindings reports true until the next
                    // executeBindings clears it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarCenterText((app.databinding.ToolbarIncludeBindingBase) object, fieldId);
        }
        return false;
    }


    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include observes with its own owner, so it must get the same one or its LiveData
        // would not update.
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs any pending work of the toolbar binding, since this binding has no expressions of
        // its own to evaluate.
        executeBindingsOn(toolbarInclude);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here too.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a full invalidate replaces any partial flags with
                // bit 1 alone.
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
