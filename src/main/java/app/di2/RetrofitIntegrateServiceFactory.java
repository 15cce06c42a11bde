/*
 * Creates the IntegrateService by passing Retrofit from the provider to
 * NetworkModule.provideIntegrateService.
 */
package app.di2;

import com.ixlevik.air.data.remote.rest.IntegrateService;

import retrofit2.Retrofit;

public final class RetrofitIntegrateServiceFactory implements dagger.internal.Factory<IntegrateService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RetrofitIntegrateServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public IntegrateService get() {
    return provideIntegrateService(module, provider.get());
  }

  public static RetrofitIntegrateServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RetrofitIntegrateServiceFactory(module, provider);
  }

  /**
   * Usable without a factory instance when a Retrofit is already at hand; throws if the module
   * returns null instead of a service.
   */
  public static IntegrateService provideIntegrateService(NetworkModule instance,
      Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntegrateService(retrofit));
  }
}
