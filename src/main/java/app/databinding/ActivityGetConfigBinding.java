/*
 * Binds the activity_get_config layout to an object exposing its single text view, and offers two
 * static ways to inflate that layout into it. Callers either use inflate, which passes the
 * library's default binding component, or call inflateWithComponent with their own component; both
 * routes end in ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ActivityGetConfigBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final TextView textView;

    protected ActivityGetConfigBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    @NonNull
    public static ActivityGetConfigBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGetConfigBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast succeeds only while activity_get_config is the layout bound to this class,
        // because inflateInternal returns whatever binding the library maps to that layout.
        return (ActivityGetConfigBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_get_config, root, attachToRoot, bindingComponent);
    }

}
