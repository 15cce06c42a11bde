/*
 * Binds the email transfer form, which embeds a centered-text toolbar and a loading view as
 * included layouts with bindings of their own. Local field 0 observes the toolbar binding and
 * field 1 the loading binding; a change on either sets bit 0x1 or 0x2, while 0x4 stands for a full
 * invalidation. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each
 * forward to both child bindings, so the children are rebound and report pending work together
 * with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.uhooair.R;

public class EmailTransferBinding extends FormBinding2 {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    // Seven slots in all: both includes hang off the root at slot 0 and fill slots 1 and 2,
    // leaving slots 3 to 6 for the ids below.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(0, 
        new String[] {"toolbar_center_text", "view_loading"},
        new int[] {1, 2},
        new int[] {R.layout.toolbar_center_text, R.layout.view_loading});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.emailLayout, 3);
    sViewsWithIds.put(R.id.emailEt, 4);
    sViewsWithIds.put(R.id.errorTv, 5);
    sViewsWithIds.put(R.id.transferBtn, 6);
  }

  public EmailTransferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private EmailTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the count of observed local fields, one per included binding.
    super(bindingComponent, root, 2
        , (android.widget.EditText) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (LoadingBindingBase) bindings[2]
        , (ToolbarIncludeBindingBase) bindings[1]
        , (androidx.appcompat.widget.AppCompatButton) bindings[6]
        );
    // Makes this binding the container of the included binding, so a rebind the child requests is
    // routed through this one.
    setContainedBinding(this.loadingBinding);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbarBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies above the two child-change bits, so a full invalidation stays distinct from a
        // single child change.
        mDirtyFlags = 0x4L;
    }
    toolbarBinding.invalidateAll();
    loadingBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbarBinding.hasPendingBindings()) {
        return true;
    }
    if (loadingBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbarBinding.setLifecycleOwner(lifecycleOwner);
    loadingBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbarCenterText((ToolbarIncludeBindingBase) object, fieldId);
      case 1 :
        return onChangeViewLoading((LoadingBindingBase) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbarCenterText(ToolbarIncludeBindingBase ToolbarCenterText, int fieldId) {
    // Only field id 0 marks this binding dirty and returns true; any other id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewLoading(LoadingBindingBase ViewLoading, int fieldId) {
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
    executeBindingsOn(toolbarBinding);
    executeBindingsOn(loadingBinding);
  }
}
