/*
 * Dagger factory that wires an ApiService and the UhooApp into ApiUseCase; create only stores the
 * providers, and nothing is built until get runs.
 */
package app.aura.device;

import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.remote.ApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ApiUseCaseFactory implements Factory<ApiUseCase> {
  private final Provider<ApiService> serviceProvider;

  private final Provider<UhooApp> appProvider;

  public ApiUseCaseFactory(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    this.serviceProvider = serviceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public ApiUseCase get() {
    // Every get builds another ApiUseCase from whatever the two providers return at that moment.
    return newInstance(serviceProvider.get(), appProvider.get());
  }

  public static ApiUseCaseFactory create(Provider<ApiService> serviceProvider,
      Provider<UhooApp> appProvider) {
    return new ApiUseCaseFactory(serviceProvider, appProvider);
  }

  public static ApiUseCase newInstance(ApiService service, UhooApp app) {
    return new ApiUseCase(service, app);
  }
}
