package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import app.network.ApiService2;

/**
 * Provider-backed factory that builds a GetNetworkStatus from an ApiService2 and a UhooApp.
 */
public final class GetNetworkStatusFactory implements gc.d_2 {
  private final od.a_2 apiServiceProvider;

  private final od.a_2 appProvider;

  public GetNetworkStatusFactory(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetNetworkStatus get() {
    // Each call fetches fresh dependencies from the providers, and the casts fail if a provider
    // returns another type.
    return newInstance((ApiService2) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetNetworkStatusFactory create(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    return new GetNetworkStatusFactory(apiServiceProvider, appProvider);
  }

  public static GetNetworkStatus newInstance(ApiService2 apiService, UhooApp app) {
    return new GetNetworkStatus(apiService, app);
  }
}
