/*
 * Gives typed access to a grid item's icon, value and name views, found by id once in the
 * constructor and passed to the superclass. Nothing is data-bound, so a binding pass only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class SensorItemBinding extends DeviceGridItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img_icon, 1);
    sViewsWithIds.put(R.id.txt_value, 2);
    sViewsWithIds.put(R.id.txt_name, 3);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final LinearLayoutCompat root;

  public SensorItemBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the LinearLayoutCompat root at 0 and the three id-mapped views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private SensorItemBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The 0 means there are no local observed fields, so onFieldChange has no cases.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[2]
        );
    this.root = (LinearLayoutCompat) bindings[0];
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single bit 0x1 stands for the whole layout, as there are no variables or includes.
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
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the flag; with no expressions there is nothing to apply.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
