/*
 * Supplies GetNetworkStatus instances to the dependency graph. Each get call pulls the current
 * DeviceService and application from the two providers, casts them, and passes them to
 * newInstance, so every call builds a new object.
 */
package app.di3;

import com.ixlevik.air.app.core.UhooApp;

import com.ixlevik.air.data.source.remote.DeviceService;

/**
 * Provider-backed factory that builds a GetNetworkStatus from a DeviceService and the application.
 */
public final class GetNetworkStatusFactory implements dagger.internal.Factory {
  /**
   * A raw provider; get relies on it yielding a DeviceService and fails with ClassCastException
   * otherwise.
   */
  private final javax.inject.Provider apiServiceProvider;

  private final javax.inject.Provider appProvider;

  public GetNetworkStatusFactory(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.appProvider = appProvider;
  }

  @Override
  public GetNetworkStatus get() {
    return newInstance((DeviceService) apiServiceProvider.get(), (UhooApp) appProvider.get());
  }

  public static GetNetworkStatusFactory create(javax.inject.Provider apiServiceProvider,
      javax.inject.Provider appProvider) {
    return new GetNetworkStatusFactory(apiServiceProvider, appProvider);
  }

  public static GetNetworkStatus newInstance(DeviceService apiService, UhooApp app) {
    return new GetNetworkStatus(apiService, app);
  }
}
