/*
 * Locates a threshold editor's views for the parent binding: sensor image and name, measurement
 * text, range seek bar, value field and reset button. It keeps the root, which is itself an
 * EditThresholdsView widget, in a private field. No data is bound, so rebinding only resets the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

public class ThresholdsBinding extends RangeFilterBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids fill slots 1 to 7 and the root takes slot 0, matching the eight slots requested
     * from mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.uhooair.R.id.view_thresholds, 1);
        sViewsWithIds.put(com.uhooair.R.id.img_sensor, 2);
        sViewsWithIds.put(com.uhooair.R.id.txt_sensor, 3);
        sViewsWithIds.put(com.uhooair.R.id.txt_measurement, 4);
        sViewsWithIds.put(com.uhooair.R.id.seek_thresholds, 5);
        sViewsWithIds.put(com.uhooair.R.id.edit_value, 6);
        sViewsWithIds.put(com.uhooair.R.id.btn_reset, 7);
    }
    // views
    @androidx.annotation.NonNull
    private final com.ixlevik.air.app.widget.EditThresholdsView mThresholdsView;

    public ThresholdsBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ThresholdsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The reset button from slot 7 comes first because the parent lists it first; the
        // container layout at slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (com.ixlevik.air.app.widget.RangeSeekBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The root is cast to the custom threshold widget, so this binding works only with a
        // layout whose root is that widget.
        this.mThresholdsView = (com.ixlevik.air.app.widget.EditThresholdsView) bindings[0];
        this.mThresholdsView.setTag(null);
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
            // When called from the constructor, this replaces the all-ones initial value.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
