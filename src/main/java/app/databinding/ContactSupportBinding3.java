/*
 * Binds a contact-support form with no binding expressions of its own. The public constructor
 * resolves 13 view slots through mapBindings, using sViewsWithIds for views found by id and
 * sIncludes for one included toolbar layout, and hands them to the superclass. A single dirtyFlags
 * word records pending work: change notices from the toolbar binding set bit 1, invalidateAll sets
 * bit 2, and executeBindings clears the word. Lifecycle owner, invalidation, pending checks and
 * execution are all passed on to the toolbar binding, which is registered as a contained child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class ContactSupportBinding3 extends InputFormBinding2 {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout contentLayout;
    private final LinearLayout rootLayout;
    /**
     * Starts at -1L, every bit set, and is replaced by 2L when the private constructor calls
     * invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ContactSupportBinding3(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns a 13-slot array; the slot for each view comes from
        // layout tags, sViewsWithIds and the include table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    /**
     * fieldId 0 is the data binding signal that the whole child changed, so it sets bit 1 and
     * returns true to request a rebind. Any other id returns false and leaves the flags as they
     * were.
     */
    private boolean onChangeToolbarCenterTextBinding(ToolbarIncludeBindingBase ToolbarIncludeBindingBase, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the toolbar include, is observed, which matches the field count of 1
        // passed to the superclass constructor.
        switch (localFieldId) {
            case 0:
                return onChangeToolbarCenterTextBinding((ToolbarIncludeBindingBase) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included toolbar needs the same owner, or LiveData used inside it would not be
        // observed.
        this.toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared under the lock before the child runs, so a change that arrives during
        // the child's bind sets a new bit instead of being wiped.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.toolbarInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for the whole form, even when this
        // binding's own flags are zero.
        if (this.toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is the bit just above the toolbar's bit 1, so after this call the word reads 2,
            // or 3 if the toolbar then reports a change.
            this.dirtyFlags = 2L;
        }
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }

    static  {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The view in slot 0 holds one toolbar_center_text include, and its binding is stored in
        // slot 3.
        sIncludes.setIncludes(0, new String[]{"toolbar_center_text"}, new int[]{3}, new int[]{R.layout.toolbar_center_text});
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot in the bindings array; for example, R.id.btn_send ends up in
        // bindings[12].
        sViewsWithIds.put(R.id.loader, 2);
        sViewsWithIds.put(R.id.txt_contact_support_title, 4);
        sViewsWithIds.put(R.id.txt_contact_support_msg, 5);
        sViewsWithIds.put(R.id.txt_mac_address, 6);
        sViewsWithIds.put(R.id.et_mac_address, 7);
        sViewsWithIds.put(R.id.txt_details, 8);
        sViewsWithIds.put(R.id.txt_details_count, 9);
        sViewsWithIds.put(R.id.et_details, 10);
        sViewsWithIds.put(R.id.txt_disconnect_uhoo, 11);
        sViewsWithIds.put(R.id.btn_send, 12);
    }


    private ContactSupportBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, so the slots are not
        // passed in numeric order (12, 10, 7, 2, 3, ...).
        super(bindingComponent, root, 1, (Button) bindings[12], (AppCompatEditText) bindings[10], (AppCompatEditText) bindings[7], (View) bindings[2], (ToolbarIncludeBindingBase) bindings[3], (TextView) bindings[5], (TextView) bindings[4], (KerningTextView) bindings[8], (TextView) bindings[9], (TextView) bindings[11], (KerningTextView) bindings[6]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag((Object) null);
        this.contentLayout = (ConstraintLayout) bindings[1];
        this.contentLayout.setTag((Object) null);
        // Linking the toolbar as a contained binding lets its rebinds run through this parent.
        this.setContainedBinding(this.toolbarInclude);
        this.setRootTag(root);
        // The first bind is scheduled here. Until then, hasPendingBindings reports true.
        this.invalidateAll();
    }
}
