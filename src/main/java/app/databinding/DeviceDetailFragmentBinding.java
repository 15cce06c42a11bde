/*
 * Concrete binding for the device detail screen that wires five included sub-bindings and two
 * click listeners onto the views held by the HomeBinding base class. A static table maps binding
 * slots to include layouts and view ids, and the constructor resolves them with mapBindings,
 * registers the includes as contained bindings and marks everything dirty. A change reported by an
 * include sets one bit in dirtyFlags. executeBindings consumes the flags, attaches the click
 * listeners only on a full rebind, then rebinds each include. Clicks on those include roots arrive
 * in onItemClick, which forwards to the view model when one is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.uhooair.R;

import app.ui.devices.MainViewModel;
import app.textlisteners.IndexedClickListener;

public class DeviceDetailFragmentBinding extends HomeBinding implements IndexedClickListener.ClickCallback {

  /**
   * Twelve slots in all. Slot 0 holds the toolbar include in slot 4, slot 1 holds the loading and
   * no-data includes in slots 7 and 8, and slot 2 holds the two footer includes in slots 5 and 6.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  /**
   * Maps plain view ids to slots 3, 9, 10 and 11 so mapBindings can place views found by id. Slots
   * 0 to 2 are the tagged containers whose tags the constructor clears.
   */
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(12);
    includedLayouts.setIncludes(0, new String[] {"toolbar_center_text_icon"}, new int[] {4}, new int[] {R.layout.toolbar_center_text_icon});
    includedLayouts.setIncludes(1, new String[] {"view_device_data_loading", "view_device_no_data"}, new int[] {7, 8}, new int[] {R.layout.view_device_data_loading, R.layout.view_device_no_data});
    includedLayouts.setIncludes(2, new String[] {"view_device_footer_offline", "view_device_footer_loading"}, new int[] {5, 6}, new int[] {R.layout.view_device_footer_offline, R.layout.view_device_footer_loading});
    viewIds = new SparseIntArray();
    viewIds.put(R.id.loader, 3);
    viewIds.put(R.id.refresh_layout, 9);
    viewIds.put(R.id.recycler_main, 10);
    viewIds.put(R.id.barrier, 11);
  }

  /**
   * Created with id 1, so its clicks reach case 1 of onItemClick. It is attached only when
   * executeBindings sees the 0x40 bit.
   */
  private final View.OnClickListener refreshClickListener;

  /**
   * Created with id 2, so its clicks reach case 2 of onItemClick.
   */
  private final View.OnClickListener retryClickListener;

  private final ConstraintLayout rootLayout;

  /**
   * Bits 0x1 to 0x10 record changes in the five includes, 0x20 a new view model and 0x40 a full
   * rebind. The initial -1 has every bit set until the constructor's invalidateAll replaces it.
   */
  private long dirtyFlags = -1L;

  public DeviceDetailFragmentBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the root view into a 12-element array indexed by the slots declared in the
    // static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includedLayouts, viewIds));
  }

  private DeviceDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 5 is the number of observed local fields, matching cases 0 to 4 in onFieldChange. Each
    // slot is cast to the type the base constructor expects, so moving a slot in the layout fails
    // with ClassCastException.
    super(bindingComponent, root, 5, (androidx.constraintlayout.widget.Barrier) bindings[11], (ConstraintLayout) bindings[1], (ProgressCardBinding) bindings[6], (DeviceFooterOfflineBinding) bindings[5], (View) bindings[3], (RecyclerView) bindings[10], (TwinklingRefreshLayout) bindings[9], (ToolbarCenterTextIconBinding) bindings[4], (ViewAnalyticsMonthItemBinding) bindings[7], (ScrollDialogBinding) bindings[8], (ConstraintLayout) bindings[2]);
    this.mContentLayout.setTag(null);
    // Registering the five includes ties them to this binding. hasPendingBindings, invalidateAll,
    // setLifecycleOwner and executeBindings then each walk the same five.
    setContainedBinding(this.mHeaderInclude);
    setContainedBinding(this.mSensorsInclude);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.mToolbarInclude);
    setContainedBinding(this.mStatusInclude);
    setContainedBinding(this.mFooterInclude);
    this.mRootLayout.setTag(null);
    // Tags the root with this binding so it can be retrieved from the view again.
    setRootTag(root);
    // Both listeners are created before invalidateAll, so the rebind it schedules with 0x40 set
    // finds them non-null.
    this.retryClickListener = new IndexedClickListener(this, 2);
    this.refreshClickListener = new IndexedClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    // Own flags are checked under the lock and each include is asked outside it. Any pending
    // include makes the whole binding report pending.
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (mToolbarInclude.hasPendingBindings()) {
        return true;
    }
    if (mSensorsInclude.hasPendingBindings()) {
        return true;
    }
    if (mHeaderInclude.hasPendingBindings()) {
        return true;
    }
    if (mStatusInclude.hasPendingBindings()) {
        return true;
    }
    if (mFooterInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            // 64 (0x40) is the full-rebind bit that makes executeBindings() attach the click listeners again.
            dirtyFlags = 64L;
    }
    // Invalidating every include makes a full rebind of this screen also rebind their contents.
    mToolbarInclude.invalidateAll();
    mSensorsInclude.invalidateAll();
    mHeaderInclude.invalidateAll();
    mStatusInclude.invalidateAll();
    mFooterInclude.invalidateAll();
    // requestRebind schedules executeBindings rather than running it immediately.
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    // localFieldId is the slot under which an include is observed. Each case sets its own bit, and
    // returning true tells the framework a rebind is needed. An unknown id returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeIncludeToolbar((ToolbarCenterTextIconBinding) object, fieldId);
      case 1 :
        return onChangeIncludeNoData((ScrollDialogBinding) object, fieldId);
      case 2 :
        return onChangeIncludeFooterLoading((ProgressCardBinding) object, fieldId);
      case 3 :
        return onChangeIncludeFooterOffline((DeviceFooterOfflineBinding) object, fieldId);
      case 4 :
        return onChangeIncludeStatus((ViewAnalyticsMonthItemBinding) object, fieldId);
    }
    return false;
  }

  private boolean onChangeIncludeToolbar(ToolbarCenterTextIconBinding IncludeToolbar, int fieldId) {
    // Only property id 0 counts as a change. Any other id returns false and leaves the flags
    // untouched, and the four handlers below follow the same rule.
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIncludeNoData(ScrollDialogBinding IncludeNoData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIncludeFooterLoading(ProgressCardBinding IncludeFooterLoading,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIncludeFooterOffline(
      DeviceFooterOfflineBinding IncludeFooterOffline, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeIncludeStatus(ViewAnalyticsMonthItemBinding IncludeStatus, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The same owner is passed to every include so they share this binding's lifecycle owner.
    super.setLifecycleOwner(lifecycleOwner);
    this.mToolbarInclude.setLifecycleOwner(lifecycleOwner);
    this.mSensorsInclude.setLifecycleOwner(lifecycleOwner);
    this.mHeaderInclude.setLifecycleOwner(lifecycleOwner);
    this.mStatusInclude.setLifecycleOwner(lifecycleOwner);
    this.mFooterInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(MainViewModel viewModel) {
    // Sets 0x20 and notifies property 22; executeBindings() has no code that checks 0x20.
    this.mViewModel = viewModel;
    synchronized(this) {
            dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(22);
    // The rebind is requested only after the flag is set, so the scheduled pass sees it.
    super.requestRebind();
  }

  @Override
  public final void onItemClick(int id, View view) {
    // Ids match the IndexedClickListener instances: 1 calls requestReload and 2 calls
    // requestRefresh. Any other id does nothing.
    switch(id) {
      case 1: {
        MainViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        // With no view model set, the click is ignored rather than throwing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.requestReload();
        }
        break;
      }
      case 2: {
        MainViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          viewModel.requestRefresh();
        }
        break;
      }
    }
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and reset under the lock, so a change that arrives during this pass sets
    // fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x40L) != 0) {
        // full rebind: attach the click listeners of the included footers
        this.mHeaderInclude.getRoot().setOnClickListener(retryClickListener);
        this.mSensorsInclude.getRoot().setOnClickListener(refreshClickListener);
    }
    // Includes are rebound on every pass whatever the bits, so changes flagged by 0x1 to 0x10 are
    // handled here.
    executeBindingsOn(mToolbarInclude);
    executeBindingsOn(mSensorsInclude);
    executeBindingsOn(mHeaderInclude);
    executeBindingsOn(mStatusInclude);
    executeBindingsOn(mFooterInclude);
  }
}
