/*
 * Abstract binding holding six toolbar views as public final fields, each assigned once. The
 * constructor takes them in a different order from the field declarations (titleText first,
 * toolbar last), so a subclass must pass arguments by parameter position. localFieldCount goes to
 * ViewDataBinding for its observer slots.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class HomeToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public final Button actionButton;

    public final Guideline guideline;

    public final ImageView iconImage;

    public final TextView subtitleText;
    public final TextView titleText;

    protected HomeToolbarBinding(
            Object component,
            View root,
            int localFieldCount,
            TextView titleText,
            ImageView iconImage,
            TextView subtitleText,
            androidx.constraintlayout.widget.Guideline guideline,
            Button actionButton,
            Toolbar toolbar
    ) {
        super(component, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.guideline = guideline;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

}
