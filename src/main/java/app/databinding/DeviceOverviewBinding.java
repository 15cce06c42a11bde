/*
 * Abstract binding for a device overview layout that exposes its barriers, visibility groups,
 * texts, four lists and scroll container as final fields. It also holds four included
 * sub-bindings: the loading and offline footers, a data-loading view and a no-data view. A single
 * bindable variable, viewModel, is declared here and set through the abstract setViewModel that a
 * concrete subclass implements. The constructor only stores the references it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.insights.InsightsItemFragment;

public abstract class DeviceOverviewBinding extends ViewDataBinding {

  /**
   * Written fully qualified, while barrierBottom uses the import; both are the same Barrier type.
   */
  public final androidx.constraintlayout.widget.Barrier barrierTop;

  public final Barrier barrierBottom;

  /**
   * Three Group widgets, so the views each one references can be shown or hidden together by
   * changing that group's visibility.
   */
  public final Group groupEmpty;

  public final Group groupLoading;

  public final Group groupData;

  public final ImageView imageStatus;

  public final ImageView imageAction;

  public final ProgressCardBinding footerLoading;

  public final DeviceFooterOfflineBinding footerOffline;

  public final ConstraintLayout rootLayout;

  public final RecyclerView recyclerPrimary;

  public final RecyclerView recyclerSecondary;

  public final RecyclerView recyclerTertiary;

  public final RecyclerView recyclerQuaternary;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final TextView textValue;

  public final TextView textStatus;

  public final TextView textLabel;

  public final TextView textNote;

  /**
   * dataLoading is typed as the month-item view binding and noData as the scroll dialog binding,
   * so their inner views are reached through those types' fields.
   */
  public final ViewAnalyticsMonthItemBinding dataLoading;

  public final ScrollDialogBinding noData;

  public final View dividerView;

  public final NestedScrollView scrollView;

  protected InsightsItemFragment viewModel;

  protected DeviceOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierTop, Barrier barrierBottom, Group groupEmpty, Group groupLoading,
      Group groupData, ImageView imageStatus, ImageView imageAction, ProgressCardBinding footerLoading,
      DeviceFooterOfflineBinding footerOffline, ConstraintLayout rootLayout,
      RecyclerView recyclerPrimary, RecyclerView recyclerSecondary, RecyclerView recyclerTertiary,
      RecyclerView recyclerQuaternary, TextView textTitle, TextView textSubtitle, TextView textValue,
      TextView textStatus, TextView textLabel, TextView textNote, ViewAnalyticsMonthItemBinding dataLoading,
      ScrollDialogBinding noData, View dividerView, NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTop = barrierTop;
    this.barrierBottom = barrierBottom;
    this.groupEmpty = groupEmpty;
    this.groupLoading = groupLoading;
    this.groupData = groupData;
    this.imageStatus = imageStatus;
    this.imageAction = imageAction;
    // The included bindings are stored like plain views; their own views and pending state belong
    // to those binding objects.
    this.footerLoading = footerLoading;
    this.footerOffline = footerOffline;
    this.rootLayout = rootLayout;
    this.recyclerPrimary = recyclerPrimary;
    this.recyclerSecondary = recyclerSecondary;
    this.recyclerTertiary = recyclerTertiary;
    this.recyclerQuaternary = recyclerQuaternary;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textValue = textValue;
    this.textStatus = textStatus;
    this.textLabel = textLabel;
    this.textNote = textNote;
    this.dataLoading = dataLoading;
    this.noData = noData;
    this.dividerView = dividerView;
    this.scrollView = scrollView;
  }

  /**
   * Abstract because the concrete subclass supplies the binding logic. The protected viewModel
   * field, typed as InsightsItemFragment, is available to hold the value.
   */
  public abstract void setViewModel(InsightsItemFragment viewModel);
}
