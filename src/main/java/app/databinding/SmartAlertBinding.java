/*
 * Binds the smart-alert screen, whose layout embeds an opaque app bar and a loading view as
 * included layouts beside a drag-and-drop list, setup texts and add buttons. Local field 0 watches
 * the loading binding (bit 0x1) and field 1 the app bar binding (bit 0x2), while bit 0x8 marks a
 * full invalidation. Each invalidation, pending check, lifecycle call and binding pass is passed
 * on to both included bindings, because this layout has no expressions of its own to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.homes.HomesViewModel;

import com.uhooair.R;
import com.woxthebox.draglistview.DragListView;

public class SmartAlertBinding extends DragListBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    // Eleven slots: the root, the app bar and loading includes at 1 and 2, and the eight ids at 3
    // to 10.
    sIncludes = new IncludedLayouts(11);
    sIncludes.setIncludes(0, 
        new String[] {"app_bar_opaque", "view_loading"},
        new int[] {1, 2},
        new int[] {R.layout.app_bar_opaque, R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_smart_alert, 3);
    sViewsWithIds.put(R.id.img_premium_small, 4);
    sViewsWithIds.put(R.id.txt_setup_smart_alert_desc, 5);
    sViewsWithIds.put(R.id.txt_setup_smart_alert, 6);
    sViewsWithIds.put(R.id.txt_hide, 7);
    sViewsWithIds.put(R.id.listView_drag, 8);
    sViewsWithIds.put(R.id.btn_add_device, 9);
    sViewsWithIds.put(R.id.btn_add_home, 10);
  }

  public SmartAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private SmartAlertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (android.widget.Button) bindings[9]
        , (android.widget.Button) bindings[10]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.woxthebox.draglistview.DragListView) bindings[8]
        , (LoadingBindingBase) bindings[2]
        , (AppBarBindingBase) bindings[1]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[5]
        );
    // Makes this binding the container of the include, so a rebind the child requests is routed
    // through this binding.
    setContainedBinding(this.contentBinding);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.footerBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 marks a full invalidation; the child bindings are invalidated as well so their views
        // refresh in the same pass.
        mDirtyFlags = 0x8L;
    }
    footerBinding.invalidateAll();
    contentBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (footerBinding.hasPendingBindings()) {
        return true;
    }
    if (contentBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable HomesViewModel ViewModel) {
    // Only stores the view model: no dirty bit is set, no rebind is requested, and executeBindings
    // never reads it.
    this.viewModel = ViewModel;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Passing the owner on lets LiveData in the included layouts follow the same lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    footerBinding.setLifecycleOwner(lifecycleOwner);
    contentBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewLoading((LoadingBindingBase) object, fieldId);
      case 1 :
        return onChangeAppBarOpaque((AppBarBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewLoading(LoadingBindingBase ViewLoading, int fieldId) {
    // Only field id 0 marks the loading change; other ids return false, so no rebind is scheduled
    // for them.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeAppBarOpaque(AppBarBindingBase AppBarOpaque, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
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
    executeBindingsOn(footerBinding);
    executeBindingsOn(contentBinding);
  }
}
