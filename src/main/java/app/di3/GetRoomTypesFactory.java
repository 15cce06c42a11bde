package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import app.network.ApiService2;

/**
 * Provider-backed factory that builds a GetRoomTypes from an ApiService2 and a UhooApp.
 */
public final class GetRoomTypesFactory implements gc.d_2 {
  private final od.a_2 apiServiceProvider;

  private final od.a_2 appProvider;

  public GetRoomTypesFactory(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetRoomTypes get() {
    // Each call fetches fresh dependencies from the providers, and the casts fail if a provider
    // returns another type.
    return newInstance((ApiService2) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetRoomTypesFactory create(od.a_2 apiServiceProvider,
      od.a_2 appProvider) {
    return new GetRoomTypesFactory(apiServiceProvider, appProvider);
  }

  public static GetRoomTypes newInstance(ApiService2 apiService, UhooApp app) {
    return new GetRoomTypes(apiService, app);
  }
}
