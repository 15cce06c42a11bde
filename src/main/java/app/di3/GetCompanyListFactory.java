/*
 * Builds GetCompanyList objects for the dependency graph. Each get call takes one value from each
 * stored provider, casts them to DeviceService and the application, and constructs a new object
 * through newInstance, which can also be called directly with ready values.
 */
package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;

/**
 * Provider-backed factory that builds a GetCompanyList from a DeviceService and the application.
 */
public final class GetCompanyListFactory implements dagger.internal.Factory {
  /**
   * The cast in get to DeviceService relies on this raw provider being bound to that type.
   */
  private final javax.inject.Provider apiServiceProvider;

  private final javax.inject.Provider appProvider;

  public GetCompanyListFactory(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetCompanyList get() {
    return newInstance((DeviceService) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetCompanyListFactory create(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    return new GetCompanyListFactory(apiServiceProvider, appProvider);
  }

  public static GetCompanyList newInstance(DeviceService apiService, UhooApp app) {
    return new GetCompanyList(apiService, app);
  }
}
