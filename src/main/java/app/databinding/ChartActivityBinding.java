/*
 * Gathers the views of the chart screen into public final fields and holds the ChartActivity the
 * layout is bound to. A concrete subclass supplies every view once through the protected
 * constructor, after which the references never change, and implements setChartActivity to store
 * the activity and update bound views. The toolbarInclude field is itself a binding for an
 * included layout, so its views are reached through that object rather than directly. Unlike the
 * item bindings in this package, no inflate helper is declared here.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.ui.charts.ChartActivity;
import com.ixlevik.air.ui.charts.LockableScrollView;

public abstract class ChartActivityBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton forwardButton;
    /**
     * This is a nested binding object, not a View. Its views and root are reached through it, and
     * it is passed in already built.
     */
    @NonNull
    public final ToolbarCenterTextIconBinding toolbarInclude;
    @NonNull
    public final View overlayView;
    @NonNull
    public final Button applyButton;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final RecyclerView sensorRecycler;
    @NonNull
    public final View dividerOne;
    @NonNull
    public final TabLayout periodTabs;
    @NonNull
    public final View dividerTwo;
    @NonNull
    public final LinearLayout chartContainer;
    /**
     * scrollView and bottomScrollView are separate LockableScrollView instances assigned from
     * separate parameters, not the platform ScrollView.
     */
    @NonNull
    public final LockableScrollView scrollView;
    @NonNull
    public final View dividerThree;
    @NonNull
    public final AppCompatImageView infoIcon;
    @NonNull
    public final View dividerFour;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final View dividerFive;
    @NonNull
    public final ImageButton settingsButton;
    /**
     * Guideline is a ConstraintLayout helper that is never drawn; other views in the layout can be
     * positioned against it.
     */
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineCenter;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final LinearLayoutCompat controlsLayout;
    @NonNull
    public final View spacer;
    @NonNull
    public final TabLayout granularityTabs;
    @NonNull
    public final LinearLayout rangeContainer;
    @NonNull
    public final LockableScrollView bottomScrollView;
    @NonNull
    public final TabLayout secondaryTabs;
    @NonNull
    public final LinearLayout secondaryContainer;
    @NonNull
    public final TextView footerText;

    /**
     * The cm fields are typed as plain View, so callers get only View methods on them unless they
     * cast to the concrete widget type.
     */
    @NonNull
    public final View cmChart;

    @NonNull
    public final View cmChartTop;

    @NonNull
    public final View cmChartBottom;

    @NonNull
    public final View cmBarHour;

    @NonNull
    public final View cmBarDay;

    @NonNull
    public final View cmBarDatePicker;

    @NonNull
    public final View cmBarLatest;

    @NonNull
    public final View cmTransparent;
    // variables
    @Nullable
    protected ChartActivity chartActivity;

    /**
     * Parameters arrive in the same order as the fields are declared, and each is stored
     * unchanged. The order must match the subclass's super call exactly. Several neighbouring
     * parameters share a type, such as the five divider Views and the eight cm Views, so a swap
     * would still compile but bind the wrong view.
     */
    protected ChartActivityBinding(
        @NonNull final Object _bindingComponent, @NonNull final View _root, final int _localFieldCount
        , @NonNull final ImageButton backButton
        , @NonNull final ImageButton forwardButton
        , @NonNull final ToolbarCenterTextIconBinding toolbarInclude
        , @NonNull final View overlayView
        , @NonNull final Button applyButton
        , @NonNull final AppCompatImageView menuIcon
        , @NonNull final RecyclerView sensorRecycler
        , @NonNull final View dividerOne
        , @NonNull final TabLayout periodTabs
        , @NonNull final View dividerTwo
        , @NonNull final LinearLayout chartContainer
        , @NonNull final LockableScrollView scrollView
        , @NonNull final View dividerThree
        , @NonNull final AppCompatImageView infoIcon
        , @NonNull final View dividerFour
        , @NonNull final TextView emptyText
        , @NonNull final View dividerFive
        , @NonNull final ImageButton settingsButton
        , @NonNull final Guideline guidelineStart
        , @NonNull final Guideline guidelineCenter
        , @NonNull final Guideline guidelineEnd
        , @NonNull final LinearLayoutCompat controlsLayout
        , @NonNull final View spacer
        , @NonNull final TabLayout granularityTabs
        , @NonNull final LinearLayout rangeContainer
        , @NonNull final LockableScrollView bottomScrollView
        , @NonNull final TabLayout secondaryTabs
        , @NonNull final LinearLayout secondaryContainer
        , @NonNull final TextView footerText
        , @NonNull final View cmChart
        , @NonNull final View cmChartTop
        , @NonNull final View cmChartBottom
        , @NonNull final View cmBarHour
        , @NonNull final View cmBarDay
        , @NonNull final View cmBarDatePicker
        , @NonNull final View cmBarLatest
        , @NonNull final View cmTransparent
    ) {
        // This call must come first in Java. ViewDataBinding keeps the component and root, and
        // sizes its observable-field listeners from _localFieldCount.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.toolbarInclude = toolbarInclude;
        this.overlayView = overlayView;
        this.applyButton = applyButton;
        this.menuIcon = menuIcon;
        this.sensorRecycler = sensorRecycler;
        this.dividerOne = dividerOne;
        this.periodTabs = periodTabs;
        this.dividerTwo = dividerTwo;
        this.chartContainer = chartContainer;
        this.scrollView = scrollView;
        this.dividerThree = dividerThree;
        this.infoIcon = infoIcon;
        this.dividerFour = dividerFour;
        this.emptyText = emptyText;
        this.dividerFive = dividerFive;
        this.settingsButton = settingsButton;
        this.guidelineStart = guidelineStart;
        this.guidelineCenter = guidelineCenter;
        this.guidelineEnd = guidelineEnd;
        this.controlsLayout = controlsLayout;
        this.spacer = spacer;
        this.granularityTabs = granularityTabs;
        this.rangeContainer = rangeContainer;
        this.bottomScrollView = bottomScrollView;
        this.secondaryTabs = secondaryTabs;
        this.secondaryContainer = secondaryContainer;
        this.footerText = footerText;
        this.cmChart = cmChart;
        this.cmChartTop = cmChartTop;
        this.cmChartBottom = cmChartBottom;
        this.cmBarHour = cmBarHour;
        this.cmBarDay = cmBarDay;
        this.cmBarDatePicker = cmBarDatePicker;
        this.cmBarLatest = cmBarLatest;
        this.cmTransparent = cmTransparent;
    }

    /**
     * The chartActivity field is null until this is called; only the subclass decides how the
     * value reaches the layout.
     */
    public abstract void setChartActivity(@Nullable ChartActivity chartActivity);

}
