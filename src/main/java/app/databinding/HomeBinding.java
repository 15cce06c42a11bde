/*
 * Declares the home screen binding, which exposes its views and nested include bindings as final
 * fields set once in the protected constructor. It also holds a view model field that can change
 * after construction and that subclasses must handle through setViewModel.
 */
package app.databinding;

import android.view.View;

import app.ui.devices.MainViewModel;

public abstract class HomeBinding extends androidx.databinding.ViewDataBinding {


    public final androidx.constraintlayout.widget.Barrier mBarrier;
    public final androidx.constraintlayout.widget.ConstraintLayout mContentLayout;
    /**
     * Include fields hold whole binding objects for nested layouts rather than views, so the
     * nested views are reached through these objects' own fields.
     */
    public final ProgressCardBinding mHeaderInclude;
    public final DeviceFooterOfflineBinding mSensorsInclude;
    public final View mDividerView;
    public final androidx.recyclerview.widget.RecyclerView mRecyclerView;
    public final com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout mRefreshLayout;
    public final ToolbarCenterTextIconBinding mToolbarInclude;
    public final ViewAnalyticsMonthItemBinding mStatusInclude;
    public final ScrollDialogBinding mFooterInclude;
    public final androidx.constraintlayout.widget.ConstraintLayout mRootLayout;
    /**
     * This base class never assigns the field; the abstract setViewModel is the declared way to
     * set it.
     */
    protected MainViewModel mViewModel;

    protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Barrier barrier, androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , ProgressCardBinding headerInclude, DeviceFooterOfflineBinding sensorsInclude
        , View dividerView, androidx.recyclerview.widget.RecyclerView recyclerView
        , com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout refreshLayout, ToolbarCenterTextIconBinding toolbarInclude
        , ViewAnalyticsMonthItemBinding statusInclude, ScrollDialogBinding footerInclude
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mBarrier = barrier;
        this.mContentLayout = contentLayout;
        this.mHeaderInclude = headerInclude;
        this.mSensorsInclude = sensorsInclude;
        this.mDividerView = dividerView;
        this.mRecyclerView = recyclerView;
        this.mRefreshLayout = refreshLayout;
        this.mToolbarInclude = toolbarInclude;
        this.mStatusInclude = statusInclude;
        this.mFooterInclude = footerInclude;
        this.mRootLayout = rootLayout;
    }
    /**
     * The parameter is nullable, so implementations must accept a null model.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable MainViewModel ViewModel);

}
