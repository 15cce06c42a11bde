/*
 * Concrete binding for the web dashboard screen. The static id table lets mapBindings locate eight
 * views by id, and the ToolbarBinding base receives them in its own parameter order. After
 * construction, invalidateAll marks the binding dirty with a single bit and schedules a rebind
 * that clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

/**
 * Binding for the web dashboard screen; it has no bound expressions, so executeBindings() only resets state.
 */
public class WebDashboardBinding extends ToolbarBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Slots 1 to 8 each map one view id, and slot 0 is the root, so mapBindings is told there are
    // 9 slots.
    viewIds.put(R.id.loader, 1);
    viewIds.put(R.id.toolbar, 2);
    viewIds.put(R.id.img_web_dashboard, 3);
    viewIds.put(R.id.txt_title, 4);
    viewIds.put(R.id.txt_desc, 5);
    viewIds.put(R.id.view_space, 6);
    viewIds.put(R.id.txt_note, 7);
    viewIds.put(R.id.btn_link, 8);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Nonzero from the start, so hasPendingBindings returns true until executeBindings runs.
   */
  private long dirtyFlags = -1L;

  public WebDashboardBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIds));
  }

  private WebDashboardBinding(DataBindingComponent bindingComponent, View root, Object[]
      bindings) {
    // The slots are passed in the base class's order, not slot order (8, 3, 1, 2, 5, 7, 4, 6), so
    // each cast must match the base parameter at that position.
    super(bindingComponent, root, 0, (Button) bindings[8], (ImageView) bindings[3], (View) bindings[1], (Toolbar) bindings[2], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[4], (View) bindings[6]);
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
    // Always false, since the base receives 0 observed fields.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        this.dirtyFlags = 0;
    }
  }
}
