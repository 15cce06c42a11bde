/*
 * Describes a refreshable screen: an app bar, a card, a content layout, two RecyclerViews, a
 * TwinklingRefreshLayout pull-to-refresh container, a PercentageRange widget, a title, and
 * included bindings for an empty state and the toolbar. The constructor stores each of these in a
 * final field. A subclass implements setViewModel to supply a BuildingViewModel, which is held in
 * mViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.ixlevik.air.app.widget.PercentageRange;

import ui.building.BuildingViewModel;

public abstract class BaseRefreshBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final CardView card;
    public final LinearLayout layoutContent;
    /**
     * emptyState and toolbarWrapper are child bindings, and their views live behind their own
     * fields.
     */
    public final ButtonTextBinding emptyState;
    public final PercentageRange percentageRange;
    public final RecyclerView recyclerFirst;
    public final RecyclerView recyclerSecond;
    public final TwinklingRefreshLayout refreshLayout;
    public final BaseToolbarBinding toolbarWrapper;
    public final TextView textTitle;

    /**
     * Holds the last model given to setViewModel. It may be null, since the setter accepts null.
     */
    protected BuildingViewModel mViewModel;

    protected BaseRefreshBinding(Object bindingComponent,
                                 View rootView,
                                 int fieldCount,
                                 AppBarLayout appBar,
                                 CardView card,
                                 LinearLayout layoutContent,
                                 ButtonTextBinding emptyState,
                                 PercentageRange percentageRange,
                                 RecyclerView recyclerFirst,
                                 RecyclerView recyclerSecond,
                                 TwinklingRefreshLayout refreshLayout,
                                 BaseToolbarBinding toolbarWrapper,
                                 TextView textTitle) {
        // The base constructor comes first, and fieldCount sizes its observed-field table.
        super(bindingComponent, rootView, fieldCount);
        this.appBar = appBar;
        this.card = card;
        this.layoutContent = layoutContent;
        this.emptyState = emptyState;
        this.percentageRange = percentageRange;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.refreshLayout = refreshLayout;
        this.toolbarWrapper = toolbarWrapper;
        this.textTitle = textTitle;
    }

    /**
     * Passing null is allowed, which leaves the layout with no model.
     */
    public abstract void setViewModel(@Nullable BuildingViewModel viewModel);
}
