/*
 * Abstract binding for a list item with one reason TextView, plus static factories that inflate
 * its layout. The three-argument inflate supplies the default component and delegates to the
 * four-argument one. That form hands the layout id to ViewDataBinding.inflateInternal and returns
 * the binding that call creates.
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

public abstract class CancelReasonItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView reasonText;

    protected CancelReasonItemBinding(Object component, View root, int localFieldCount, @NonNull TextView reasonText) {
        super(component, root, localFieldCount);
        this.reasonText = reasonText;
    }

    /**
     * This form passes the default component set through DataBindingUtil on to
     * inflateInternal.
     */
    public static CancelReasonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToParent is true, the inflated root is added to parent. parent may be null, in
     * which case no layout params are taken from it.
     */
    public static CancelReasonItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_cancel_reason, parent, attachToParent, component);
    }
}
