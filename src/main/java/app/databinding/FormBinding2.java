/*
 * Holds a single-input form: an EditText with its label, a submit button, and nested bindings for
 * a loading layout and a toolbar. It binds no variables and declares no inflate helper, so a
 * subclass only passes the views through the protected constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public abstract class FormBinding2 extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final EditText inputText;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final LoadingBindingBase loadingBinding;
    @NonNull
    public final ToolbarIncludeBindingBase toolbarBinding;
    @NonNull
    public final AppCompatButton submitButton;

    /**
     * Arguments are stored unchanged. loadingBinding and toolbarBinding are bindings rather than
     * views and must already exist when this runs.
     */
    protected FormBinding2(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final EditText inputText
        , @NonNull final LinearLayout formLayout
        , @NonNull final TextView labelText
        , @NonNull final LoadingBindingBase loadingBinding
        , @NonNull final ToolbarIncludeBindingBase toolbarBinding
        , @NonNull final AppCompatButton submitButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputText = inputText;
        this.formLayout = formLayout;
        this.labelText = labelText;
        this.loadingBinding = loadingBinding;
        this.toolbarBinding = toolbarBinding;
        this.submitButton = submitButton;
    }

}
