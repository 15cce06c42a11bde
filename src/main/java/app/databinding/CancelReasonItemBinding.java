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

/**
 * The base class for one cancel-reason row, holding a single text view.
 */
public abstract class CancelReasonItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView reasonText;

    protected CancelReasonItemBinding(Object component, View root, int localFieldCount, @NonNull TextView reasonText) {
        super(component, root, localFieldCount);
        this.reasonText = reasonText;
    }

    /**
     * The two-argument form passes a null component, which leaves the choice of component to
     * inflateInternal.
     */
    public static CancelReasonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }

    public static CancelReasonItemBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Inflates item_cancel_reason; the binding that comes back is whatever class data binding
        // generated for that layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_cancel_reason, parent, attachToParent, component);
    }
}
