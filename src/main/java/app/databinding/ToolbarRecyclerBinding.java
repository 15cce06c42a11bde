/*
 * Wraps a CoordinatorLayout screen whose inner LinearLayout (slot 1) includes the centered-text
 * toolbar (slot 2) above a RecyclerView found by id (slot 3). The constructor hands the
 * RecyclerView and the included binding to the superclass, clears the tags on both layouts and
 * registers mEmptyState as a child. Bit 0x1 records changes reported by the included toolbar
 * binding, and 0x2 marks a full invalidation. A binding pass clears both and runs mEmptyState.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class ToolbarRecyclerBinding extends ListContentBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include lives inside the layout at slot 1, not the root, so setIncludes is keyed by
    // index 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(
        1,
        new String[] {"toolbar_center_text"},
        new int[] {2},
        new int[] {R.layout.toolbar_center_text});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final CoordinatorLayout coordinatorRoot;
  private final LinearLayout contentLayout;

  public ToolbarRecyclerBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ToolbarRecyclerBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The 1 is the single local observed field, the included toolbar, and it matches the one case
    // in onFieldChange.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[3]
        , (ToolbarIncludeBindingBase) bindings[2]
        );
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.contentLayout = (LinearLayout) bindings[1];
    this.contentLayout.setTag(null);
    setContainedBinding(mEmptyState);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned, not ORed, because 0x2 alone marks everything dirty.
      mDirtyFlags = 0x2L;
    }
    mEmptyState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (mEmptyState.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mEmptyState.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarIncludeBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarIncludeBindingBase Toolbar, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Field id 0 is the catch-all property id. Other ids from the toolbar are ignored and
            // return false.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The flags are cleared before the child runs, since this layout binds no expressions of its
      // own.
      mDirtyFlags = 0L;
    }
    executeBindingsOn(mEmptyState);
  }
}
