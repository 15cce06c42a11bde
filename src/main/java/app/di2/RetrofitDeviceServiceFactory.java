/*
 * Yields the data.remote.rest DeviceService by handing Retrofit to
 * NetworkModule.provideRestDeviceService, separate from the data.source.remote DeviceService built
 * by SourceDeviceServiceFactory.
 */
package app.di2;

import com.ixlevik.air.data.remote.rest.DeviceService;

import retrofit2.Retrofit;

public final class RetrofitDeviceServiceFactory implements dagger.internal.Factory<DeviceService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RetrofitDeviceServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceService get() {
    return provideDeviceService(module, provider.get());
  }

  public static RetrofitDeviceServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RetrofitDeviceServiceFactory(module, provider);
  }

  public static DeviceService provideDeviceService(NetworkModule instance, Retrofit retrofit) {
    // The module result is returned only after the non-null check, which throws if the module gave
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRestDeviceService(retrofit));
  }
}
