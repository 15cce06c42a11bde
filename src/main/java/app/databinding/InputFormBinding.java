/*
 * Abstract holder for a form screen: a button, an edit text, an image, title and description
 * texts, a divider and three nested bindings typed ToolbarLayoutBinding, LoadingBindingBase and
 * FramedInputBinding. There are no variables or inflate helpers, so a concrete subclass supplies
 * every view through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;

public abstract class InputFormBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final ToolbarLayoutBinding toolbar;
    public final EditText editText;
    public final ImageView imageView;
    /**
     * The field named header holds a nested LoadingBindingBase for an included layout, not a plain
     * view.
     */
    public final LoadingBindingBase header;
    public final TextView titleText;
    public final KerningTextView descriptionText;
    public final View divider;
    public final FramedInputBinding footer;

    protected InputFormBinding(Object bindingComponent, View root, int localFieldCount,
        Button button, ToolbarLayoutBinding toolbar, EditText editText, ImageView imageView,
        LoadingBindingBase header, TextView titleText,
        KerningTextView descriptionText, View divider,
        FramedInputBinding footer) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.toolbar = toolbar;
        this.editText = editText;
        this.imageView = imageView;
        this.header = header;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.footer = footer;
    }
}
