/*
 * Maps the connection-test screen's buttons, icon, progress bar, eight text views and three
 * layouts into BaseDeviceDetailBinding, and drives the one included toolbar_base binding, held as
 * includeProgress. mapBindings fills seventeen slots, with the include at slot 5 inside the root,
 * and the private constructor casts each slot in order. mDirtyFlags uses bit 0 for a change to the
 * include and bit 1 for a full invalidate. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to the include.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

/**
 * Binding of activity_connection_test.xml, the layout of BaseDeviceDetailBinding.
 * It has no expressions of its own.
 */
public class ErrorBinding extends BaseDeviceDetailBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    // Seventeen slots: the root at 0, toolbar_base at 5 and the fifteen IDs listed below for the
    // rest.
    sIncludes = new IncludedLayouts(17);
    sIncludes.setIncludes(0,
        new String[] {"toolbar_base"},
        new int[] {5},
        new int[] {R.layout.toolbar_base});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_contact_support, 1);
    sViewsWithIds.put(R.id.btn_retry, 2);
    sViewsWithIds.put(R.id.image_icon, 3);
    sViewsWithIds.put(R.id.progress_bar, 4);
    sViewsWithIds.put(R.id.text_one, 6);
    sViewsWithIds.put(R.id.text_two, 7);
    sViewsWithIds.put(R.id.text_three, 8);
    sViewsWithIds.put(R.id.text_four, 9);
    sViewsWithIds.put(R.id.text_five, 10);
    sViewsWithIds.put(R.id.layout_one, 11);
    sViewsWithIds.put(R.id.text_six, 12);
    sViewsWithIds.put(R.id.text_seven, 13);
    sViewsWithIds.put(R.id.text_eight, 14);
    sViewsWithIds.put(R.id.layout_two, 15);
    sViewsWithIds.put(R.id.layout_three, 16);
  }

  public ErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private ErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the toolbar include, which onFieldChange accepts as field 0.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ProgressBar) bindings[4]
        , (ToolbarOnlyBinding) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.LinearLayout) bindings[16]);
    // Marks the include as contained, so its rebind requests route through this binding.
    setContainedBinding(this.includeProgress);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 is the full-invalidate bit; bit 0x1 is kept for changes to the include.
      mDirtyFlags = 0x2L;
    }
    // The include is invalidated too, so it rebinds on the same pass as this screen.
    includeProgress.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the include counts as pending for the whole screen.
    if (includeProgress.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same lifecycle owner, so its deferred rebinds follow this screen's
    // lifecycle.
    includeProgress.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the i-th include; a change of the whole include sets bit i.
    if (localFieldId < 1 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Only the include's pending bindings run; none of this screen's own views are written.
    executeBindingsOn(includeProgress);
  }
}
