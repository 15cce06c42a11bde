/*
 * Binds the single-floor fragment by mapping eleven view slots, two of them included layouts: a
 * no-results view and a centred-text toolbar. Invalidation, pending checks, the lifecycle owner
 * and execution are passed on to those two child bindings. setViewModel only stores the model and
 * marks the binding dirty. executeBindings clears the flags and runs the children, so no view here
 * reads the model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

import ui.building.BuildingViewModel;

/**
 * Binding of fragment_floor_single.xml, the layout of BaseRefreshBinding.
 * It has no expressions of its own; the viewModel variable is only stored.
 */
public class IndexFragmentBinding extends BaseRefreshBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  static {
    // Both includes sit under the root (slot 0); the no-results layout fills slot 4 and the
    // toolbar slot 9, so the id table skips those two numbers.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0,
        new String[] {"view_filter_no_results", "toolbar_center_text_menu"},
        new int[] {4, 9},
        new int[] {R.layout.view_filter_no_results, R.layout.toolbar_center_text_menu});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.card, 2);
    sViewsWithIds.put(R.id.layout_content, 3);
    sViewsWithIds.put(R.id.percentage_range, 5);
    sViewsWithIds.put(R.id.recycler_first, 6);
    sViewsWithIds.put(R.id.recycler_second, 7);
    sViewsWithIds.put(R.id.refresh_layout, 8);
    sViewsWithIds.put(R.id.text_title, 10);
  }

  public IndexFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private IndexFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The count 2 matches the ids 0 and 1 that onFieldChange accepts.
    super(bindingComponent, root, 2
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (ButtonTextBinding) bindings[4]
        , (com.ixlevik.air.app.widget.PercentageRange) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[8]
        , (BaseToolbarBinding) bindings[9]
        , (android.widget.TextView) bindings[10]);
    // Registers both includes as children of this binding so they take part in its rebind cycle.
    setContainedBinding(this.emptyState);
    setContainedBinding(this.toolbarWrapper);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 sits above the view-model bit 0x4 and the include bits 0x1 and 0x2; since
      // executeBindings reads no bits, any nonzero value only marks work as pending.
      mDirtyFlags = 0x8L;
    }
    emptyState.invalidateAll();
    toolbarWrapper.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checked after this binding's own flags: the binding still counts as pending while either
    // include has unapplied changes.
    if (emptyState.hasPendingBindings()) {
      return true;
    }
    if (toolbarWrapper.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable BuildingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Only marks the binding dirty and schedules a pass; that pass applies nothing from the
      // model.
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Both includes share this owner, so their LiveData observation follows the same lifecycle.
    emptyState.setLifecycleOwner(lifecycleOwner);
    toolbarWrapper.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the i-th include; a change of the whole include sets bit i.
    if (localFieldId < 2 && fieldId == 0) {
      synchronized(this) {
        // Example: local field 1 reporting fieldId 0 sets bit 0x2.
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
    // Flushes each child in turn; a child with nothing pending does no work.
    executeBindingsOn(emptyState);
    executeBindingsOn(toolbarWrapper);
  }
}
