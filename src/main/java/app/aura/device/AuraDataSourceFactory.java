/*
 * Dagger factory for AuraDataSource, which takes an AuraApiService rather than the plain
 * ApiService, plus the UhooApp. newInstance calls the constructor directly when both values are
 * ready.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.AuraApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuraDataSourceFactory implements Factory<AuraDataSource> {
  private final Provider<AuraApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public AuraDataSourceFactory(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AuraDataSource get() {
    // The service provider is read first and the app provider second; a new data source is
    // returned on each call.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static AuraDataSourceFactory create(Provider<AuraApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new AuraDataSourceFactory(serviceProvider, appProvider);
  }

  public static AuraDataSource newInstance(AuraApiService service, UhooApp app) {
    return new AuraDataSource(service, app);
  }
}
