/*
 * Exposes the single RecyclerView of the devices summary fragment layout. The inflate overloads
 * inflate R.layout.fragment_devices_summary and return it as this type, using the default binding
 * component when none is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class DevicesSummaryBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final RecyclerView devicesList;

    protected DevicesSummaryBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final RecyclerView devicesList
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.devicesList = devicesList;
    }

    /**
     * Passes whatever DataBindingUtil.getDefaultComponent() returns, which is null unless a
     * default component was set.
     */
    @NonNull
    public static DevicesSummaryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast throws ClassCastException if fragment_devices_summary is bound to a different
     * binding type.
     */
    @NonNull
    public static DevicesSummaryBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object bindingComponent) {
        return (DevicesSummaryBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_devices_summary, root, attachToRoot, bindingComponent);
    }
}
