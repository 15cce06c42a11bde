/*
 * Holds the views of a setup form: three spinner and frame pairs, a text input with its layout, a
 * button, an image, several text views and two nested bindings. It also carries two variables, a
 * Context and a DeviceSetupViewModel. Callers set these through setContext and setPresenter, which
 * a concrete subclass implements and which decide how the values reach the views. There are no
 * inflate helpers, so instances come only from subclass construction.
 */
package app.databinding;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import com.andrognito.kerningview.KerningTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.device.DeviceSetupViewModel;

public abstract class SpinnerFormBinding extends ViewDataBinding {

    // views
    public final Button button;
    public final TextInputEditText editText;
    public final ImageView imageView;
    public final LinearLayout container;
    public final LoadingBindingBase toolbar;
    // variables
    protected Context context;
    protected DeviceSetupViewModel presenter;
    /**
     * View fields resume here after the variables. In the constructor each spinner is followed by
     * its FrameLayout.
     */
    public final AppCompatSpinner spinnerFirst;
    public final FrameLayout frameFirst;
    public final AppCompatSpinner spinnerSecond;
    public final FrameLayout frameSecond;
    public final AppCompatSpinner spinnerThird;
    public final FrameLayout frameThird;
    public final TextInputLayout inputLayout;
    public final ToolbarOnlyBinding pickerBar;
    public final KerningTextView titleText;
    public final KerningTextView subtitleText;
    public final KerningTextView labelText;
    public final KerningTextView captionText;
    public final TextView textView;

    /**
     * The eighteen view arguments are stored by position. Spinner and frame arguments alternate
     * and differ in type, so mixing them up fails to compile, but swapping two KerningTextView
     * arguments compiles and binds the wrong text.
     */
    protected SpinnerFormBinding(Object bindingComponent, View root, int localFieldCount,
        Button button, TextInputEditText editText, ImageView imageView, LinearLayout container, LoadingBindingBase toolbar,
        AppCompatSpinner spinnerFirst, FrameLayout frameFirst,
        AppCompatSpinner spinnerSecond, FrameLayout frameSecond,
        AppCompatSpinner spinnerThird, FrameLayout frameThird,
        TextInputLayout inputLayout,
        ToolbarOnlyBinding pickerBar,
        KerningTextView titleText, KerningTextView subtitleText,
        KerningTextView labelText,
        KerningTextView captionText,
        TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.button = button;
        this.editText = editText;
        this.imageView = imageView;
        this.container = container;
        this.toolbar = toolbar;
        this.spinnerFirst = spinnerFirst;
        this.frameFirst = frameFirst;
        this.spinnerSecond = spinnerSecond;
        this.frameSecond = frameSecond;
        this.spinnerThird = spinnerThird;
        this.frameThird = frameThird;
        this.inputLayout = inputLayout;
        this.pickerBar = pickerBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.textView = textView;
    }

    /**
     * Abstract: whether the value is stored in context or presenter, and how it is used, depends
     * on the implementing subclass.
     */
    public abstract void setContext(Context context);
    public abstract void setPresenter(DeviceSetupViewModel presenter);
}
