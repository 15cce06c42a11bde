/*
 * Binds a reset dialog with an image, a title, a description, a note and two buttons, handing each
 * mapped view to the superclass. There are no bound expressions: invalidateAll marks the binding
 * dirty, and executeBindings just clears that mark.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class ResetDialogBinding extends DeviceResetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout root;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Six ids fill slots 1 to 6 after the root at slot 0, which gives the count 7 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_reset, 1);
        sViewsWithIds.put(R.id.txt_reset_title, 2);
        sViewsWithIds.put(R.id.txt_reset_desc, 3);
        sViewsWithIds.put(R.id.btn_negative, 4);
        sViewsWithIds.put(R.id.btn_positive, 5);
        sViewsWithIds.put(R.id.txt_reset_note, 6);
    }

    public ResetDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ResetDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The negative button is slot 4 and the positive button slot 5. Both are Buttons, so
        // passing them in the other order would still compile.
        super(bindingComponent, root, 0, (Button) bindings[4], (Button) bindings[5], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[6], (TextView) bindings[2]);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);

        // Marks the new binding dirty and schedules the first binding pass, which for this class
        // only clears the flag.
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
            // Checks under the same lock that executeBindings and invalidateAll write with.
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
        switch (localFieldId) {
        }
        return false;
    }


}
