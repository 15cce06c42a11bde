/*
 * Abstract binding for the sensor comparison view, exposing three divider views, a guideline and
 * three text views. Two inflate overloads build it from its layout. The shorter one supplies
 * DataBindingUtil's default component and calls the longer one. The longer one leaves inflation
 * and view lookup to ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class CompareSensorsBinding extends ViewDataBinding {

    public final android.view.View firstDivider;
    public final android.view.View secondDivider;
    public final android.view.View thirdDivider;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.TextView valueText;
    public final android.widget.TextView unitText;
    public final android.widget.TextView labelText;

    /**
     * Only stores the views it receives, which the calling subclass has already looked up; the
     * local field count says how many observables that subclass watches.
     */
    protected CompareSensorsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View firstDivider
        , android.view.View secondDivider
        , android.view.View thirdDivider
        , androidx.constraintlayout.widget.Guideline guideline
        , android.widget.TextView valueText
        , android.widget.TextView unitText
        , android.widget.TextView labelText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstDivider = firstDivider;
        this.secondDivider = secondDivider;
        this.thirdDivider = thirdDivider;
        this.guideline = guideline;
        this.valueText = valueText;
        this.unitText = unitText;
        this.labelText = labelText;
    }

    /**
     * Convenience form for callers that have no custom binding component.
     */
    public static CompareSensorsBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CompareSensorsBinding inflate(LayoutInflater inflater,
                                                ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the compare-sensors layout; when attachToRoot is false, root only supplies
        // layout parameters and the view is not added to it.
        return ViewDataBinding.<CompareSensorsBinding>inflateInternal(inflater, R.layout.view_compare_sensors,
            root, attachToRoot, component);
    }
}
