/*
 * Produces the data.source.remote DeviceService from Retrofit via
 * NetworkModule.provideDeviceService. The class writes that type fully qualified, keeping it apart
 * from the data.remote.rest DeviceService that RetrofitDeviceServiceFactory builds.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.DeviceService;

import retrofit2.Retrofit;

public final class SourceDeviceServiceFactory implements dagger.internal.Factory<com.ixlevik.air.data.source.remote.DeviceService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public SourceDeviceServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call gets Retrofit from the provider and asks the module again; nothing is cached between
   * calls.
   */
  @Override
  public com.ixlevik.air.data.source.remote.DeviceService get() {
    return provideDeviceService(module, provider.get());
  }

  public static SourceDeviceServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new SourceDeviceServiceFactory(module, provider);
  }

  public static com.ixlevik.air.data.source.remote.DeviceService provideDeviceService(
      NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceService(retrofit));
  }
}
