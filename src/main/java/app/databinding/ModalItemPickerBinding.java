/*
 * Wraps the modal_item_picker layout, which exposes a single RecyclerView, and provides static
 * inflate methods for it. Both inflate overloads reach ViewDataBinding.inflateInternal, and the
 * shorter one adds DataBindingUtil's default component. The protected constructor stores the
 * RecyclerView after the base constructor runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.uhooair.R;

public abstract class ModalItemPickerBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView recyclerItems;

    /**
     * The only view reference is stored once here; the adapter and layout manager must be set by
     * whoever uses the binding.
     */
    protected ModalItemPickerBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        RecyclerView recyclerItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerItems = recyclerItems;
    }

    /**
     * Inflates with the default component.
     */
    public static ModalItemPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This reuses the four-argument overload, so inflation goes through a single path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ModalItemPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object component) {
        // The cast depends on modal_item_picker mapping to a subclass of this type.
        return (ModalItemPickerBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.modal_item_picker, root, attachToRoot, component);
    }
}
