/*
 * Binds the framed text-input layout, mapping three view slots, with the InputLayout itself as
 * root, into FramedInputBinding's fields. It tracks only a pending flag, since no expression reads
 * any value.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

/**
 * Binding of view_input_text_layout.xml, the layout of FramedInputBinding.
 * It has no expressions of its own.
 */
public class InputBinding extends FramedInputBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_layout, 1);
    sViewsWithIds.put(R.id.error_text, 2);
  }

  public InputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private InputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root InputLayout, is passed second because the base constructor takes the
    // container first; the container and the error text come from slots 1 and 2.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[1]
        , (com.ixlevik.air.app.widget.InputLayout) bindings[0]
        , (android.widget.TextView) bindings[2]);
    this.inputLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag; it stays set until the scheduled executeBindings clears it, so
      // hasPendingBindings reports true in between.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0 nothing is observed, so no change can request a rebind from
    // here.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
