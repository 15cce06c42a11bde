/*
 * Concrete binding for a Wi-Fi details screen with two buttons, three linear layouts and two
 * texts, all found by id through the static table and handed to the WifiConnectAgainBinding base.
 * It observes no fields and binds no expressions, so its whole state is one dirty-flag word:
 * invalidateAll sets it to 1 and schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public class WifiDetailsBinding extends WifiConnectAgainBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    // null because this binding declares no include layouts.
    includedLayouts = null;
    viewIds = new SparseIntArray();
    viewIds.put(R.id.layout_wifi_details, 1);
    viewIds.put(R.id.txt_wifi, 2);
    viewIds.put(R.id.layout_text_details, 3);
    viewIds.put(R.id.txt_title, 4);
    viewIds.put(R.id.view_buttons, 5);
    viewIds.put(R.id.btn_cannot_find, 6);
    viewIds.put(R.id.btn_settings, 7);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1 so hasPendingBindings() reports pending work until the first bind runs.
   */
  private long dirtyFlags = -1L;

  public WifiDetailsBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root at 0 plus the seven ids mapped in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }

  private WifiDetailsBinding(DataBindingComponent bindingComponent, View root, Object[]
      bindings) {
    // The seven views are passed in the base constructor's order (6, 7, 3, 1, 4, 2, 5), not slot
    // order, so each cast must match that position.
    super(bindingComponent, root, 0, (Button) bindings[6], (Button) bindings[7], (LinearLayout) bindings[3], (LinearLayout) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (LinearLayout) bindings[5]);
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
    // The base receives 0 observed fields, so no change ever calls for a rebind and this always
    // returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Nothing is bound, so this clears the flags and hasPendingBindings() then returns false.
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
