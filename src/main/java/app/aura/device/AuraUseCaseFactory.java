/*
 * Dagger factory building AuraUseCase from an AuraApiService and the UhooApp; the stored providers
 * are only read when get is called.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.AuraApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuraUseCaseFactory implements Factory<AuraUseCase> {
  private final Provider<AuraApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public AuraUseCaseFactory(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AuraUseCase get() {
    // A new AuraUseCase is built from fresh provider values each time, so callers wanting one
    // shared instance must hold on to it.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static AuraUseCaseFactory create(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new AuraUseCaseFactory(serviceProvider, appProvider);
  }

  public static AuraUseCase newInstance(AuraApiService service, UhooApp app) {
    return new AuraUseCase(service, app);
  }
}
