/*
 * Holds typed references to the views of a layout with a title, a message, a positive and a
 * negative button, and an included toolbar. A concrete subclass finds these views and passes them
 * to the constructor once, and each one is kept in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

public abstract class ActionButtonsBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final TextView messageText;
    @NonNull
    public final AppCompatButton positiveButton;
    @NonNull
    public final AppCompatButton negativeButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ToolbarIncludeBindingBase toolbarInclude;

    protected ActionButtonsBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
            , @NonNull TextView messageText
            , @NonNull AppCompatButton positiveButton
            , @NonNull AppCompatButton negativeButton
            , @NonNull TextView titleText
            , @NonNull ToolbarIncludeBindingBase toolbarInclude
    ) {
        // The parent stores the root view and the local field count, which is the number of
        // observable fields a subclass may track.
        super(_bindingComponent, _root, _localFieldCount);
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.toolbarInclude = toolbarInclude;
    }
}
