package app.di2;

import com.ixlevik.air.data.source.remote.DataService;
import com.ixlevik.air.domain.repository.DataRepository;

/**
 * Builds the DataRepository from the source-package DataService, through the RepositoryModule.
 */
public final class DataRepositoryFactory implements gc.d_2<DataRepository> {
  private final RepositoryModule module;

  private final od.a_2<DataService> provider;

  public DataRepositoryFactory(RepositoryModule module,
      od.a_2<DataService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a service again.
   */
  @Override
  public DataRepository get() {
    return provideDataRepository(module, provider.get());
  }

  public static DataRepositoryFactory create(RepositoryModule module,
      od.a_2<DataService> provider) {
    return new DataRepositoryFactory(module, provider);
  }

  /**
   * Static so callers holding a module and service can skip the provider.
   */
  public static DataRepository provideDataRepository(RepositoryModule instance,
      DataService dataService) {
    return gc.g_2.e(instance.provideDataRepository(dataService));
  }
}
