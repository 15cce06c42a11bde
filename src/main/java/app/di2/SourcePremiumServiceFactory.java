package app.di2;

import com.ixlevik.air.data.source.remote.PremiumService;

import retrofit2.Retrofit;

/**
 * Builds the source-package PremiumService; RestPremiumServiceFactory builds the rest-package one.
 */
public final class SourcePremiumServiceFactory implements gc.d_2<PremiumService> {
  private final NetworkModule module;

  private final od.a_2<Retrofit> provider;

  public SourcePremiumServiceFactory(NetworkModule module, od.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a Retrofit again.
   */
  @Override
  public PremiumService get() {
    return providePremiumService(module, provider.get());
  }

  public static SourcePremiumServiceFactory create(NetworkModule module,
      od.a_2<Retrofit> provider) {
    return new SourcePremiumServiceFactory(module, provider);
  }

  /**
   * Calls providePremiumService, distinct from the module's provideRestPremiumService.
   */
  public static PremiumService providePremiumService(NetworkModule instance, Retrofit retrofit) {
    return gc.g_2.e(instance.providePremiumService(retrofit));
  }
}
