/*
 * Exposes the icon, container, name and value views of a single-device sensor list item and
 * inflates that item from its layout resource. The three-argument inflate fills in the default
 * binding component. The four-argument one inflates item_single_device_sensor and casts the result
 * to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;

import com.uhooair.R;

public abstract class SingleDeviceSensorItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final LinearLayoutCompat contentLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView valueText;

    /**
     * The parameter order (icon, container, name, value) must match the subclass's call. nameText
     * and valueText are both TextView, so swapping them would compile.
     */
    protected SingleDeviceSensorItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull AppCompatImageView iconImage
        , @NonNull LinearLayoutCompat contentLayout, @NonNull TextView nameText
        , @NonNull TextView valueText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.nameText = nameText;
        this.valueText = valueText;
    }

    @NonNull
    public static SingleDeviceSensorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root still supplies the layout parameters but the view is not added
     * to it. This is the usual case inside a RecyclerView adapter.
     */
    @NonNull
    public static SingleDeviceSensorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SingleDeviceSensorItemBinding)inflateInternal(inflater, R.layout.item_single_device_sensor, root, attachToRoot, bindingComponent);
    }
}
