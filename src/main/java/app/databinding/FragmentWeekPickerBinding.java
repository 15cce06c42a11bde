/*
 * Binds the fragment_week_picker layout, whose only exposed view is the week list RecyclerView,
 * and offers static inflate helpers. inflate uses the library's default binding component and
 * delegates to inflateWithComponent. That method inflates through ViewDataBinding.inflateInternal
 * and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class FragmentWeekPickerBinding extends ViewDataBinding {

    // Views
    @NonNull
    public final RecyclerView weekList;

    protected FragmentWeekPickerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView weekList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.weekList = weekList;
    }

    @NonNull
    public static FragmentWeekPickerBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentWeekPickerBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object bindingComponent) {
        // The cast holds only while fragment_week_picker is bound to this class; with a null root,
        // attachToRoot has no effect.
        return (FragmentWeekPickerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_week_picker, root, attachToRoot, bindingComponent);
    }

}
