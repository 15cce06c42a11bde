/*
 * Builds GetRoomTypes objects for the dependency graph. get reads a DeviceService and the
 * application from the stored providers on every call and forwards them to newInstance, which
 * calls the constructor without providers.
 */
package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;

/**
 * Provider-backed factory that builds a GetRoomTypes from a DeviceService and the application.
 */
public final class GetRoomTypesFactory implements dagger.internal.Factory {
  /**
   * Because the type is raw, a binding other than DeviceService only fails at the cast in get.
   */
  private final javax.inject.Provider apiServiceProvider;

  private final javax.inject.Provider appProvider;

  public GetRoomTypesFactory(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetRoomTypes get() {
    return newInstance((DeviceService) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetRoomTypesFactory create(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    return new GetRoomTypesFactory(apiServiceProvider, appProvider);
  }

  public static GetRoomTypes newInstance(DeviceService apiService, UhooApp app) {
    return new GetRoomTypes(apiService, app);
  }
}
