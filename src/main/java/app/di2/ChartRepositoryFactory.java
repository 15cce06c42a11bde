/*
 * Turns a ChartService from the provider into a ChartRepository through
 * RepositoryModule.provideChartRepository, checking the result for null before it is returned.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.ChartService;

import repository.ChartRepository;

public final class ChartRepositoryFactory implements dagger.internal.Factory<ChartRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<ChartService> provider;

  public ChartRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<ChartService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call obtains a ChartService from the provider first, then delegates to the static provide
   * method, so a provider failure surfaces before the module is touched.
   */
  @Override
  public ChartRepository get() {
    return provideChartRepository(module, provider.get());
  }

  public static ChartRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<ChartService> provider) {
    return new ChartRepositoryFactory(module, provider);
  }

  public static ChartRepository provideChartRepository(RepositoryModule instance,
      ChartService chartService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideChartRepository(chartService));
  }
}
