/*
 * Binds an offline-message layout of fifteen views that carries no expressions. mapBindings puts
 * the root ConstraintLayout in slot 0 and fourteen id-located views in slots 1 to 14: a title, two
 * message rows each with a number, text and right-side image, three buttons and two "or" labels.
 * The private constructor hands these to the superclass. No fields are observed, so the only state
 * is dirtyFlags: invalidateAll sets it to 1, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class OfflineMessageBinding extends ReconnectDeviceBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public OfflineMessageBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus the fourteen ids registered in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (count 0 in the constructor), so no change notice can
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until the scheduled executeBindings
            // clears it.
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    static  {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the bindings slot for that id; for example, btn_blue ends up in
        // bindings[14] and title in bindings[1].
        sViewsWithIds.put(com.uhooair.R.id.title, 1);
        sViewsWithIds.put(com.uhooair.R.id.layout_offline_message1, 2);
        sViewsWithIds.put(com.uhooair.R.id.number1, 3);
        sViewsWithIds.put(com.uhooair.R.id.content1, 4);
        sViewsWithIds.put(com.uhooair.R.id.content_right1, 5);
        sViewsWithIds.put(com.uhooair.R.id.layout_offline_message2, 6);
        sViewsWithIds.put(com.uhooair.R.id.number2, 7);
        sViewsWithIds.put(com.uhooair.R.id.content2, 8);
        sViewsWithIds.put(com.uhooair.R.id.content_right2, 9);
        sViewsWithIds.put(com.uhooair.R.id.btn_red, 10);
        sViewsWithIds.put(com.uhooair.R.id.or, 11);
        sViewsWithIds.put(com.uhooair.R.id.btn_red_solid_blue, 12);
        sViewsWithIds.put(com.uhooair.R.id.or_solid_blue, 13);
        sViewsWithIds.put(com.uhooair.R.id.btn_blue, 14);
    }


    private OfflineMessageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the superclass parameter order: buttons 14, 10 and 12 first,
        // then contents, images, row layouts, numbers, "or" labels and finally the title in slot
        // 1.
        super(bindingComponent, root, 0, (Button) bindings[14], (Button) bindings[10], (Button) bindings[12], (TextView) bindings[4], (TextView) bindings[8], (ImageView) bindings[5], (ImageView) bindings[9], (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[6], (TextView) bindings[3], (TextView) bindings[7], (TextView) bindings[11], (TextView) bindings[13], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root is the only view not found by id, so only its mapping tag is cleared here.
        this.rootLayout.setTag((Object) null);
        this.setRootTag(root);
        // Schedules the first pass, which does nothing but clear dirtyFlags.
        this.invalidateAll();
    }
}
