/*
 * Holds the views of the view_index_layout layout: a guideline and four text views for index,
 * label, value and unit. The two static inflate overloads create this binding through
 * ViewDataBinding.inflateInternal with that resource. The protected constructor stores each view
 * in a final field after the base constructor runs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.uhooair.R;

public abstract class ViewIndexLayoutBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This Guideline only positions the text views and shows nothing itself.
     */
    public final androidx.constraintlayout.widget.Guideline guideline;

    public final android.widget.TextView textIndex;

    public final android.widget.TextView textLabel;

    public final android.widget.TextView textValue;

    public final android.widget.TextView textUnit;

    /**
     * The text views are passed in the order index, label, value, unit, and each is stored once.
     */
    protected ViewIndexLayoutBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Guideline guideline,
        TextView textIndex,
        TextView textLabel,
        TextView textValue,
        TextView textUnit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.textIndex = textIndex;
        this.textLabel = textLabel;
        this.textValue = textValue;
        this.textUnit = textUnit;
    }

    /**
     * Inflates with the default component.
     */
    public static ViewIndexLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is looked up and passed on
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * As with LayoutInflater, attachToRoot decides whether the new view is added to root;
     * otherwise root can still supply layout parameters.
     */
    public static ViewIndexLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                 Object component) {
        // The cast relies on view_index_layout resolving to a subclass of this type.
        return (ViewIndexLayoutBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_index_layout, root, attachToRoot, component);
    }
}
