/*
 * Builds a BuildingRepository from a BuildingService via
 * RepositoryModule.provideBuildingRepository. The static create and provideBuildingRepository let
 * callers either keep a reusable factory or call the module directly with a service they already
 * hold.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.BuildingService;

import repository.BuildingRepository;

public final class BuildingRepositoryFactory implements dagger.internal.Factory<BuildingRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<BuildingService> provider;

  public BuildingRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<BuildingService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Resolves the service from the provider again on every call; no instance is kept between calls.
   */
  @Override
  public BuildingRepository get() {
    return provideBuildingRepository(module, provider.get());
  }

  public static BuildingRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<BuildingService> provider) {
    return new BuildingRepositoryFactory(module, provider);
  }

  public static BuildingRepository provideBuildingRepository(
      RepositoryModule instance, BuildingService buildingService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBuildingRepository(buildingService));
  }
}
