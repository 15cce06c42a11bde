/*
 * Declares typed references to a scrolling dialog's two buttons, close icon, scroll container,
 * layout and five text views. A concrete subclass resolves them and passes them to the protected
 * constructor, which stores each one once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class ScrollDialogBinding extends androidx.databinding.ViewDataBinding {
    public final Button cancelButton;
    public final Button confirmButton;
    public final AppCompatImageView closeIcon;
    public final ScrollView contentScroll;
    public final ConstraintLayout dialogLayout;
    public final TextView titleText;
    public final AppCompatTextView descText;
    public final AppCompatTextView hintText;
    public final AppCompatTextView actionText;
    public final TextView footerText;
    /**
     * Order matters: three AppCompatTextView parameters sit side by side, so swapping two of them
     * still compiles but binds the wrong view. The local field count goes straight to the
     * superclass.
     */
    protected ScrollDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
, Button cancelButton, Button confirmButton, AppCompatImageView closeIcon, ScrollView contentScroll, ConstraintLayout dialogLayout, TextView titleText, AppCompatTextView descText, AppCompatTextView hintText, AppCompatTextView actionText, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.closeIcon = closeIcon;
        this.contentScroll = contentScroll;
        this.dialogLayout = dialogLayout;
        this.titleText = titleText;
        this.descText = descText;
        this.hintText = hintText;
        this.actionText = actionText;
        this.footerText = footerText;
    }
}
