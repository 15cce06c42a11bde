/*
 * Holds final references to an insights screen: an app bar, toolbar and tabs, a card, three
 * RecyclerViews, a percentage range widget, a pull-to-refresh layout, and title, subtitle and
 * empty-state texts. It also holds a nested header binding. A BuildingViewModel is kept in
 * mViewModel, and setViewModel is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlevik.air.app.widget.PercentageRange;

import ui.building.BuildingViewModel;

public abstract class FragmentInsightsBinding extends ViewDataBinding {

    /**
     * Protected so subclass bindings can read it in their binding code; nothing in this class sets
     * it.
     */
    protected BuildingViewModel mViewModel;

    // Views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * A nested binding for an included layout, reached through its own fields rather than as a
     * view.
     */
    @NonNull
    public final ButtonTextBinding headerBinding;
    @NonNull
    public final PercentageRange percentageRange;
    @NonNull
    public final RecyclerView recyclerPrimary;
    @NonNull
    public final RecyclerView recyclerSecondary;
    @NonNull
    public final RecyclerView recyclerTertiary;
    /**
     * A pull-to-refresh container from the tkrefreshlayout library rather than a platform view.
     */
    @NonNull
    public final TwinklingRefreshLayout refreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final TextView emptyText;

    protected FragmentInsightsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarLayout appBar, CardView cardView, LinearLayout contentLayout,
        ButtonTextBinding headerBinding, PercentageRange percentageRange,
        RecyclerView recyclerPrimary, RecyclerView recyclerSecondary, RecyclerView recyclerTertiary,
        TwinklingRefreshLayout refreshLayout, TabLayout tabLayout, Toolbar toolbar,
        TextView titleText, AppCompatTextView subtitleText, TextView emptyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.percentageRange = percentageRange;
        this.recyclerPrimary = recyclerPrimary;
        this.recyclerSecondary = recyclerSecondary;
        this.recyclerTertiary = recyclerTertiary;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.emptyText = emptyText;
    }

    /**
     * Declared abstract so each concrete binding decides how a new model, which may be null, is
     * stored and rebound.
     */
    public abstract void setViewModel(@Nullable BuildingViewModel viewModel);

}
