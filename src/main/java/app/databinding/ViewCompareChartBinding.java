/*
 * Wraps the view_compare_chart layout, which exposes a single Highcharts HIChartView, and provides
 * static inflate methods. Both overloads end in ViewDataBinding.inflateInternal with that
 * resource, and the shorter one fills in DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.highsoft.highcharts.core.HIChartView;
import com.uhooair.R;

public abstract class ViewCompareChartBinding extends androidx.databinding.ViewDataBinding {
    public final com.highsoft.highcharts.core.HIChartView chartView;

    /**
     * The chart view is stored once; chart options are set later by whoever uses the binding.
     */
    protected ViewCompareChartBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        HIChartView chartView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartView = chartView;
    }

    /**
     * Inflates with the default component.
     */
    public static ViewCompareChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // This reuses the four-argument overload, so every inflation takes the same path.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewCompareChartBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  Object component) {
        // The cast depends on view_compare_chart mapping to a subclass of this type; attachToRoot
        // keeps its LayoutInflater meaning.
        return (ViewCompareChartBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.view_compare_chart, root, attachToRoot, component);
    }
}
