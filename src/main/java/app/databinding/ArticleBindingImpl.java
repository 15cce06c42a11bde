/*
 * Binds a layout with a ConstraintLayout root that holds one image view and one web view, and
 * declares no variables. The public constructor asks ViewDataBinding.mapBindings to walk the root
 * and fill a three-slot array: slot 0 holds the root, and slots 1 and 2 hold the views whose ids
 * appear in sViewsWithIds. The private constructor casts those slots for the superclass and then
 * schedules a first pass. With nothing to evaluate, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import com.uhooair.R;

public class ArticleBindingImpl extends ImageWebViewBinding  {

    /**
     * Null because the layout includes no other layouts.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; the slot numbers must match the
        // indexes read in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivArticleImage, 1);
        sViewsWithIds.put(R.id.webview, 2);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 3 is the root plus the two id-mapped views; a smaller count would leave no
        // slot for index 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ArticleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view group before setRootTag ties the root view to this
        // binding.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because the class has no variables, so a pending pass is
            // always a full one.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags is the whole pass and makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
