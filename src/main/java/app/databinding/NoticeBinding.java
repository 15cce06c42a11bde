/*
 * Locates a notice layout's icon, the LinearLayout with id txt_copies, a description text and a
 * close button for the parent binding, and keeps the root in a private field. It binds no values,
 * so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.view.View;

public class NoticeBinding extends ButtonLinearItemBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.img_icon, 1);
        sViewsWithIds.put(com.uhooair.R.id.txt_copies, 2);
        sViewsWithIds.put(com.uhooair.R.id.txt_description, 3);
        sViewsWithIds.put(com.uhooair.R.id.btn_close, 4);
    }
    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;

    public NoticeBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Five slots cover the root at slot 0 and the four listed ids at slots 1 to 4. A lower
        // count would leave slot 4 outside the array.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NoticeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order (button, icon, layout, text), so slot 4
        // comes first.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // The root's tag is cleared before setRootTag stores this binding on it, and invalidateAll
        // then marks a pending pass.
        this.mRootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the parent that no tracked field changed, so no rebind is
        // requested from here.
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
