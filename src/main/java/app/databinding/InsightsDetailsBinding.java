/*
 * Binds one insights card by mapping twenty-one view slots (the root ConstraintLayout plus twenty
 * id-tagged children) into ItemInsightsBinding's fields. setDevice stores the consumer device and
 * raises bit 0x1, and invalidateAll sets 0x2. Either one schedules a pass in which executeBindings
 * only clears the flags, so no view here is filled from the device.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.uhooair.R;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

/**
 * Binding of item_insights.xml, the layout of ItemInsightsBinding.
 * It has no expressions of its own; the device variable is only stored.
 */
public class InsightsDetailsBinding extends ItemInsightsBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Slot numbers run from 1 to 20 without gaps; slot 0 is the root, so mapBindings is asked for
    // 21 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.device_icon, 1);
    sViewsWithIds.put(R.id.status_icon, 2);
    sViewsWithIds.put(R.id.card_layout, 3);
    sViewsWithIds.put(R.id.footer_layout, 4);
    sViewsWithIds.put(R.id.legend_layout, 5);
    sViewsWithIds.put(R.id.progress_bar, 6);
    sViewsWithIds.put(R.id.range_seek_bar, 7);
    sViewsWithIds.put(R.id.title_text, 8);
    sViewsWithIds.put(R.id.value_text, 9);
    sViewsWithIds.put(R.id.unit_text, 10);
    sViewsWithIds.put(R.id.range_min_text, 11);
    sViewsWithIds.put(R.id.range_max_text, 12);
    sViewsWithIds.put(R.id.average_text, 13);
    sViewsWithIds.put(R.id.label_text, 14);
    sViewsWithIds.put(R.id.min_text, 15);
    sViewsWithIds.put(R.id.max_text, 16);
    sViewsWithIds.put(R.id.range_label_text, 17);
    sViewsWithIds.put(R.id.date_text, 18);
    sViewsWithIds.put(R.id.status_text, 19);
    sViewsWithIds.put(R.id.hint_text, 20);
  }

  public InsightsDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private InsightsDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the base constructor rather than the slot order: the root from
    // slot 0 is the third argument, after the two icons in slots 1 and 2.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ProgressBar) bindings[6]
        , (com.ixlevik.air.app.widget.InsightsRangeSeekBar) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (com.andrognito.kerningview.KerningTextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (com.andrognito.kerningview.KerningTextView) bindings[12]
        , (com.andrognito.kerningview.KerningTextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[20]);
    // Clears the layout tag that mapBindings consumed on the root; setRootTag then attaches this
    // binding to that view so it can be found from it.
    this.containerLayout.setTag(null);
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
  public void setDevice(@Nullable ConsumerDataResponse.ConsumerDevice device) {
    // A null device is accepted and stored as is; it still raises the flag and schedules a pass.
    this.mDevice = device;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable is ever registered and this always returns
    // false.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
