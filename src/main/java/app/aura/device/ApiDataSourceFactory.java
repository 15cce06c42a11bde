/*
 * Dagger factory that builds ApiDataSource objects from an ApiService and the UhooApp, either from
 * stored providers through get or from ready values through newInstance.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiDataSourceFactory implements Factory<ApiDataSource> {
  private final Provider<ApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public ApiDataSourceFactory(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ApiDataSource get() {
    // Both providers are asked again on each call, and each call builds a new ApiDataSource from
    // their results.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static ApiDataSourceFactory create(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new ApiDataSourceFactory(serviceProvider, appProvider);
  }

  public static ApiDataSource newInstance(ApiService service, UhooApp app) {
    return new ApiDataSource(service, app);
  }
}
