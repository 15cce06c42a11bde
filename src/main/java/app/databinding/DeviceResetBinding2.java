/*
 * Abstract binding base for the device-reset layout. It exposes the layout's pager and creates
 * bindings by inflating the layout through the data binding framework, either with the default
 * component or with one the caller supplies.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.ToggleSwipeViewPager;
import com.uhooair.R;

public abstract class DeviceResetBinding2 extends ViewDataBinding {

    @NonNull
    public final ToggleSwipeViewPager pager;

    /**
     * Stores the pager and hands the root and local field count to ViewDataBinding.
     */
    protected DeviceResetBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ToggleSwipeViewPager pager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    @NonNull
    public static DeviceResetBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the layout is inflated with the default component
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * inflateInternal inflates the resource and returns the binding made for it, and the cast
     * requires that binding to be a DeviceResetBinding2. When attachToRoot is true, the inflated
     * view is added to root.
     */
    @NonNull
    public static DeviceResetBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DeviceResetBinding2) ViewDataBinding
            .inflateInternal(inflater, R.layout.activity_device_reset, root, attachToRoot, component);
    }
}
