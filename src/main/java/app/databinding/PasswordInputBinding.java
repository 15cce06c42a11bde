/*
 * Binds the text-input layout to its view fields. The public constructor walks the inflated root
 * once with mapBindings and puts each id'd view in the slot that sViewsWithIds names. The private
 * constructor casts those slots and hands them to the superclass. One dirty flag tracks a pending
 * rebind: invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

/**
 * Binding of edittext_custom.xml, the layout of CustomEditTextBinding.
 * It has no expressions of its own.
 */
public class PasswordInputBinding extends CustomEditTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps view ids to array slots and leaves slot 0 for the root, so image_icon lands in
    // bindings[1] and is cast to ImageView below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_icon, 1);
    sViewsWithIds.put(R.id.action_button, 2);
    sViewsWithIds.put(R.id.input_text, 3);
    sViewsWithIds.put(R.id.image_clear, 4);
    sViewsWithIds.put(R.id.text_label, 5);
  }

  public PasswordInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the root plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private PasswordInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (com.andrognito.kerningview.KerningButton) bindings[2]
        , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[5]);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
