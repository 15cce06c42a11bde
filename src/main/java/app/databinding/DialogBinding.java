/*
 * Holds references to a dialog's title, message, custom-content frame and three buttons without
 * binding any data. Its flag logic only serves the binding lifecycle: invalidateAll sets one bit
 * and requests a pass, and that pass just clears the bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.uhooair.R;

public class DialogBinding extends DialogBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // All six child views are found by id into slots 1 to 6; slot 0 is the tagged LinearLayout
        // root, which the base type holds as buttons.
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.txt_msg, 2);
        sViewsWithIds.put(R.id.view_custom, 3);
        sViewsWithIds.put(R.id.btn_negative, 4);
        sViewsWithIds.put(R.id.btn_positive, 5);
        sViewsWithIds.put(R.id.btn_positive_error, 6);
    }
    public DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[3]
            );
        // Only the root carried a binding tag, so it is the only view whose tag is cleared.
        this.buttons.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no variables or includes, the pass has nothing to apply beyond resetting the
            // flags.
            mDirtyFlags = 0;
        }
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
                // hasPendingBindings reports true from here until the requested pass runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
