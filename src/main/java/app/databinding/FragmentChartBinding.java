/*
 * Holds the views of a chart layout in public final fields, plus a nullable DualLiveDataViewModel
 * slot. The constructor only stores the views it receives, and the concrete subclass supplies
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentChartBinding extends androidx.databinding.ViewDataBinding {

    // variables
    @Nullable
    protected app.viewmodel2.DualLiveDataViewModel mViewModel;

    /**
     * Subclasses pass in views they have already looked up. localFieldCount goes straight to
     * ViewDataBinding and sets how many observable fields this binding can track.
     */
    protected FragmentChartBinding(Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.Barrier barrierChart
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , com.ixlevik.air.ui.highchart.CustomChartView chartView
        , androidx.appcompat.widget.AppCompatImageView imageLeft
        , androidx.appcompat.widget.AppCompatImageView imageRight
        , android.view.View viewDivider
        , android.widget.ImageView imageBadge
        , android.widget.TextView textValue
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrierChart = barrierChart;
        this.layoutRoot = layoutRoot;
        this.chartView = chartView;
        this.imageLeft = imageLeft;
        this.imageRight = imageRight;
        this.viewDivider = viewDivider;
        this.imageBadge = imageBadge;
        this.textValue = textValue;
    }
    @NonNull
    public final androidx.constraintlayout.widget.Barrier barrierChart;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    @NonNull
    public final com.ixlevik.air.ui.highchart.CustomChartView chartView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageLeft;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageRight;
    @NonNull
    public final android.view.View viewDivider;
    @NonNull
    public final android.widget.ImageView imageBadge;
    @NonNull
    public final android.widget.TextView textValue;

    /**
     * Abstract, and nothing in this class writes mViewModel, so filling that field and refreshing
     * views from it is left entirely to the concrete subclass.
     */
    public abstract void setViewModel(@Nullable app.viewmodel2.DualLiveDataViewModel ViewModel);
}
