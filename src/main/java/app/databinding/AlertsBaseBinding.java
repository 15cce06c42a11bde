/*
 * Declares the alerts screen binding: an included app-bar binding, an EndlessRecyclerView for the
 * alerts and the CoordinatorLayout, all fixed at construction. It also has a
 * NotificationSettingsViewModel slot that subclasses fill through setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.ui.sensors.NotificationSettingsViewModel;

import com.ixlevik.air.app.widget.EndlessRecyclerView;

public abstract class AlertsBaseBinding extends ViewDataBinding {
  /**
   * Null until setViewModel is called. AlertsBinding's override writes it here directly.
   */
  protected NotificationSettingsViewModel viewModel;

  public final LoadingBindingBase appBarBinding;

  public final EndlessRecyclerView alertsRecycler;

  public final CoordinatorLayout coordinatorLayout;

  protected AlertsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingBindingBase appBarBinding, EndlessRecyclerView alertsRecycler,
      CoordinatorLayout coordinatorLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    this.alertsRecycler = alertsRecycler;
    this.coordinatorLayout = coordinatorLayout;
  }

  public abstract void setViewModel(NotificationSettingsViewModel viewModel);
}
