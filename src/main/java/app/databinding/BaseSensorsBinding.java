/*
 * Holds a sensors screen's four included child bindings and its ConstraintLayout root. A
 * SettingsViewModel is supplied through the abstract setter that a subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.settings.SettingsViewModel;

public abstract class BaseSensorsBinding extends ViewDataBinding {
    /**
     * Each of these four is a nested binding, so their views are reached through their own fields
     * rather than directly here.
     */
    public final EndlessListBinding sensorCard;
    public final ChartSettingsBinding sensorStatus;
    public final AppBarBindingBase sensorGraph;
    public final LoadingBindingBase sensorItem;
    public final ConstraintLayout layoutRoot;
    /**
     * Holds the model from setViewModel, where null is allowed.
     */
    protected SettingsViewModel viewModel;

    protected BaseSensorsBinding(Object bindingComponent,
                             View rootView,
                             int fieldCount,
                             EndlessListBinding sensorCard,
                             ChartSettingsBinding sensorStatus,
                             AppBarBindingBase sensorGraph,
                             LoadingBindingBase sensorItem,
                             ConstraintLayout layoutRoot) {
        // fieldCount sizes the base class's observed-field table.
        super(bindingComponent, rootView, fieldCount);
        this.sensorCard = sensorCard;
        this.sensorStatus = sensorStatus;
        this.sensorGraph = sensorGraph;
        this.sensorItem = sensorItem;
        this.layoutRoot = layoutRoot;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel viewModel);
}
