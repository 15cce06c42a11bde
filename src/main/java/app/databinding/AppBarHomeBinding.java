/*
 * Binds the home app-bar layout by looking up the app bar root and six child views by id once and
 * passing them to the superclass constructor as typed fields. The layout has no variables or
 * observed fields, so a single dirty flag only drives the library's rebind cycle, and
 * executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.ixlevik.air.app.widget.MainToolbar;
import com.uhooair.R;

public class AppBarHomeBinding extends ToolbarBinding3 {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
   * these ids take slots 1 to 6.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.view_appbar_title, 2);
    sViewsWithIds.put(R.id.txt_appbar_title, 3);
    sViewsWithIds.put(R.id.txt_appbar_subtitle, 4);
    sViewsWithIds.put(R.id.tvHomeName, 5);
    sViewsWithIds.put(R.id.ivHomeDropdown, 6);
  }

  /**
   * Starts with every bit set, so a binding counts as pending even before the constructor's
   * invalidateAll narrows the flag to 0x1.
   */
  private long mDirtyFlags = -1L;

  public AppBarHomeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root plus the six ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private AppBarHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[0]
        , (android.widget.ImageView) bindings[6]
        , (com.ixlevik.air.app.widget.MainToolbar) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        );
    this.appBarLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class uses; hasPendingBindings treats any nonzero value as
        // pending work.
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
      // There are no expressions to apply, so a binding pass only marks the work as done.
      mDirtyFlags = 0;
    }
  }
}
