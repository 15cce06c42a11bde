/*
 * Builds HomesViewModel for the dependency graph. Each get call pulls the application, a
 * PremiumApi and a DataApi from three providers and forwards them to newInstance, so every call
 * yields a new view model.
 */
package app.homes;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import app.remote.api.DataApi;
import app.remote.api.PremiumApi;

import javax.inject.Provider;

public final class DependencyFactory implements Factory {
  private final Provider appProvider;

  private final Provider serviceProvider;

  /**
   * Despite its name, this provider must supply the DataApi, and serviceProvider the PremiumApi;
   * get casts each value to those types, so swapping them fails at runtime.
   */
  private final Provider configProvider;

  public DependencyFactory(Provider appProvider,
      Provider serviceProvider, Provider configProvider) {
    this.appProvider = appProvider;
    this.serviceProvider = serviceProvider;
    this.configProvider = configProvider;
  }

  @Override
  public HomesViewModel get() {
    return newInstance((UhooApp) appProvider.get(), (PremiumApi) serviceProvider.get(),
        (DataApi) configProvider.get());
  }

  public static DependencyFactory create(Provider appProvider,
      Provider serviceProvider, Provider configProvider) {
    return new DependencyFactory(appProvider, serviceProvider, configProvider);
  }

  public static HomesViewModel newInstance(UhooApp app, PremiumApi service, DataApi config) {
    return new HomesViewModel(app, service, config);
  }
}
