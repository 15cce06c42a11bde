/*
 * Exposes the views of a summary item: an action button, title, value and subtitle texts, a
 * content container and a footer layout. A concrete subclass passes each view to the constructor
 * once, and each is kept in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class SummaryItemBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Button actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * The three TextView parameters share a line and a type, so the subclass must keep title,
     * value, subtitle order or the texts land in the wrong views.
     */
    protected SummaryItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Button actionButton
        , @NonNull TextView titleText, @NonNull TextView valueText, @NonNull TextView subtitleText
        , @NonNull FrameLayout contentContainer, @NonNull LinearLayout footerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.contentContainer = contentContainer;
        this.footerLayout = footerLayout;
    }
}
