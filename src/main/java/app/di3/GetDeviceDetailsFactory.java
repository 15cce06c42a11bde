/*
 * Creates GetDeviceDetails objects for the dependency graph. create wraps the providers; get then
 * reads a DeviceService and the application from them on each call and passes both, service first,
 * to newInstance, which invokes the constructor.
 */
package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;

/**
 * Provider-backed factory that builds a GetDeviceDetails from a DeviceService and the application.
 */
public final class GetDeviceDetailsFactory implements dagger.internal.Factory {
  /**
   * Held as a raw provider, so get casts its value and fails with ClassCastException on a
   * mismatch.
   */
  private final javax.inject.Provider apiServiceProvider;

  private final javax.inject.Provider appProvider;

  public GetDeviceDetailsFactory(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetDeviceDetails get() {
    return newInstance((DeviceService) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetDeviceDetailsFactory create(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    return new GetDeviceDetailsFactory(apiServiceProvider, appProvider);
  }

  public static GetDeviceDetails newInstance(DeviceService apiService, UhooApp app) {
    return new GetDeviceDetails(apiService, app);
  }
}
