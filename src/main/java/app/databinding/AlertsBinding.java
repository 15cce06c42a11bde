/*
 * Binds the alerts layout. The constructor maps the view tree into five slots, registers two
 * included child bindings and then schedules a first rebind. Pending work is a bit mask in
 * mDirtyFlags, read and written under synchronized(this): invalidateAll and field-change callbacks
 * set it, and executeBindings clears it. Each of hasPendingBindings, invalidateAll,
 * setLifecycleOwner and executeBindings also forwards to both child bindings. The view model is
 * only stored, so executeBindings does nothing beyond running the children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.ui.sensors.NotificationSettingsViewModel;

import com.ixlevik.air.app.widget.EndlessRecyclerView;
import com.uhooair.R;

public class AlertsBinding extends AlertsBaseBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 includes app_bar_opaque into slot 2, and slot 1 includes view_loading into slot 3.
    // The size 5 matches the five slots mapped in the constructor.
    sIncludes = new IncludedLayouts(5);
    sIncludes.setIncludes(0, new String[] {"app_bar_opaque"}, new int[] {2}, new int[] {R.layout.app_bar_opaque});
    sIncludes.setIncludes(1, new String[] {"view_loading"}, new int[] {3}, new int[] {R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    // The recycler has an id but no include, so mapBindings finds it by id and places it in slot
    // 4.
    sViewsWithIds.put(R.id.recycler_alerts, 4);
  }

  private final AppBarBindingBase loadingBinding;

  private final RelativeLayout rootLayout;

  /**
   * Bit 1 is set by onChangeAppBarBinding and bit 4 by invalidateAll. A value of 0 means nothing
   * is pending.
   */
  private long mDirtyFlags;

  public AlertsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private AlertsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 means only field 0 is observed. appBarBinding comes from slot 3,
    // which sIncludes fills with view_loading, and the root CoordinatorLayout comes from slot 0.
    super(bindingComponent, root, 1
        , (LoadingBindingBase) bindings[3]
        , (EndlessRecyclerView) bindings[4]
        , (CoordinatorLayout) bindings[0]
        );
    // Starts with every bit set, so the binding never reports clean before its first pass.
    this.mDirtyFlags = -1L;
    // Registering a child as contained routes its rebind requests through this binding.
    setContainedBinding(appBarBinding);
    loadingBinding = (AppBarBindingBase) bindings[2];
    setContainedBinding(loadingBinding);
    this.rootLayout = (RelativeLayout) bindings[1];
    // Clears the binding marker tags that mapBindings used to locate these views.
    this.rootLayout.setTag(null);
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Only the flag read takes the lock; the child checks run outside it.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (loadingBinding.hasPendingBindings()) {
      return true;
    }
    if (appBarBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // This assigns the mask instead of OR-ing into it, so a pending bit 1 is dropped and only
        // 4 remains until executeBindings clears it.
        mDirtyFlags = 4L;
    }
    loadingBinding.invalidateAll();
    appBarBinding.invalidateAll();
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loadingBinding.setLifecycleOwner(lifecycleOwner);
    appBarBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any id other than 0 returns false, and no rebind is requested.
    switch (localFieldId) {
      case 0 :
        return onChangeAppBarBinding((LoadingBindingBase) object, fieldId);
    }
    return false;
  }

  private boolean onChangeAppBarBinding(LoadingBindingBase appBarBinding, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          // Field id 0 sets bit 1, and returning true makes the framework request a rebind. Other
          // field ids are ignored.
          mDirtyFlags |= 1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(NotificationSettingsViewModel viewModel) {
    // Stores the model without setting a dirty bit or requesting a rebind.
    super.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared before the children run, so a change that arrives during the pass marks
      // the binding dirty again.
      mDirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(loadingBinding);
    ViewDataBinding.executeBindingsOn(appBarBinding);
  }
}
