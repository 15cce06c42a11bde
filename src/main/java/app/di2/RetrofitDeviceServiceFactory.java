package app.di2;

import com.ixlevik.air.data.remote.rest.DeviceService;

import retrofit2.Retrofit;

/**
 * Builds the rest-package DeviceService; a separate source-package DeviceService has its own
 * factory.
 */
public final class RetrofitDeviceServiceFactory implements gc.d_2<DeviceService> {
  private final NetworkModule module;

  private final od.a_2<Retrofit> provider;

  public RetrofitDeviceServiceFactory(NetworkModule module, od.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a Retrofit again.
   */
  @Override
  public DeviceService get() {
    return provideDeviceService(module, provider.get());
  }

  public static RetrofitDeviceServiceFactory create(NetworkModule module,
      od.a_2<Retrofit> provider) {
    return new RetrofitDeviceServiceFactory(module, provider);
  }

  /**
   * Calls provideRestDeviceService, not provideDeviceService, which serves the other DeviceService
   * type.
   */
  public static DeviceService provideDeviceService(NetworkModule instance, Retrofit retrofit) {
    return gc.g_2.e(instance.provideRestDeviceService(retrofit));
  }
}
