/*
 * Maps the assign-device modal's views into the fields of ModalAssignDeviceBinding and keeps the
 * included loading layout in step with it. The public constructor has mapBindings walk the view
 * tree into eight slots, and the private one casts each slot to its field. mDirtyFlags records
 * what needs rebinding: bit 0 for the include, bit 1 for the view model and bit 2 for a full
 * invalidate. Every pass only clears the flags and forwards to the loading binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

import viewmodel.latest.LatestDataViewModel;

/**
 * Binding of modal_assign_device.xml, the layout of ModalAssignDeviceBinding.
 * It has no expressions of its own; the viewModel variable is only stored.
 */
public class AssignDeviceBinding extends ModalAssignDeviceBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    // Eight slots: the root at 0, the loading include at 3 and the IDs below for the rest; the
    // include sits inside the view at index 0.
    sIncludes = new IncludedLayouts(8);
    sIncludes.setIncludes(0,
        new String[] {"view_loading"},
        new int[] {3},
        new int[] {R.layout.view_loading});
    // Maps each view ID to the array slot mapBindings fills for it; these slots match the casts in
    // the private constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.assign_button, 1);
    sViewsWithIds.put(R.id.device_image, 2);
    sViewsWithIds.put(R.id.device_list, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.description_text, 6);
    sViewsWithIds.put(R.id.status_text, 7);
  }

  public AssignDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private AssignDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count: the loading include is observed as field 0, which is the
    // only field onFieldChange accepts.
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (LoadingBindingBase) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]);
    // Registers the loading binding as contained in this one, so a rebind it requests is routed
    // through this binding.
    setContainedBinding(this.loadingLayout);
    // Clears the layout tag on the root that mapBindings read; setRootTag then ties the root view
    // to this binding so it can be looked up from the view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    // The include is invalidated as well, so both rebind on the same pass.
    loadingLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (loadingLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable LatestDataViewModel viewModel) {
    // The value is only stored: executeBindings never reads mViewModel, so setting bit 0x2 just
    // schedules a pass that clears it.
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so its deferred rebinds follow the same lifecycle.
    loadingLayout.setLifecycleOwner(lifecycleOwner);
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
    // Runs the loading binding's pending bindings as part of this pass; no views of this layout
    // are set here.
    executeBindingsOn(loadingLayout);
  }
}
