/*
 * Wraps a LinearLayout holding a Highcharts HIChartView and inflates layout hichartlayout through
 * two static factories, the shorter of which fills in the default binding component. The
 * constructor stores both views once in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.highsoft.highcharts.core.HIChartView;
import com.uhooair.R;

public abstract class HiChartBinding extends ViewDataBinding {
    public final LinearLayout layoutRoot;
    public final HIChartView chartView;

    protected HiChartBinding(Object bindingComponent, View rootView, int fieldCount,
                             LinearLayout layoutRoot, HIChartView chartView) {
        // The base constructor must run first, and fieldCount sizes its observed-field table.
        super(bindingComponent, rootView, fieldCount);
        this.layoutRoot = layoutRoot;
        this.chartView = chartView;
    }

    @NonNull
    public static HiChartBinding inflate(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent,
                                         boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HiChartBinding inflate(@NonNull LayoutInflater inflater,
                                         @NonNull ViewGroup parent,
                                         boolean attachToParent,
                                         @Nullable Object bindingComponent) {
        // The result is cast to this class, which holds only because the binding for hichartlayout
        // extends it. With attachToParent true, LayoutInflater adds the root to parent.
        return (HiChartBinding) ViewDataBinding.inflateInternal(inflater, R.layout.hichartlayout,
                parent, attachToParent, bindingComponent);
    }
}
