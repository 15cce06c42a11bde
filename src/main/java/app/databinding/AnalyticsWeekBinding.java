/*
 * Abstract holder for six text labels, a divider and two week views. It has no inflate method or
 * variables, so it is created only through a concrete subclass's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.AnalyticsWeekView;

public abstract class AnalyticsWeekBinding extends ViewDataBinding {

    // views
    public final TextView labelFirst;
    public final TextView labelSecond;
    public final TextView labelThird;
    public final TextView labelFourth;
    public final TextView labelFifth;
    public final TextView labelSixth;
    public final View divider;
    public final AnalyticsWeekView weekViewFirst;
    public final AnalyticsWeekView weekViewSecond;

    /**
     * Arguments are stored in the order given. Swapping two TextView or AnalyticsWeekView
     * arguments still compiles but binds the wrong view to each field.
     */
    protected AnalyticsWeekBinding(Object bindingComponent, View root, int localFieldCount,
        TextView labelFirst, TextView labelSecond, TextView labelThird,
        TextView labelFourth,
        TextView labelFifth, TextView labelSixth, View divider,
        AnalyticsWeekView weekViewFirst,
        AnalyticsWeekView weekViewSecond) {
        super(bindingComponent, root, localFieldCount);
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.divider = divider;
        this.weekViewFirst = weekViewFirst;
        this.weekViewSecond = weekViewSecond;
    }
}
