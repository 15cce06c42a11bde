/*
 * Binds a screen that holds a toolbar layout as a child binding (includedPanel) and two buttons
 * labelled from string resources. On a full invalidation, executeBindings capitalizes the words of
 * two resource strings and sets them on secondButton and thirdButton. It then runs the child's
 * pending work on every pass. invalidateAll, hasPendingBindings and setLifecycleOwner each forward
 * to includedPanel, which keeps parent and child in step. The child binding is the only observed
 * field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

import app.ext.StringExtKtKt;

public class ColorPickerBinding extends OverviewPanelBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten views in all. The toolbar layout is included under the root at index 0, and its
        // binding is stored at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{3}, new int[]{R.layout.toolbar_center_text});
        // Views with no binding expressions are located by id and stored at indices 4 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_35, 4);
        sViewsWithIds.put(R.id.img, 5);
        sViewsWithIds.put(R.id.txt_copies, 6);
        sViewsWithIds.put(R.id.txt_description, 7);
        sViewsWithIds.put(R.id.buttons, 8);
        sViewsWithIds.put(R.id.btn_other_colors, 9);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    /**
     * Bit 0x1 marks a change reported by the included binding, and bit 0x4 marks a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ColorPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ColorPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the included binding, as local field
        // 0.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[9]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[1]
                , (android.widget.LinearLayout) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (ToolbarIncludeBindingBase) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[7]
        );
        this.secondButton.setTag(null);
        this.thirdButton.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers includedPanel as a child, so its change notices reach onFieldChange with local
        // field id 0.
        setContainedBinding(this.includedPanel);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full refresh of this screen also rebinds the toolbar.
        includedPanel.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, because this binding's executeBindings
        // is what drives it.
        if (includedPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarIncludeBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarIncludeBindingBase Toolbar, int fieldId) {
        // Only field id 0 from the child marks this binding dirty. Any other id returns false and
        // requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child needs the same owner so that any LiveData it observes follows the same
        // lifecycle.
        includedPanel.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The labels depend only on resources, so they are set only on a full rebind (0x4). A
        // child change (0x1) skips them.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondButton, StringExtKtKt.capitalizeWords(this.secondButton.getResources().getString(R.string.solid_blue)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdButton, StringExtKtKt.capitalizeWords(this.thirdButton.getResources().getString(R.string.solid_green)));
        }
        // This call sits outside every mask check, so the child's pending bindings execute on
        // every pass of this binding.
        ViewDataBinding.executeBindingsOn(includedPanel);
    }
}
