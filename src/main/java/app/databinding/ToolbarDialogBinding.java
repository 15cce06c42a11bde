/*
 * Exposes the views of a dialog with a toolbar: cancel and confirm buttons, a close icon, the
 * toolbar itself, and title and subtitle texts. A concrete subclass supplies each view through the
 * constructor, which stores it in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarDialogBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final AppCompatImageView closeIcon;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * cancelButton and confirmButton are both Button, and the two texts are both TextView. The
     * subclass must pass them in this order, since a swap compiles but wires the wrong action or
     * text.
     */
    protected ToolbarDialogBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button cancelButton
        , @NonNull Button confirmButton
        , @NonNull AppCompatImageView closeIcon
        , @NonNull Toolbar toolbar
        , @NonNull TextView titleText
        , @NonNull TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.closeIcon = closeIcon;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
