/*
 * Dagger factory that supplies BuildingsViewModel objects. It keeps a repository provider and an
 * app provider, and each get() pulls one value from each and passes both to newInstance, which
 * calls the view model constructor. create wraps two providers in a new factory, and newInstance
 * can also be called directly with values already in hand.
 */
package app.buildings;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import repository.BuildingRepository;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheProviderFactory implements Factory<BuildingsViewModel> {
  private final Provider<BuildingRepository> repositoryProvider;

  private final Provider<UhooApp> appProvider;

  public CacheProviderFactory(Provider<BuildingRepository> repositoryProvider,
      Provider<UhooApp> appProvider) {
    this.repositoryProvider = repositoryProvider;
    this.appProvider = appProvider;
  }

  @Override
  public BuildingsViewModel get() {
    return newInstance(repositoryProvider.get(), appProvider.get());
  }

  public static CacheProviderFactory create(Provider<BuildingRepository> repositoryProvider,
      Provider<UhooApp> appProvider) {
    return new CacheProviderFactory(repositoryProvider, appProvider);
  }

  public static BuildingsViewModel newInstance(BuildingRepository repository, UhooApp app) {
    return new BuildingsViewModel(repository, app);
  }
}
