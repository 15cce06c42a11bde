/*
 * Concrete binding for a menu row with an icon, title, description and chevron, built on
 * DeviceFooterOfflineBinding. It maps four view ids plus the root into a five-slot array and
 * passes all five, root included, to the parent constructor. The rootLayout it uses therefore
 * belongs to the parent. With no variables, the dirty flag only records whether the first, empty
 * bind pass is due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.uhooair.R;

public class MenuItemBinding extends DeviceFooterOfflineBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    static {
        // Ids map to slots 1 to 4; slot 0 is the root, hence the 5 passed to mapBindings.
        sViewIds.put(R.id.img, 1);
        sViewIds.put(R.id.title, 2);
        sViewIds.put(R.id.desc, 3);
        sViewIds.put(R.id.img_chevron, 4);
    }
    private long mDirtyFlags = -1L;

    public MenuItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewIds));
    }
    private MenuItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root ConstraintLayout, goes to the parent with the other views. Unlike
        // IndexDetailBinding and PremiumStatusBinding, this class declares no root field of its
        // own.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        // rootLayout here is the parent's field, read only after the parent constructor has
        // returned.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass, which only clears it again.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
