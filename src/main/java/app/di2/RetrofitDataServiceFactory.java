/*
 * Creates the data.source.remote DataService from Retrofit via NetworkModule.provideDataService;
 * this is the DataService type that DataRepositoryFactory's provider needs to build a
 * DataRepository.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.DataService;

import retrofit2.Retrofit;

public final class RetrofitDataServiceFactory implements dagger.internal.Factory<DataService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RetrofitDataServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is stored between calls: each get() takes Retrofit from the provider again and asks
   * the module for a new service value.
   */
  @Override
  public DataService get() {
    return provideDataService(module, provider.get());
  }

  public static RetrofitDataServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RetrofitDataServiceFactory(module, provider);
  }

  /**
   * The module's result is passed through Preconditions.checkNotNullFromProvides before returning.
   */
  public static DataService provideDataService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDataService(retrofit));
  }
}
