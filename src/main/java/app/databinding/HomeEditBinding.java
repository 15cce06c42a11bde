/*
 * Binds a home-editing row that holds drag layouts for the home, shared and device entries, plus
 * an inline editor with a name field and a save button. Fourteen mapped views are handed to the
 * superclass in its parameter order, not in slot order. Binding does nothing beyond clearing the
 * dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class HomeEditBinding extends DeviceCardsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 1 to 14 follow the ids below; with the root at slot 0, mapBindings is asked for
        // 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_drag_home, 1);
        sViewsWithIds.put(R.id.img_home, 2);
        sViewsWithIds.put(R.id.home_chevron, 3);
        sViewsWithIds.put(R.id.layout_edit_home, 4);
        sViewsWithIds.put(R.id.et_home_name, 5);
        sViewsWithIds.put(R.id.btn_save, 6);
        sViewsWithIds.put(R.id.layout_drag_shared, 7);
        sViewsWithIds.put(R.id.img_shared, 8);
        sViewsWithIds.put(R.id.txt_shared, 9);
        sViewsWithIds.put(R.id.txt_shared_desc, 10);
        sViewsWithIds.put(R.id.layout_drag_device, 11);
        sViewsWithIds.put(R.id.img_invi, 12);
        sViewsWithIds.put(R.id.txt_device_name, 13);
        sViewsWithIds.put(R.id.img_drag, 14);
    }

    public HomeEditBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private HomeEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order: the save button is slot 6 but the first
        // argument, and the home image is slot 2 but the fifth. Swapping two slots of the same
        // type would still compile and bind the wrong view.
        super(bindingComponent, root, 0, (Button) bindings[6], (EditText) bindings[5], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[8], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[4], (TextView) bindings[13], (TextView) bindings[9], (TextView) bindings[10]);
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout's mapping tag on the root; setRootTag then ties the binding to the
        // view passed in.
        this.root.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields reserved, this switch has no cases and every change is reported
        // as not needing a rebind.
        switch (localFieldId) {
        }
        return false;
    }


}
