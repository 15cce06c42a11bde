package app.homes;

import com.ixlevik.air.app.core.UhooApp;

import gc.d_2;

import app.remote.api.DataApi;
import app.remote.api.PremiumApi;

import od.a_2;

/**
 * Provider-backed factory for HomesViewModel that takes three providers in app, PremiumApi,
 * DataApi order.
 */
public final class DependencyFactory implements d_2 {
  private final a_2 appProvider;

  private final a_2 serviceProvider;

  private final a_2 configProvider;

  public DependencyFactory(a_2 appProvider,
      a_2 serviceProvider, a_2 configProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HomesViewModel get() {
    // The provider order must match the constructor order, because a mismatch fails only at the
    // cast when get() runs.
    return newInstance((UhooApp) appProvider.get(), (PremiumApi) serviceProvider.get(),
        (DataApi) configProvider.get());
  }

  public static DependencyFactory create(a_2 appProvider,
      a_2 serviceProvider, a_2 configProvider) {
    return new DependencyFactory(appProvider, serviceProvider, configProvider);
  }

  public static HomesViewModel newInstance(UhooApp app, PremiumApi service, DataApi config) {
    return new HomesViewModel(app, service, config);
  }
}
