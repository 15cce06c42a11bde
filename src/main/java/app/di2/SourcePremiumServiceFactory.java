/*
 * Creates the data.source.remote PremiumService from Retrofit through
 * NetworkModule.providePremiumService; PremiumRepositoryFactory takes this type to build its
 * SubscriptionRepository.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.PremiumService;

import retrofit2.Retrofit;

public final class SourcePremiumServiceFactory implements dagger.internal.Factory<PremiumService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public SourcePremiumServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public PremiumService get() {
    return providePremiumService(module, provider.get());
  }

  public static SourcePremiumServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new SourcePremiumServiceFactory(module, provider);
  }

  /**
   * Static form for callers holding a Retrofit; a null from the module throws rather than being
   * returned.
   */
  public static PremiumService providePremiumService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePremiumService(retrofit));
  }
}
