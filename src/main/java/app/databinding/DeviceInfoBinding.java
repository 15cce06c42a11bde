/*
 * Maps a device search row's views into ItemSearchDeviceBinding and fills them from a
 * ConsumerDevice. setDevice stores the device, sets dirty bit 0x1 and requests a rebind. On the
 * next pass, executeBindings clears the flags and writes the name, MAC, online state, virus score
 * and reading time straight from the stored device. The dirty bits only decide whether a pass is
 * pending, not which views are written.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ui.state.DateUtils;

import com.uhooair.R;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;

/**
 * Binding of item_search_device.xml, the layout of ItemSearchDeviceBinding.
 * It shows the bound device's name, MAC, status, virus index and reading time.
 */
public class DeviceInfoBinding extends ItemSearchDeviceBinding {
  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x2, the
   * full-invalidate bit, while 0x1 marks a new device.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.device_icon, 1);
    sViewsWithIds.put(R.id.name_text, 2);
    sViewsWithIds.put(R.id.id_text, 3);
    sViewsWithIds.put(R.id.type_text, 4);
    sViewsWithIds.put(R.id.status_text, 5);
    sViewsWithIds.put(R.id.value_text, 6);
    sViewsWithIds.put(R.id.time_text, 7);
  }

  public DeviceInfoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DeviceInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: the device is a plain object and is not observed, so changes inside it
    // show only after setDevice or invalidateAll.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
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
    this.mDevice = device;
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
    // The row shows the device's name, its MAC (under the type label the adapter sets), whether it
    // is online, its virus index out of 10 and the time of its latest reading.
    ConsumerDataResponse.ConsumerDevice device = mDevice;
    // With a null device nothing is written, so the row keeps whatever text it last showed;
    // typeText and deviceIcon are never set in this method.
    if (device != null) {
      // Strings come from the status view's resources, so they follow that view's configuration.
      android.content.res.Resources res = this.statusText.getResources();
      ConsumerDataResponse.ConsumerDevice.NewDeviceData data = device.getData();
      TextViewBindingAdapter.setText(this.nameText, device.getName());
      TextViewBindingAdapter.setText(this.idText, device.getMacAddress());
      TextViewBindingAdapter.setText(this.statusText, res.getString(device.isOffline() ? R.string.offline : R.string.online));
      // Example: a virus score of 7 shows "7/10"; with no data, the value shows the no_data
      // string.
      TextViewBindingAdapter.setText(this.valueText, data == null ? res.getString(R.string.no_data) : data.getVirusScore() + "/10");
      // The time is built from getCalendarDate with the device's city passed in; with no data, the
      // time text is set empty.
      TextViewBindingAdapter.setText(this.timeText, data == null ? "" : DateUtils.formatDateTime(data.getCalendarDate(device.getCity())));
    }
  }
}
