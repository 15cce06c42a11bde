/*
 * Gives typed access to a sensor card's icon, value, unit, name and optimum-range label, found by
 * id once in the constructor and passed to the superclass. Nothing is data-bound, so a binding
 * pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class SensorCardBinding extends SensorOptimalItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ic_sensor, 1);
    sViewsWithIds.put(R.id.view_value, 2);
    sViewsWithIds.put(R.id.txt_value, 3);
    sViewsWithIds.put(R.id.txt_unit, 4);
    sViewsWithIds.put(R.id.txt_sensor, 5);
    sViewsWithIds.put(R.id.txt_optimum_range, 6);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final RelativeLayout root;

  public SensorCardBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the RelativeLayout root at 0 and six id-mapped views at 1 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SensorCardBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The arguments follow the superclass parameter order, not slot order. The 0 means there are
    // no local observed fields.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (LinearLayout) bindings[2]
        );
    this.root = (RelativeLayout) bindings[0];
    // Clears the layout tag on the root now that the view has been mapped.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // With no variables or includes, the single bit 0x1 stands for the whole layout.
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
    // Clearing the flag is the whole pass, and hasPendingBindings then reports false.
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
