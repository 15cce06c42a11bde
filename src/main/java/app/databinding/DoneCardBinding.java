/*
 * Concrete binding for a card with an icon, a description and a done button that binds no
 * expressions. The static id table lets mapBindings find the three views by id, and the
 * CloseDialogBinding base holds them. Its dirty-flag cycle is minimal: invalidateAll sets one bit
 * and schedules a rebind, and executeBindings only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class DoneCardBinding extends CloseDialogBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    // There are no include layouts, so null is passed to mapBindings.
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.img_icon, 1);
    viewIds.put(R.id.txt_desc, 2);
    viewIds.put(R.id.btn_done, 3);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so the first hasPendingBindings() reports pending bindings.
   */
  private long dirtyFlags = -1L;

  public DoneCardBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three ids mapped in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
  }

  private DoneCardBinding(DataBindingComponent bindingComponent, View root, Object[]
      bindings) {
    // The base receives 0 observed local fields, which matches onFieldChange always returning
    // false. The views are passed in the base's order, button first.
    super(bindingComponent, root, 0, (Button) bindings[3], (AppCompatImageView) bindings[1], (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
            dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
