/*
 * Locates a support dialog's buttons, icon, scrolling contents, title and message for the parent
 * binding, and keeps the RelativeLayout root in its own field. Nothing is bound: invalidateAll
 * sets a single pending bit and executeBindings clears it, so hasPendingBindings turns false after
 * the first pass.
 */
package app.databinding;

import android.view.View;

public class SupportDialogBinding extends WifiConnectFailedBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eight ids take slots 1 to 8 and slot 0 is the root, hence the nine slots passed to
     * mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.view_buttons, 1);
        sViewsWithIds.put(com.uhooair.R.id.btn_contact_support, 2);
        sViewsWithIds.put(com.uhooair.R.id.btn_reset, 3);
        sViewsWithIds.put(com.uhooair.R.id.scroll_contents, 4);
        sViewsWithIds.put(com.uhooair.R.id.img_icon, 5);
        sViewsWithIds.put(com.uhooair.R.id.view_newdev_contents, 6);
        sViewsWithIds.put(com.uhooair.R.id.txt_title, 7);
        sViewsWithIds.put(com.uhooair.R.id.txt_msg, 8);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout mRootLayout;

    public SupportDialogBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SupportDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ. The parent takes both buttons first, then the
        // image, the scroll view, the message text before the title text, and the two layouts; so
        // the message at slot 8 precedes the title at slot 7.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            );
        // The root is cast to RelativeLayout, so a layout whose root is another type would fail
        // this cast.
        this.mRootLayout = (android.widget.RelativeLayout) bindings[0];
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
        return false;
    }
    @Override
    protected void executeBindings() {
        // The flag is reset under the same lock that invalidateAll and hasPendingBindings use.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
