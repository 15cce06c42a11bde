package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import app.network.ApiService2;

/**
 * Provider-backed factory that builds an AssignDeviceToCompany from an ApiService2 and a UhooApp.
 */
public final class AssignDeviceToCompanyFactory implements gc.d_2 {
  private final od.a_2 apiServiceProvider;

  private final od.a_2 appProvider;

  public AssignDeviceToCompanyFactory(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public AssignDeviceToCompany get() {
    // Each call fetches fresh dependencies from the providers, and the casts fail if a provider
    // returns another type.
    return newInstance((ApiService2) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static AssignDeviceToCompanyFactory create(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    return new AssignDeviceToCompanyFactory(apiServiceProvider, appProvider);
  }

  public static AssignDeviceToCompany newInstance(ApiService2 apiService, UhooApp app) {
    return new AssignDeviceToCompany(apiService, app);
  }
}
