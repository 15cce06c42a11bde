/*
 * Binds the item_connection_type layout, exposing an icon ImageView and a label TextView, and
 * offers static helpers to inflate it. inflate passes the default binding component to
 * inflateWithComponent, so both routes create the binding through ViewDataBinding.inflateInternal.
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

public abstract class ItemConnectionTypeBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView labelText;

    /**
     * The base class is set up through super before either view reference is stored.
     */
    protected ItemConnectionTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconImage, TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @NonNull
    public static ItemConnectionTypeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemConnectionTypeBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // When a root is given and attachToRoot is false, the root only supplies layout params;
        // that suits list items, whose parent attaches them later.
        return (ItemConnectionTypeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_connection_type, root, attachToRoot, bindingComponent);
    }

}
