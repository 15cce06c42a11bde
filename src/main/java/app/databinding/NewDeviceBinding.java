/*
 * Binds the new-device configuration-failed view by mapping ten view slots: the root
 * ConstraintLayout and nine id-tagged children (two buttons, an icon, a scroll view, title and
 * message texts, two linear layouts and a table). The children go to ConfigFailedBinding and the
 * root stays private. Nothing is bound from data, so invalidateAll and executeBindings only set
 * and clear a pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

/**
 * Binding of view_newdevice_config_failed.xml, the layout of ConfigFailedBinding.
 * It has no expressions of its own.
 */
public class NewDeviceBinding extends ConfigFailedBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    // mapBindings walks the root's view tree and puts the view with each id into the slot given
    // here, so adding a view means a new entry and a larger count than 10.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.button_one, 1);
    sViewsWithIds.put(R.id.button_two, 2);
    sViewsWithIds.put(R.id.image_icon, 3);
    sViewsWithIds.put(R.id.scroll_view, 4);
    sViewsWithIds.put(R.id.text_title, 5);
    sViewsWithIds.put(R.id.text_message, 6);
    sViewsWithIds.put(R.id.layout_top, 7);
    sViewsWithIds.put(R.id.table_layout, 8);
    sViewsWithIds.put(R.id.layout_bottom, 9);
  }

  public NewDeviceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private NewDeviceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[1]
        , (android.widget.Button) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.ScrollView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TableLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Removes the layout tag from the root after mapping so it is not processed as a binding root
    // again; setRootTag then ties this binding to the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The single flag; hasPendingBindings reports true from here until executeBindings resets it
      // to 0.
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
    // No local fields are registered, so there is never a field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
