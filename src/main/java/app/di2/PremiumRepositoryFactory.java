/*
 * Maps a PremiumService into a SubscriptionRepository using
 * RepositoryModule.provideSubscriptionRepository. It expects the data.source.remote
 * PremiumService, the type SourcePremiumServiceFactory returns, not the rest PremiumService made
 * by RestPremiumServiceFactory.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.PremiumService;

import repository.SubscriptionRepository;

public final class PremiumRepositoryFactory implements dagger.internal.Factory<SubscriptionRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<PremiumService> provider;

  public PremiumRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<PremiumService> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SubscriptionRepository get() {
    return providePremiumRepository(module, provider.get());
  }

  public static PremiumRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<PremiumService> provider) {
    return new PremiumRepositoryFactory(module, provider);
  }

  public static SubscriptionRepository providePremiumRepository(
      RepositoryModule instance, PremiumService premiumService) {
    // A null from the module fails here with an exception rather than reaching the caller.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository(premiumService));
  }
}
