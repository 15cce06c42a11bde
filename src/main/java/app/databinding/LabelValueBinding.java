/*
 * Binds a two-text layout. mapBindings fills three slots: the root LinearLayout at 0, and the
 * label and value views at 1 and 2. All three are passed to the parent class. With no variables or
 * observed fields, binding only sets and clears one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.andrognito.kerningview.KerningTextView;
import com.uhooair.R;

public class LabelValueBinding extends DetailHeaderBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * txt_label is read at slot 1 as a KerningTextView and txt_value at slot 2 as a TextView. The
     * size of 3 passed to mapBindings covers slots 0 to 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_label, 1);
        sViewsWithIds.put(R.id.txt_value, 2);
    }
    // dirty flags
    private long mDirtyFlags = -1L;

    public LabelValueBinding(@NonNull final androidx.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LabelValueBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (KerningTextView) bindings[1]
            , (TextView) bindings[2]
        );
        // Clears the tag on the inherited container before the binding is attached to root and the
        // first pass is queued.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    /**
     * Reports pending work from construction, when the flag is -1 and then 1, until
     * executeBindings sets it to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Sets the flag under the shared lock, then requests a pass outside it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
