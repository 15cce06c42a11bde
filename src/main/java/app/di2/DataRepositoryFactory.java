/*
 * Produces the DataRepository from a DataService by delegating to
 * RepositoryModule.provideDataRepository; the DataService here is the source.remote type, the same
 * type RetrofitDataServiceFactory supplies.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.DataService;
import com.ixlevik.air.domain.repository.DataRepository;

public final class DataRepositoryFactory implements dagger.internal.Factory<DataRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<DataService> provider;

  public DataRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<DataService> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DataRepository get() {
    return provideDataRepository(module, provider.get());
  }

  public static DataRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<DataService> provider) {
    return new DataRepositoryFactory(module, provider);
  }

  public static DataRepository provideDataRepository(RepositoryModule instance,
      DataService dataService) {
    // checkNotNullFromProvides turns a null from the module into an exception at this point, so
    // callers of get() never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataRepository(dataService));
  }
}
