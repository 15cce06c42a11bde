/*
 * Exposes the views of a chart detail screen together with a chart view model variable. The views
 * are a chart with previous and next icons, a legend, lists for data, legend entries and tabs, and
 * six label texts. A concrete subclass supplies every view to the constructor, which stores each
 * in a final field. setViewModel is abstract, so how the model reaches the views is decided by
 * that subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.insights.ChartViewModel;
import com.ixlevik.air.ui.highchart.CustomChartView;

public abstract class ChartDetailBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final Barrier contentBarrier;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final CustomChartView chartView;
    @NonNull
    public final Group chartGroup;
    @NonNull
    public final AppCompatImageView prevIcon;
    @NonNull
    public final AppCompatImageView nextIcon;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView infoIcon;
    @NonNull
    public final LinearLayout legendLayout;
    /**
     * Each of the three RecyclerViews needs its own adapter and layout manager, and nothing in
     * this class sets them.
     */
    @NonNull
    public final RecyclerView dataList;
    @NonNull
    public final RecyclerView legendList;
    @NonNull
    public final RecyclerView tabList;
    @NonNull
    public final TextView labelText1;
    @NonNull
    public final TextView labelText2;
    @NonNull
    public final TextView labelText3;
    @NonNull
    public final TextView labelText4;
    @NonNull
    public final TextView labelText5;
    @NonNull
    public final TextView labelText6;
    // variables
    protected ChartViewModel mViewModel;

    protected ChartDetailBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull Barrier contentBarrier
        , @NonNull ConstraintLayout rootLayout
        , @NonNull CustomChartView chartView
        , @NonNull Group chartGroup
        , @NonNull AppCompatImageView prevIcon
        , @NonNull AppCompatImageView nextIcon
        , @NonNull View divider
        , @NonNull ImageView infoIcon
        , @NonNull LinearLayout legendLayout
        , @NonNull RecyclerView dataList
        , @NonNull RecyclerView legendList
        , @NonNull RecyclerView tabList
        , @NonNull TextView labelText1
        , @NonNull TextView labelText2
        , @NonNull TextView labelText3
        , @NonNull TextView labelText4
        , @NonNull TextView labelText5
        , @NonNull TextView labelText6
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentBarrier = contentBarrier;
        this.rootLayout = rootLayout;
        this.chartView = chartView;
        this.chartGroup = chartGroup;
        this.prevIcon = prevIcon;
        this.nextIcon = nextIcon;
        this.divider = divider;
        this.infoIcon = infoIcon;
        this.legendLayout = legendLayout;
        this.dataList = dataList;
        this.legendList = legendList;
        this.tabList = tabList;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.labelText4 = labelText4;
        this.labelText5 = labelText5;
        this.labelText6 = labelText6;
    }

    /**
     * The parameter is nullable, so callers may clear the model; this class provides no default.
     */
    public abstract void setViewModel(@Nullable ChartViewModel viewModel);
}
