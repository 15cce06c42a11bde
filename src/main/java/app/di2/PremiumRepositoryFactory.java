package app.di2;

import com.ixlevik.air.data.source.remote.PremiumService;

import repository.SubscriptionRepository;

/**
 * Despite the name, it produces a SubscriptionRepository from the source-package PremiumService.
 */
public final class PremiumRepositoryFactory implements gc.d_2<SubscriptionRepository> {
  private final RepositoryModule module;

  private final od.a_2<PremiumService> provider;

  public PremiumRepositoryFactory(RepositoryModule module,
      od.a_2<PremiumService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a service again.
   */
  @Override
  public SubscriptionRepository get() {
    return providePremiumRepository(module, provider.get());
  }

  public static PremiumRepositoryFactory create(RepositoryModule module,
      od.a_2<PremiumService> provider) {
    return new PremiumRepositoryFactory(module, provider);
  }

  /**
   * Calls the module's provideSubscriptionRepository, not a premium-named method.
   */
  public static SubscriptionRepository providePremiumRepository(
      RepositoryModule instance, PremiumService premiumService) {
    return gc.g_2.e(instance.provideSubscriptionRepository(premiumService));
  }
}
