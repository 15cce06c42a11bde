/*
 * Holds references to a device-detail screen's two buttons, icon, progress bar, eight text views
 * and three linear layouts, plus an included binding, all assigned once in the constructor. A
 * concrete subclass finds the views and passes them in, and screen code then reads the public
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding for device details. includeProgress is a nested ToolbarOnlyBinding, not a view.
 */
public abstract class BaseDeviceDetailBinding extends ViewDataBinding {
    public final Button buttonOne;
    public final Button buttonTwo;
    public final ImageView imageIcon;
    public final ProgressBar progressBar;
    /**
     * Views inside this include are reached through its own fields, not through this binding.
     */
    public final ToolbarOnlyBinding includeProgress;

    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;
    public final TextView textFour;
    public final TextView textFive;

    /**
     * This layout is declared between the text fields, and the constructor parameters follow the
     * same order. That order matters because a TextView swapped with a neighbor would still
     * compile.
     */
    public final LinearLayout layoutOne;
    public final TextView textSix;
    public final TextView textSeven;
    public final TextView textEight;

    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;

    /**
     * Assigns each argument to the field of the same name. Nothing is checked, so a null view
     * passed here stays null in the public field.
     */
    protected BaseDeviceDetailBinding(Object bindingComponent,
                                      View rootView,
                                      int fieldCount,
                                      Button buttonOne,
                                      Button buttonTwo,
                                      ImageView imageIcon,
                                      ProgressBar progressBar,
                                      ToolbarOnlyBinding includeProgress,
                                      TextView textOne,
                                      TextView textTwo,
                                      TextView textThree,
                                      TextView textFour,
                                      TextView textFive,
                                      LinearLayout layoutOne,
                                      TextView textSix,
                                      TextView textSeven,
                                      TextView textEight,
                                      LinearLayout layoutTwo,
                                      LinearLayout layoutThree) {
        // The base constructor runs first, as Java requires. fieldCount is the number of
        // observable fields the base class tracks.
        super(bindingComponent, rootView, fieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.imageIcon = imageIcon;
        this.progressBar = progressBar;
        this.includeProgress = includeProgress;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.layoutOne = layoutOne;
        this.textSix = textSix;
        this.textSeven = textSeven;
        this.textEight = textEight;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
    }
}
