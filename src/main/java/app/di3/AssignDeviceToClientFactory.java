package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import app.network.ApiService2;

/**
 * Provider-backed factory that builds an AssignDeviceToClient from an ApiService2 and a UhooApp.
 */
public final class AssignDeviceToClientFactory implements gc.d_2 {
  private final od.a_2 apiServiceProvider;

  private final od.a_2 appProvider;

  public AssignDeviceToClientFactory(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AssignDeviceToClient get() {
    // Each call fetches fresh dependencies from the providers, and the casts fail if a provider
    // returns another type.
    return newInstance((ApiService2) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static AssignDeviceToClientFactory create(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    return new AssignDeviceToClientFactory(apiServiceProvider, appProvider);
  }

  public static AssignDeviceToClient newInstance(ApiService2 apiService, UhooApp app) {
    return new AssignDeviceToClient(apiService, app);
  }
}
