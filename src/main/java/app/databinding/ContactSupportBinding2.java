/*
 * Maps the cloud-connect-timeout screen's views into LayoutBottomBarBinding and drives its two
 * included bindings, the loading view and the centred-text toolbar. mapBindings fills ten slots,
 * with the includes at 5 and 6 inside the root, and the private constructor casts every slot.
 * mDirtyFlags uses bits 0 and 1 for changes to the loading and toolbar includes, and bit 2 for a
 * full invalidate. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to both includes, loading first.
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
 * Binding of activity_cloud_connect_timeout.xml, the layout of LayoutBottomBarBinding.
 * It has no expressions of its own.
 */
public class ContactSupportBinding2 extends LayoutBottomBarBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    // Ten slots: the root at 0, the two includes at 5 and 6, and the IDs below for the rest.
    sIncludes = new IncludedLayouts(10);
    sIncludes.setIncludes(0,
        new String[] {"view_loading", "toolbar_center_text"},
        new int[] {5, 6},
        new int[] {R.layout.view_loading, R.layout.toolbar_center_text});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_button, 1);
    sViewsWithIds.put(R.id.confirm_button, 2);
    sViewsWithIds.put(R.id.button_layout, 3);
    sViewsWithIds.put(R.id.overlay_frame, 4);
    sViewsWithIds.put(R.id.footer_layout, 7);
    sViewsWithIds.put(R.id.title_text, 8);
    sViewsWithIds.put(R.id.message_text, 9);
  }

  public ContactSupportBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ContactSupportBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, one per include, which onFieldChange maps to bits 0 and 1.
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.FrameLayout) bindings[4]
        , (LoadingBindingBase) bindings[5]
        , (ToolbarIncludeBindingBase) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]);
    // Both includes are marked as contained, so their rebind requests go through this binding.
    setContainedBinding(this.loadingView);
    setContainedBinding(this.toolbarView);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    loadingView.invalidateAll();
    toolbarView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // The screen counts as pending if either include still has work, even when this binding's own
    // flags are clear.
    if (loadingView.hasPendingBindings()) {
      return true;
    }
    if (toolbarView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loadingView.setLifecycleOwner(lifecycleOwner);
    toolbarView.setLifecycleOwner(lifecycleOwner);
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
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // No expressions of this layout run; the pass only executes each include's pending bindings.
    executeBindingsOn(loadingView);
    executeBindingsOn(toolbarView);
  }
}
