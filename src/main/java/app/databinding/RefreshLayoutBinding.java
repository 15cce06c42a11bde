/*
 * Holds two ImageViews and a label for a custom refresh layout, inflated from
 * view_custom_refresh_layout by two static factories. The three-argument factory supplies the
 * default binding component and delegates to the four-argument one, which inflates and casts.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class RefreshLayoutBinding extends ViewDataBinding {
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final TextView textLabel;

    /**
     * Stores the views once. imageOne and imageTwo share a type, so the compiler does not check
     * their argument order.
     */
    protected RefreshLayoutBinding(Object bindingComponent,
                                   View rootView,
                                   int fieldCount,
                                   ImageView imageOne,
                                   ImageView imageTwo,
                                   TextView textLabel) {
        super(bindingComponent, rootView, fieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.textLabel = textLabel;
    }

    @NonNull
    public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent,
                                               boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent,
                                               boolean attachToParent,
                                               @Nullable Object bindingComponent) {
        // Casting to this class works because the binding for view_custom_refresh_layout extends
        // it, and another layout id here would throw ClassCastException.
        return (RefreshLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_custom_refresh_layout,
                parent, attachToParent, bindingComponent);
    }
}
