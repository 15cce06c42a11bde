package app.di2;

import com.ixlevik.air.data.source.remote.BuildingService;

import repository.BuildingRepository;

/**
 * Builds the BuildingRepository from a BuildingService, through the RepositoryModule rather than
 * NetworkModule.
 */
public final class BuildingRepositoryFactory implements gc.d_2<BuildingRepository> {
  private final RepositoryModule module;

  private final od.a_2<BuildingService> provider;

  public BuildingRepositoryFactory(RepositoryModule module,
      od.a_2<BuildingService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a service again.
   */
  @Override
  public BuildingRepository get() {
    return provideBuildingRepository(module, provider.get());
  }

  public static BuildingRepositoryFactory create(RepositoryModule module,
      od.a_2<BuildingService> provider) {
    return new BuildingRepositoryFactory(module, provider);
  }

  /**
   * Static so callers holding a module and service can skip the provider.
   */
  public static BuildingRepository provideBuildingRepository(
      RepositoryModule instance, BuildingService buildingService) {
    return gc.g_2.e(instance.provideBuildingRepository(buildingService));
  }
}
