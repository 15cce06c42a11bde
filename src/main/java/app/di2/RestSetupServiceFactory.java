package app.di2;

import com.ixlevik.air.data.remote.rest.SetupService;

import retrofit2.Retrofit;

/**
 * Fully qualified because the source-package SetupService shares the simple name.
 */
public final class RestSetupServiceFactory implements gc.d_2<com.ixlevik.air.data.remote.rest.SetupService> {
  private final NetworkModule module;

  private final od.a_2<Retrofit> provider;

  public RestSetupServiceFactory(NetworkModule module, od.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a Retrofit again.
   */
  @Override
  public com.ixlevik.air.data.remote.rest.SetupService get() {
    return provideSetupService(module, provider.get());
  }

  public static RestSetupServiceFactory create(NetworkModule module,
      od.a_2<Retrofit> provider) {
    return new RestSetupServiceFactory(module, provider);
  }

  /**
   * Calls provideRestSetupService; swapping in provideSetupService would return the other type.
   */
  public static com.ixlevik.air.data.remote.rest.SetupService provideSetupService(
      NetworkModule instance, Retrofit retrofit) {
    return gc.g_2.e(instance.provideRestSetupService(retrofit));
  }
}
