/*
 * Dagger factory for AuraViewModel, built from an AuraApiService and the UhooApp. create wraps the
 * two providers, while newInstance takes finished values.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.AuraApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuraViewModelFactory implements Factory<AuraViewModel> {
  private final Provider<AuraApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public AuraViewModelFactory(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AuraViewModel get() {
    // Each call reads both providers and constructs a new AuraViewModel; this factory keeps no
    // instance between calls.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static AuraViewModelFactory create(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new AuraViewModelFactory(serviceProvider, appProvider);
  }

  public static AuraViewModel newInstance(AuraApiService service, UhooApp app) {
    return new AuraViewModel(service, app);
  }
}
