/*
 * Holds typed references to the views of a list screen with three titled sections (new, pending
 * and conflict), each with its own RecyclerView, plus an empty-state group and a confirm button.
 * The views are looked up once by id in the constructor and handed to the superclass. Nothing is
 * data-bound, so a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public class AuraListBinding extends HomeDetailBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirmBtn, 1);
    sViewsWithIds.put(R.id.auraListNewTv, 2);
    sViewsWithIds.put(R.id.auraListNewRecyclerView, 3);
    sViewsWithIds.put(R.id.auraListPendingTv, 4);
    sViewsWithIds.put(R.id.auraListPendingDescTv, 5);
    sViewsWithIds.put(R.id.auraListPendingRecyclerView, 6);
    sViewsWithIds.put(R.id.auraListConflictTv, 7);
    sViewsWithIds.put(R.id.auraListConflictDescTv, 8);
    sViewsWithIds.put(R.id.auraListConflictRecyclerView, 9);
    sViewsWithIds.put(R.id.emptyListLayout, 10);
    sViewsWithIds.put(R.id.emptyListImg, 11);
    sViewsWithIds.put(R.id.emptyListTitleTv, 12);
    sViewsWithIds.put(R.id.emptyListDescTv, 13);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;
  // views
  private final ConstraintLayout root;

  public AuraListBinding(
      DataBindingComponent bindingComponent, @NonNull View root) {
    // There are 14 slots: the root at 0 and the 13 id-mapped views at 1 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private AuraListBinding(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    // Zero local observed fields, which is why onFieldChange has no cases and always returns
    // false.
    super(bindingComponent, root, 0
        , (TextView) bindings[8]
        , (RecyclerView) bindings[9]
        , (TextView) bindings[7]
        , (RecyclerView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[6]
        , (TextView) bindings[4]
        , (Button) bindings[1]
        , (TextView) bindings[13]
        , (AppCompatImageView) bindings[11]
        , (ConstraintLayout) bindings[10]
        , (TextView) bindings[12]
        );
    this.root = (ConstraintLayout) bindings[0];
    // Clears the layout tag that mapBindings used to find the root.
    this.root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough here: with no variables or includes, 0x1 only means the whole
      // layout needs one pass.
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
    synchronized(this) {
      // There is nothing to bind, so this only clears the pending flag, and hasPendingBindings
      // then returns false.
      mDirtyFlags = 0L;
    }
  }
}
