/*
 * Binds a tab strip and a swipe-toggling view pager laid out under a root ConstraintLayout; both
 * are found by id and handed to the superclass as typed fields. With no variables, includes or
 * observed fields, the single dirty bit only records that a rebind was requested, and
 * executeBindings clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public class TabsPropertiesBinding extends PropertyDetailsBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tab_properties, 1);
    sViewsWithIds.put(R.id.pager_properties, 2);
  }

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout mboundView0;

  public TabsPropertiesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root, the TabLayout at 1 and the pager at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private TabsPropertiesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are no observed local fields, so onFieldChange can always return false.
    super(bindingComponent, root, 0
        , (com.ixlevik.air.app.widget.ToggleSwipeViewPager) bindings[2]
        , (com.google.android.material.tabs.TabLayout) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero flag makes hasPendingBindings report true until executeBindings resets it to
        // 0.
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
