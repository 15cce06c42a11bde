/*
 * Binds a two-device comparison row that has no bound variables. It maps nine id-tagged views into
 * the ViewCompareUhoosBinding fields, tags the root, and then runs one empty binding pass. The
 * static table gives each view id its slot in the array that mapBindings fills, and the
 * constructor casts each slot to the parent's parameter type. Because there are no observables,
 * the dirty flag only tracks whether that first pass has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class CompareDeviceBinding extends ViewCompareUhoosBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is left for the root ConstraintLayout, so the ids take slots 1 to 9 and
        // mapBindings is asked for an array of 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_50, 1);
        sViewsWithIds.put(R.id.divider_compare_uhoos1, 2);
        sViewsWithIds.put(R.id.txt_compare_uhoos_device1, 3);
        sViewsWithIds.put(R.id.txt_compare_uhoos_device1_sensor, 4);
        sViewsWithIds.put(R.id.img_compare_uhoos_device1, 5);
        sViewsWithIds.put(R.id.divider_compare_sensors2, 6);
        sViewsWithIds.put(R.id.txt_compare_uhoos_device2, 7);
        sViewsWithIds.put(R.id.txt_compare_uhoos_device2_sensor, 8);
        sViewsWithIds.put(R.id.img_compare_uhoos_device2, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public CompareDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CompareDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag used to locate the root during mapping, so the view's tag is free for app
        // code.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so the binding can later be retrieved from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one bit is used because there are no variables, and setting it marks a
                // rebind as pending.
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

        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
