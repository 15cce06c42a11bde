/*
 * Binds the modal picker base layout by mapping seven view slots, two of them included layouts (an
 * app bar and the loading overlay), into BaseRangeBinding. Invalidation, pending checks, the
 * lifecycle owner and execution are passed on to both included bindings, headerBinding and
 * sensorItem. This binding itself tracks only a dirty flag and sets no values.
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
 * Binding of modal_base.xml, the layout of BaseRangeBinding.
 * It has no expressions of its own.
 */
public class ModalPickerBinding extends BaseRangeBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    sIncludes = new IncludedLayouts(7);
    // The root (slot 0) holds both includes; the app bar goes to slot 1 and the loading overlay to
    // slot 2, leaving slots 3 to 6 for the id-tagged views.
    sIncludes.setIncludes(0,
        new String[] {"app_bar_modal_picker", "view_loading"},
        new int[] {1, 2},
        new int[] {R.layout.app_bar_modal_picker, R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_divider, 3);
    sViewsWithIds.put(R.id.layout_one, 4);
    sViewsWithIds.put(R.id.layout_two, 5);
    sViewsWithIds.put(R.id.layout_three, 6);
  }

  public ModalPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ModalPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // mapBindings puts each include's binding, not its root view, into that slot, so slots 1 and 2
    // are cast to binding types.
    super(bindingComponent, root, 2
        , (AppBarBinding) bindings[1]
        , (LoadingBindingBase) bindings[2]
        , (android.view.View) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[6]);
    setContainedBinding(this.headerBinding);
    setContainedBinding(this.sensorItem);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 lies above the two include bits that onFieldChange can set; the children are
      // invalidated as well so all three refresh.
      mDirtyFlags = 0x4L;
    }
    headerBinding.invalidateAll();
    sensorItem.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    if (sensorItem.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both included bindings receive the same owner as this one, so their LiveData observation
    // follows one lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
    sensorItem.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the i-th include; a change of the whole include sets bit i.
    if (localFieldId < 2 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared under the lock before the children run, so a change reported during
    // the pass raises a fresh bit and schedules another.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(headerBinding);
    executeBindingsOn(sensorItem);
  }
}
