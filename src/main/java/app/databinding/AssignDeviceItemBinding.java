/*
 * Binds one item_assign_device row: an icon, a name text and a status text, plus two variables, a
 * device record and a device name. Callers inflate the row through the static methods and then
 * push data in with setDevice and setDeviceName. A concrete subclass implements those setters and
 * decides how the values reach the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class AssignDeviceItemBinding extends ViewDataBinding {

    // views
    public final ImageView icon;
    public final TextView nameText;
    public final TextView statusText;
    // variables
    protected ConsumerDataResponse.ConsumerDevice device;
    protected String deviceName;

    protected AssignDeviceItemBinding(Object bindingComponent, View root, int localFieldCount,
        ImageView icon, TextView nameText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.nameText = nameText;
        this.statusText = statusText;
    }

    /**
     * Both setters are abstract, so their effect on the views depends entirely on the implementing
     * subclass.
     */
    public abstract void setDevice(ConsumerDataResponse.ConsumerDevice device);
    public abstract void setDeviceName(String deviceName);

    /**
     * Inflates with the default binding component.
     */
    public static AssignDeviceItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AssignDeviceItemBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AssignDeviceItemBinding)inflateInternal(inflater, R.layout.item_assign_device, root, attachToRoot, bindingComponent);
    }
}
