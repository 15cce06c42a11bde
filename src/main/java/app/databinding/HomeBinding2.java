/*
 * Binds a device overview layout that embeds four included layouts (slots 1 to 4) and wires click
 * handlers from an InsightsItemFragment onto the roots of two of them. setViewModel stores the
 * fragment and sets dirty bit 0x10. Each included binding reports its own changes through bits 0x1
 * to 0x8, and 0x20 marks a full invalidation. executeBindings takes a snapshot of the bits,
 * rebuilds the click listeners only when bit 0x10 or 0x20 is set, then runs every included
 * binding. Lifecycle owner, invalidation and pending checks are all forwarded to the four
 * children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

import app.insights.InsightsItemFragment;

public class HomeBinding2 extends DeviceOverviewBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // There are 25 slots: the root at 0, four includes at 1 to 4, and 20 id-mapped views at 5 to
    // 24.
    sIncludes = new ViewDataBinding.IncludedLayouts(25);
    sIncludes.setIncludes(
        0,
        new String[] {"view_device_footer_offline", "view_device_footer_loading", "view_device_data_loading", "view_device_no_data"},
        new int[] {1, 2, 3, 4},
        new int[] {R.layout.view_device_footer_offline, R.layout.view_device_footer_loading,
            R.layout.view_device_data_loading, R.layout.view_device_no_data});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_tab_date, 5);
    sViewsWithIds.put(R.id.view_space, 6);
    sViewsWithIds.put(R.id.view_with_data, 7);
    sViewsWithIds.put(R.id.rvHomeProperties, 8);
    sViewsWithIds.put(R.id.tvSetupHomesExist, 9);
    sViewsWithIds.put(R.id.layoutSetupHome, 10);
    sViewsWithIds.put(R.id.img_premium_small, 11);
    sViewsWithIds.put(R.id.txt_setup_smart_alert_desc, 12);
    sViewsWithIds.put(R.id.tvSetupHomes, 13);
    sViewsWithIds.put(R.id.txt_hide, 14);
    sViewsWithIds.put(R.id.barrierPremium, 15);
    sViewsWithIds.put(R.id.rvPremiumInsights, 16);
    sViewsWithIds.put(R.id.recyclerView_insights_item, 17);
    sViewsWithIds.put(R.id.tvArticles, 18);
    sViewsWithIds.put(R.id.ivSearch, 19);
    sViewsWithIds.put(R.id.rvArticles, 20);
    sViewsWithIds.put(R.id.groupArticles, 21);
    sViewsWithIds.put(R.id.groupPremium, 22);
    sViewsWithIds.put(R.id.groupPremiumNonGreen, 23);
    sViewsWithIds.put(R.id.barrier, 24);
  }

  // views
  private final ConstraintLayout root;
  // listeners
  private InsightsClickListener mInsightsListener;
  /**
   * Both listener objects are created on first use and then reused; only their target fragment is
   * swapped on later passes.
   */
  private ArticlesClickListener mArticlesListener;
  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;

  public HomeBinding2(DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }

  private HomeBinding2(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The 4 is the number of local observed fields, one per included binding, and it matches the
    // four cases in onFieldChange.
    super(bindingComponent, root, 4
        , (Barrier) bindings[24]
        , (Barrier) bindings[15]
        , (Group) bindings[21]
        , (Group) bindings[22]
        , (Group) bindings[23]
        , (ImageView) bindings[11]
        , (ImageView) bindings[19]
        , (ProgressCardBinding) bindings[2]
        , (DeviceFooterOfflineBinding) bindings[1]
        , (ConstraintLayout) bindings[10]
        , (RecyclerView) bindings[17]
        , (RecyclerView) bindings[20]
        , (RecyclerView) bindings[8]
        , (RecyclerView) bindings[16]
        , (TextView) bindings[18]
        , (TextView) bindings[13]
        , (TextView) bindings[9]
        , (TextView) bindings[14]
        , (TextView) bindings[12]
        , (TextView) bindings[5]
        , (ViewAnalyticsMonthItemBinding) bindings[3]
        , (ScrollDialogBinding) bindings[4]
        , (View) bindings[6]
        , (NestedScrollView) bindings[7]
        );
    setContainedBinding(this.footerLoading);
    setContainedBinding(this.footerOffline);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    setContainedBinding(this.dataLoading);
    setContainedBinding(this.noData);
    setRootTag(root);
    // Runs last so all four children are set and registered before they are invalidated.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x20 sits above the four include bits and the viewModel bit 0x10, and stands for the whole
      // layout. Any earlier bits are overwritten.
      mDirtyFlags = 0x20L;
    }
    footerOffline.invalidateAll();
    footerLoading.invalidateAll();
    dataLoading.invalidateAll();
    noData.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Returns true as soon as this binding or any one of the included bindings still has work
    // pending.
    if (footerOffline.hasPendingBindings()) {
      return true;
    }
    if (footerLoading.hasPendingBindings()) {
      return true;
    }
    if (dataLoading.hasPendingBindings()) {
      return true;
    }
    if (noData.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable InsightsItemFragment ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Marks only the viewModel bit, so the next pass rebuilds the two click listeners.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    footerOffline.setLifecycleOwner(lifecycleOwner);
    footerLoading.setLifecycleOwner(lifecycleOwner);
    dataLoading.setLifecycleOwner(lifecycleOwner);
    noData.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps local field ids 0 to 3 to the dirty bits 0x1, 0x2, 0x4 and 0x8. An unknown id returns
    // false, so no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeNoData((ScrollDialogBinding) object, fieldId);
      case 1 :
        return onChangeFooterOffline((ProgressCardBinding) object, fieldId);
      case 2 :
        return onChangeFooterLoading((DeviceFooterOfflineBinding) object, fieldId);
      case 3 :
        return onChangeFooterDataLoading((ViewAnalyticsMonthItemBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeNoData(ScrollDialogBinding NoData, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            // Field id 0 is the catch-all property id; any other id from the child is ignored.
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFooterOffline(ProgressCardBinding FooterOffline, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFooterLoading(DeviceFooterOfflineBinding FooterLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeFooterDataLoading(ViewAnalyticsMonthItemBinding FooterDataLoading, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The bits are copied and cleared under the lock, so changes that arrive during the pass set
    // fresh bits and schedule another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    InsightsClickListener viewModelOnOfflineFooterClickAndroidViewViewOnClickListener = null;
    ArticlesClickListener viewModelOnLoadingInfoClickAndroidViewViewOnClickListener = null;
    InsightsItemFragment viewModel = this.viewModel;
    // 0x30 covers the viewModel bit 0x10 and the full-invalidation bit 0x20. Changes that only
    // touch the included bindings skip the listener work.
    if ((dirtyFlags & 0x30L) != 0) {
        // read viewModel
        if (viewModel != null) {
          // read viewModel::onOfflineFooterClick
          if (mInsightsListener == null) {
            mInsightsListener = new InsightsClickListener();
          }
          // setViewModel returns the listener itself for a non-null fragment, and viewModel is
          // already known to be non-null here.
          viewModelOnOfflineFooterClickAndroidViewViewOnClickListener = mInsightsListener.setViewModel(viewModel);
          // read viewModel::onLoadingInfoClick
          if (mArticlesListener == null) {
            mArticlesListener = new ArticlesClickListener();
          }
          viewModelOnLoadingInfoClickAndroidViewViewOnClickListener = mArticlesListener.setViewModel(viewModel);
        }
    }

    // When viewModel is null, both locals stay null, so the click listeners are removed from the
    // two footer roots.
    if ((dirtyFlags & 0x30L) != 0) {
        this.footerLoading.getRoot().setOnClickListener(viewModelOnLoadingInfoClickAndroidViewViewOnClickListener);
        this.footerOffline.getRoot().setOnClickListener(viewModelOnOfflineFooterClickAndroidViewViewOnClickListener);
    }
    // The included bindings run after the listeners are set, whichever bits were dirty.
    executeBindingsOn(footerOffline);
    executeBindingsOn(footerLoading);
    executeBindingsOn(dataLoading);
    executeBindingsOn(noData);
  }
    // Listener Stub Implementations
  public static class InsightsClickListener implements android.view.View.OnClickListener{
    /**
     * The fragment the click is forwarded to; it is set through setViewModel before the listener
     * is attached to a view.
     */
    private InsightsItemFragment value;
    public InsightsClickListener setViewModel(InsightsItemFragment value) {
        this.value = value;
        // Returning null for a null fragment lets the caller pass the result straight to
        // setOnClickListener, so no listener with a null target is attached.
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View ignored) {
            // Forwards the click, with its view, to the offline-footer handler of the fragment.
            this.value.onOfflineFooterClick(ignored);
    }
  }
  public static class ArticlesClickListener implements android.view.View.OnClickListener{
    private InsightsItemFragment value;
    public ArticlesClickListener setViewModel(InsightsItemFragment value) {
        this.value = value;
        return value == null ? null : this;
    }
    @Override
    public void onClick(android.view.View ignored) {
            // Same pattern as the other listener, but forwards to the loading-info handler; the
            // footerLoading root gets this one.
            this.value.onLoadingInfoClick(ignored);
    }
  }
}
