/*
 * Wraps the item_hourly_aqi layout with a single exposed view, its root ConstraintLayout. Static
 * inflate methods build the binding directly from that layout.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemHourlyAqiBinding extends androidx.databinding.ViewDataBinding {

    protected ItemHourlyAqiBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
    ) {
        super(bindingComponent, root, localFieldCount);
        this.layoutRoot = layoutRoot;
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    @NonNull
    public static ItemHourlyAqiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component, which is null unless one has been
        // installed app-wide.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemHourlyAqiBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the new item to root, while false only borrows root for layout
        // parameters. The cast throws ClassCastException if item_hourly_aqi maps to a binding
        // class that does not extend ItemHourlyAqiBinding.
        return (ItemHourlyAqiBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.uhooair.R.layout.item_hourly_aqi, root, attachToRoot, bindingComponent);
    }
}
