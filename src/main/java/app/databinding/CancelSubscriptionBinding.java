/*
 * Binds a cancel-subscription form. Its root holds two included layouts (slots 2 and 4), its inner
 * content layout holds a third (slot 3), and six more views are found by id. The three included
 * bindings are registered as contained bindings and observed as local fields 0 to 2. A
 * whole-object change on any of them sets that child's own dirty bit. Invalidation, pending
 * checks, the lifecycle owner and binding execution are all forwarded to the three children. This
 * class's own pass only clears its mask, because it evaluates no expressions itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class CancelSubscriptionBinding extends InputFormBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ConstraintLayout contentLayout;

    private long dirtyFlags = -1L;

    static {
        // The size 11 equals the mapped array length. Each setIncludes call covers one parent slot
        // (0 is the root, 1 the content layout) and lists the include tags, the slots they fill
        // and their layout resources.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[] {"app_bar_transparent", "view_loading"}, new int[] {2, 4}, new int[] {R.layout.app_bar_transparent, R.layout.view_loading});
        sIncludes.setIncludes(1, new String[] {"view_input_text_layout"}, new int[] {3}, new int[] {R.layout.view_input_text_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_sad, 5);
        sViewsWithIds.put(R.id.txt_cancel_subscription, 6);
        sViewsWithIds.put(R.id.txt_tell_us_why, 7);
        sViewsWithIds.put(R.id.et_cancel_reason, 8);
        sViewsWithIds.put(R.id.view_extra, 9);
        sViewsWithIds.put(R.id.btn_continue_free, 10);
        }

    public CancelSubscriptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        }
    private CancelSubscriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
                // 3 is the number of observed local fields, which matches cases 0, 1 and 2 in
                // onFieldChange.
                super(bindingComponent, root, 3
                        , (android.widget.Button) bindings[10], (app.databinding.ToolbarLayoutBinding) bindings[2]
                        , (android.widget.EditText) bindings[8], (android.widget.ImageView) bindings[5]
                        , (app.databinding.LoadingBindingBase) bindings[4], (android.widget.TextView) bindings[6]
                        , (com.andrognito.kerningview.KerningTextView) bindings[7], (android.view.View) bindings[9]
                        , (app.databinding.FramedInputBinding) bindings[3]);
                        // Each included binding is registered as a child of this one. The same
                        // three objects later receive the forwarded calls in invalidateAll,
                        // hasPendingBindings, setLifecycleOwner and executeBindings.
                        setContainedBinding(toolbar);
                        setContainedBinding(header);
                        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
                        this.rootLayout.setTag(null);
                        this.contentLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
                        this.contentLayout.setTag(null);
                        setContainedBinding(footer);
                        setRootTag(root);
                        invalidateAll();

                        }

@Override
public void invalidateAll() {
    synchronized(this) {
            // 0x10 sits above the three child bits 0x1, 0x2 and 0x4, and only marks a full rebind.
            dirtyFlags = 0x10L;
    }
    // The children are invalidated too, so a full rebind also refreshes the included layouts.
    toolbar.invalidateAll();
        footer.invalidateAll();
        header.invalidateAll();
        requestRebind();
        }

@Override
public boolean hasPendingBindings() {
        synchronized(this) {
        if (dirtyFlags != 0) {
        return true;
        }
        }
        // The own mask is read under the lock and the children outside it. Any dirty child makes
        // this binding report pending work as well.
        if (toolbar.hasPendingBindings()) {
        return true;
        }
        if (footer.hasPendingBindings()) {
        return true;
        }
        if (header.hasPendingBindings()) {
        return true;
        }
        return false;
        }

@Override
protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index a field was registered under. Any id other than 0, 1 or 2
        // falls through to false, so no rebind is triggered.
        switch (localFieldId) {
        case 0 :
        return onChangeToolbarVm((app.databinding.ToolbarLayoutBinding) object, fieldId);
        case 1 :
        return onChangeLoadingVm((app.databinding.LoadingBindingBase) object, fieldId);
        case 2 :
        return onChangeInputVm((app.databinding.FramedInputBinding) object, fieldId);
        }
        return false;
        }
private boolean onChangeToolbarVm(ToolbarLayoutBinding toolbarVm, int fieldId) {
        // fieldId 0 is a change to the whole object. Any narrower property change returns false
        // and leaves the mask alone. For example, a clean mask of 0x0 becomes 0x1 here.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeLoadingVm(LoadingBindingBase loadingVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
        }
private boolean onChangeInputVm(FramedInputBinding InputVm, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
        }

@Override
public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Forwarded so the included layouts observe with the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
        header.setLifecycleOwner(lifecycleOwner);
        }

@Override
protected void executeBindings() {
        synchronized(this) {
                // The dirty bits are never read here. Clearing them and then running each child's
                // pending bindings is the whole pass.
                this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(footer);
        executeBindingsOn(header);
        }
}
