/*
 * Binds the sensor bar layout. mapBindings fills an eleven-slot array with the root and ten id'd
 * views. The private constructor casts each slot to its widget type and passes them all to the
 * superclass, with the root ConstraintLayout in sixth place as layoutRoot. Rebinds are tracked by
 * one dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

/**
 * Binding of item_sensor_bar.xml, the layout of SensorBarBinding.
 * It has no expressions of its own.
 */
public class SensorItemBinding4 extends SensorBarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1, with all bits set, and is reset to 1 by the constructor's invalidateAll;
   * hasPendingBindings reports true for any non-zero value.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers here must match the casts in the private constructor. range_view is put in slot
    // 6, so bindings[6] is cast to NewSensorRange; a mismatch throws ClassCastException at
    // construction.
    sViewsWithIds.put(R.id.guideline_start, 1);
    sViewsWithIds.put(R.id.guideline_end, 2);
    sViewsWithIds.put(R.id.image_left, 3);
    sViewsWithIds.put(R.id.image_center, 4);
    sViewsWithIds.put(R.id.image_right, 5);
    sViewsWithIds.put(R.id.range_view, 6);
    sViewsWithIds.put(R.id.text_min, 7);
    sViewsWithIds.put(R.id.text_max, 8);
    sViewsWithIds.put(R.id.text_top_label, 9);
    sViewsWithIds.put(R.id.text_bottom_label, 10);
  }

  public SensorItemBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SensorItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.ixlevik.air.app.widget.NewSensorRange) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // Nothing observable is tracked, so no field change ever marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
