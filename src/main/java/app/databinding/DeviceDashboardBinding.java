/*
 * Keeps references to the views of a dashboard-style layout, together with four included layouts
 * that are exposed as their own binding objects. These parts are a header, a footer and two sensor
 * items, alongside a recycler view, an empty-state group and a scroll view. A subclass supplies
 * every view through the protected constructor, which forwards the binding component, root and
 * local field count to ViewDataBinding before storing each reference. One variable, a
 * DevicesItemFragment, is declared through the abstract setViewState, and the subclass decides how
 * it is stored and used.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.sensors.DevicesItemFragment;

public abstract class DeviceDashboardBinding extends androidx.databinding.ViewDataBinding {
    public final androidx.constraintlayout.widget.Barrier barrier;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

    public final androidx.appcompat.widget.AppCompatImageView imageIcon;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutEmpty;

    /**
     * This and the other Binding-typed fields are child bindings of included layouts; their views
     * are reached through the child, not through this class.
     */
    public final ProgressCardBinding itemSensor;

    public final DeviceFooterOfflineBinding itemSensorInfo;

    public final androidx.core.widget.NestedScrollView scrollView;

    public final androidx.recyclerview.widget.RecyclerView recyclerDevices;

    public final android.widget.TextView textEmpty;

    public final android.widget.TextView textTitle;

    public final ViewAnalyticsMonthItemBinding itemFooter;

    public final android.widget.LinearLayout layoutHeader;

    public final android.widget.LinearLayout layoutFooter;

    public final ScrollDialogBinding itemHeader;

    public final android.view.View viewDivider;

    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    /**
     * This is protected so that the implementing subclass can keep the value passed to
     * setViewState; nothing in this class reads it.
     */
    protected DevicesItemFragment mViewState;

    /**
     * The subclass must pass its views in this exact parameter order; each final field is assigned
     * once and never replaced.
     */
    protected DeviceDashboardBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        Barrier barrier,
        ConstraintLayout layoutContent,
        AppCompatImageView imageIcon,
        ConstraintLayout layoutEmpty,
        ProgressCardBinding itemSensor,
        DeviceFooterOfflineBinding itemSensorInfo,
        NestedScrollView scrollView,
        RecyclerView recyclerDevices,
        TextView textEmpty,
        TextView textTitle,
        ViewAnalyticsMonthItemBinding itemFooter,
        LinearLayout layoutHeader,
        LinearLayout layoutFooter,
        ScrollDialogBinding itemHeader,
        android.view.View viewDivider,
        ConstraintLayout layoutRoot) {
        // The binding component, the root and the number of observed local fields go to
        // ViewDataBinding first, as Java requires before any field assignment.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.layoutContent = layoutContent;
        this.imageIcon = imageIcon;
        this.layoutEmpty = layoutEmpty;
        this.itemSensor = itemSensor;
        this.itemSensorInfo = itemSensorInfo;
        this.scrollView = scrollView;
        this.recyclerDevices = recyclerDevices;
        this.textEmpty = textEmpty;
        this.textTitle = textTitle;
        this.itemFooter = itemFooter;
        this.layoutHeader = layoutHeader;
        this.layoutFooter = layoutFooter;
        this.itemHeader = itemHeader;
        this.viewDivider = viewDivider;
        this.layoutRoot = layoutRoot;
    }

    /**
     * Abstract, so how the value is stored and when it triggers a rebind are decided by the
     * concrete subclass.
     */
    public abstract void setViewState(DevicesItemFragment viewState);

}
