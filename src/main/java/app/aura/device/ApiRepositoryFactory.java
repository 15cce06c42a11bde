/*
 * Dagger factory for ApiRepository: create stores providers for ApiService and UhooApp, and get
 * and newInstance pass the two values to the constructor in that order.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiRepositoryFactory implements Factory<ApiRepository> {
  private final Provider<ApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public ApiRepositoryFactory(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ApiRepository get() {
    // Each call pulls fresh values from both providers and returns a new ApiRepository rather than
    // a cached one.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static ApiRepositoryFactory create(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new ApiRepositoryFactory(serviceProvider, appProvider);
  }

  public static ApiRepository newInstance(ApiService service, UhooApp app) {
    return new ApiRepository(service, app);
  }
}
