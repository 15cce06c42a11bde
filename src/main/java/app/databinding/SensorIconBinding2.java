/*
 * Binds a sensor's type icon into an ImageView. setSensor stores the sensor and marks bit 0x2, and
 * executeBindings resolves the type's icon resource and applies it through
 * BindingAdapters.setImageResource. The value TextView is found by id only and is not bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.uhooair.R;

import app.ui.state.BindingAdapters;

public class SensorIconBinding2 extends MainDeviceSensorBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only slot 2 is mapped by id. Slots 0 and 1 are found by their binding tags, which is why
    // both tags are cleared in the constructor.
    sViewsWithIds.put(R.id.txt_value, 2);
  }

  // pending rebind flags; all bits set until the first binding pass
  private long mDirtyFlags = -1L;

  public SensorIconBinding2(
      DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SensorIconBinding2(
      DataBindingComponent bindingComponent,
      @NonNull View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[2]
        );
    this.imageIcon.setTag(null);
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 marks a full invalidation, and 0x2 is the sensor bit.
      mDirtyFlags = 0x4L;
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
  public void setSensor(@Nullable Sensor Sensor) {
    this.sensor = Sensor;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(19);
    super.requestRebind();
  }

  @Override
  public void setUserSettings(@Nullable UserSettings UserSettings) {

    // Stored without setting a dirty bit or requesting a rebind, so a new value takes effect only
    // on a pass started by something else. executeBindings here never reads it.
    this.userSettings = UserSettings;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Sensor sensor = this.sensor;
    SensorType typeIcon = null;
    int scBgColorValue = 0;

    // 0x6 covers the sensor bit and the full-invalidation bit.
    if ((dirtyFlags & 0x6L) != 0) {

        if (sensor != null) {
          // read sensor.getType()
          typeIcon = sensor.getType();
        }

        // If the sensor or its type is null, the resource stays 0, and 0 is what gets passed to
        // the adapter.
        if (typeIcon != null) {
          // read sensor.getType().getIconRes(view.context)
          scBgColorValue = typeIcon.getIconRes(getRoot().getContext());
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
        BindingAdapters.setImageResource(this.imageIcon, scBgColorValue);
    }
  }
}
