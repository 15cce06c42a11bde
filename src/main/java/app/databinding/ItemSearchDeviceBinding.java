/*
 * Binds the item_search_device layout: an icon, six TextViews for name, id, type, status, value
 * and time, and a bindable ConsumerDevice. Static inflate helpers create it through
 * ViewDataBinding.inflateInternal, using the default binding component unless another is given.
 * Subclasses decide in setDevice how the device reaches the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.uhooair.R;

public abstract class ItemSearchDeviceBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final AppCompatImageView deviceIcon;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView idText;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView timeText;

    protected ItemSearchDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView deviceIcon, TextView nameText, TextView idText, TextView typeText,
        TextView statusText, TextView valueText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deviceIcon = deviceIcon;
        this.nameText = nameText;
        this.idText = idText;
        this.typeText = typeText;
        this.statusText = statusText;
        this.valueText = valueText;
        this.timeText = timeText;
    }
    @Bindable
    protected ConsumerDataResponse.ConsumerDevice mDevice;

    @NonNull
    public static ItemSearchDeviceBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemSearchDeviceBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast relies on item_search_device being bound to this class; with a null root,
        // attachToRoot is ignored.
        return (ItemSearchDeviceBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_device, root, attachToRoot, bindingComponent);
    }

    public abstract void setDevice(@Nullable ConsumerDataResponse.ConsumerDevice device);

}
