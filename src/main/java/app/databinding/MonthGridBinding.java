/*
 * Gives typed access to a month card's name label and its grid RecyclerView, found by id once in
 * the constructor. There are no bound variables, so a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class MonthGridBinding extends AnalyticsMonthItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_month_name, 1);
    sViewsWithIds.put(R.id.grid_month, 2);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;

  public MonthGridBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots: the root at 0, the month name at 1 and the grid at 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private MonthGridBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // The root ConstraintLayout goes to the superclass, which holds it as rootLayout, so no local
    // root field is kept.
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only bit and marks the whole layout for one pass.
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
    // There are no local observed fields, so every change report returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
