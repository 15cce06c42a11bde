/*
 * Abstract holder for a button and a text view with no variables or inflate helpers, so instances
 * come only from a subclass passing both views.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final TextView textView;

    protected ButtonTextBinding(Object bindingComponent, View root, int localFieldCount,
        Button button, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.textView = textView;
    }
}
