package app.di2;

import com.ixlevik.air.data.source.remote.ChartService;

import repository.ChartRepository;

/**
 * Builds the ChartRepository from a ChartService, through the RepositoryModule.
 */
public final class ChartRepositoryFactory implements gc.d_2<ChartRepository> {
  private final RepositoryModule module;

  private final od.a_2<ChartService> provider;

  public ChartRepositoryFactory(RepositoryModule module,
      od.a_2<ChartService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a service again.
   */
  @Override
  public ChartRepository get() {
    return provideChartRepository(module, provider.get());
  }

  public static ChartRepositoryFactory create(RepositoryModule module,
      od.a_2<ChartService> provider) {
    return new ChartRepositoryFactory(module, provider);
  }

  /**
   * Static so callers holding a module and service can skip the provider.
   */
  public static ChartRepository provideChartRepository(RepositoryModule instance,
      ChartService chartService) {
    return gc.g_2.e(instance.provideChartRepository(chartService));
  }
}
