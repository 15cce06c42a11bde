/*
 * Builds the import screen binding from its inflated tree and keeps one included loading binding
 * in step with it. mapBindings fills a six-slot array, and the private constructor casts the
 * slots, registers the loading binding as a child and invalidates everything. A change from that
 * child sets bit 0x1 through onFieldChange, and executeBindings clears the flags and runs the
 * child's bindings. The layout has no expressions of its own.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class ImportDevicesBindingImpl extends ImportDevicesBinding {
  /**
   * Six slots: the root in 0, the loading include in 1, and four id-located views in 2 to 5.
   */
  private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
  private static final SparseIntArray viewsWithIds;
  static {
    // The root in slot 0 directly holds the loading include, which is stored in slot 1.
    includedLayouts.setIncludes(0,
        new String[] {"view_loading"},
        new int[] {1},
        new int[] {R.layout.view_loading});
    // These four views are found by id rather than by binding tag, in the slots the constructor
    // later casts.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.importingTv, 2);
    viewsWithIds.put(R.id.importProgressBar, 3);
    viewsWithIds.put(R.id.dontCloseTv, 4);
    viewsWithIds.put(R.id.devicesRecyclerView, 5);
  }
  // 0x1: the included loading view changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ImportDevicesBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
  }
  private ImportDevicesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 matches the single case in onFieldChange, which watches the loading
    // binding.
    super(bindingComponent, root, 1
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (android.widget.TextView) bindings[4]
      , (android.widget.ProgressBar) bindings[3]
      , (android.widget.TextView) bindings[2]
      , (app.databinding.LoadingBindingBase) bindings[1]
      );
    setContainedBinding(this.loadingView);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag used to locate the root during mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called after the loading binding is assigned, because invalidateAll dereferences it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x2L;
    }
    loadingView.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (loadingView.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    loadingView.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadingView((app.databinding.LoadingBindingBase) object, fieldId);
    }
    return false;
  }
  /**
   * fieldId 0 ORs in 0x1 and returns true; for example flags 0x0 become 0x1. Other field ids
   * return false.
   */
  private boolean onChangeLoadingView(LoadingBindingBase LoadingView, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    executeBindingsOn(loadingView);
  }
}
