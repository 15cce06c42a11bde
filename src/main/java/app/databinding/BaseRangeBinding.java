/*
 * Collects a range screen's included app bar and loading bindings, a divider and three relative
 * layouts into final fields. The constructor sets them once, for subclasses that locate them in
 * the inflated layout.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class BaseRangeBinding extends ViewDataBinding {
    /**
     * headerBinding and sensorItem hold child bindings, so their views are reached through those
     * objects.
     */
    public final AppBarBinding headerBinding;
    public final LoadingBindingBase sensorItem;
    public final View viewDivider;
    public final RelativeLayout layoutOne;
    public final RelativeLayout layoutTwo;
    public final RelativeLayout layoutThree;

    protected BaseRangeBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppBarBinding headerBinding,
            LoadingBindingBase sensorItem,
            View viewDivider,
            RelativeLayout layoutOne,
            RelativeLayout layoutTwo,
            RelativeLayout layoutThree) {

        super(bindingComponent, root, localFieldCount);

        this.headerBinding = headerBinding;
        this.sensorItem = sensorItem;
        this.viewDivider = viewDivider;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
    }
}
