/*
 * Binds the home-item layout by mapping seven view slots (the root plus six id-tagged children)
 * into PropertyInsightBinding's fields, and tracks only whether a rebind is pending. The
 * constructor maps the views and invalidates, which schedules a first executeBindings. setHomeItem
 * stores the item and raises its dirty bit. executeBindings only clears the flags, because no view
 * here reads the item.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

import com.ixlevik.air.data.local.Home;

/**
 * Binding of item_insights_home_property.xml, the layout of PropertyInsightBinding.
 * It has no expressions of its own; the homeItem variable is only stored.
 */
public class HomeItemBinding2 extends PropertyInsightBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before any
   * pass runs; setHomeItem ORs in 0x1.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is the slot that mapBindings fills with the view carrying that id; slot 0 is the
    // root, so six ids plus the root need the 7 slots requested below.
    sViewsWithIds.put(R.id.chart_view, 1);
    sViewsWithIds.put(R.id.view_divider_top, 2);
    sViewsWithIds.put(R.id.image_icon, 3);
    sViewsWithIds.put(R.id.text_title, 4);
    sViewsWithIds.put(R.id.text_subtitle, 5);
    sViewsWithIds.put(R.id.view_divider_bottom, 6);
  }

  public HomeItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private HomeItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.ixlevik.air.ui.highchart.CustomChartView) bindings[1]
        , (android.view.View) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.view.View) bindings[6]);
    // Clears the layout tag that mapBindings read from the root so the view is not mapped again;
    // setRootTag then stores this binding on the root so it can be looked up from that view.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
  public void setHomeItem(@Nullable Home.HomeItem homeItem) {
    this.mHomeItem = homeItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
