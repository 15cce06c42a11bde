/*
 * Binds the floor-list fragment by mapping fifteen view slots, one of them an included no-results
 * layout, and showing the view model's buildingName and summary LiveData in the title and
 * subtitle. Invalidation, pending checks, the lifecycle owner and execution are also passed on to
 * the included header binding. A rebind starts from setViewModel, invalidateAll or a LiveData
 * change reported through onFieldChange, and each of these schedules executeBindings. That pass
 * clears the flags, re-registers both LiveData sources, copies their current values and then runs
 * the header's bindings.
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
 * Binding of fragment_floor_list.xml, the layout of FragmentInsightsBinding.
 * Its expressions: the title and subtitle show the view model's buildingName and summary.
 */
public class IndexBinding extends FragmentInsightsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;

  static {
    // Sized to the 15-slot bindings array; the root (slot 0) holds one include,
    // view_filter_no_results, whose binding lands in slot 4, which is why the id table below skips
    // 4.
    sIncludes = new IncludedLayouts(15);
    sIncludes.setIncludes(0,
        new String[] {"view_filter_no_results"},
        new int[] {4},
        new int[] {R.layout.view_filter_no_results});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.card_view, 2);
    sViewsWithIds.put(R.id.content_layout, 3);
    sViewsWithIds.put(R.id.percentage_range, 5);
    sViewsWithIds.put(R.id.recycler_primary, 6);
    sViewsWithIds.put(R.id.recycler_secondary, 7);
    sViewsWithIds.put(R.id.recycler_tertiary, 8);
    sViewsWithIds.put(R.id.refresh_layout, 9);
    sViewsWithIds.put(R.id.tab_layout, 10);
    sViewsWithIds.put(R.id.toolbar, 11);
    sViewsWithIds.put(R.id.title_text, 12);
    sViewsWithIds.put(R.id.subtitle_text, 13);
    sViewsWithIds.put(R.id.empty_text, 14);
  }

  public IndexBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private IndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 3 covers the ids 0 to 2 that onFieldChange accepts.
    super(bindingComponent, root, 3
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (ButtonTextBinding) bindings[4]
        , (com.ixlevik.air.app.widget.PercentageRange) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[9]
        , (com.google.android.material.tabs.TabLayout) bindings[10]
        , (androidx.appcompat.widget.Toolbar) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (android.widget.TextView) bindings[14]);
    // Makes the header a child of this binding, so its pending state and execution are driven from
    // here.
    setContainedBinding(this.headerBinding);
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // executeBindings reads no flag bits, so this value only marks the binding as pending; the
      // header is invalidated too so both refresh on the next pass.
      mDirtyFlags = 0x4L;
    }
    headerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Even with clean own flags, this binding reports pending work while the included header still
    // has unapplied changes.
    if (headerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable BuildingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The header gets the same owner, so any LiveData it observes follows this screen's lifecycle.
    headerBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field i is the i-th include; a change of the whole include sets bit i.
    // Fields 1 and 2 are the view model's buildingName and summary.
    if (localFieldId < 3 && fieldId == 0) {
      synchronized(this) {
        // Example: a new summary value arrives as localFieldId 2, sets bit 0x4 and returns true so
        // the framework schedules another pass.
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
    BuildingViewModel viewModel = mViewModel;
    // With a null view model nothing is registered or set, so the title and subtitle keep whatever
    // text they last showed.
    if (viewModel != null) {
      // Registering on every pass means a value posted later comes back through onFieldChange as
      // field 1 or 2 and triggers another pass.
      updateLiveDataRegistration(1, viewModel.getBuildingName());
      updateLiveDataRegistration(2, viewModel.getSummary());
      // The current value is read directly, so a LiveData that has not been set yet hands null to
      // the adapter.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModel.getBuildingName().getValue());
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModel.getSummary().getValue());
    }
    // Applies the header's pending changes in the same pass, after this binding's own views are
    // set.
    executeBindingsOn(headerBinding);
  }
}
