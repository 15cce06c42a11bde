package app.buildings;

import com.ixlevik.air.app.core.UhooApp;

import gc.d_2;

import repository.BuildingRepository;

import od.a_2;

/**
 * Factory that builds a new BuildingsViewModel on every get call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheProviderFactory implements d_2<BuildingsViewModel> {
  private final a_2<BuildingRepository> repositoryProvider;

  private final a_2<UhooApp> appProvider;

  public CacheProviderFactory(a_2<BuildingRepository> repositoryProvider,
      a_2<UhooApp> appProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appProvider = appProvider;
  }

  @Override
  public BuildingsViewModel get() {
    // Both providers are read at call time, so each get yields a fresh view model with current
    // dependencies.
    return newInstance(repositoryProvider.get(), appProvider.get());
  }

  // Equivalent to the constructor; kept as a static entry point.
  public static CacheProviderFactory create(a_2<BuildingRepository> repositoryProvider,
      a_2<UhooApp> appProvider) {
    return new CacheProviderFactory(repositoryProvider, appProvider);
  }

  // Builds directly from ready instances, bypassing the providers.
  public static BuildingsViewModel newInstance(BuildingRepository repository, UhooApp app) {
    return new BuildingsViewModel(repository, app);
  }
}
