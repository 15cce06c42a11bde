package app.di2;

import com.ixlevik.air.data.source.remote.DataService;

import retrofit2.Retrofit;

/**
 * Builds the source-package DataService from the Retrofit the provider supplies.
 */
public final class RetrofitDataServiceFactory implements gc.d_2<DataService> {
  private final NetworkModule module;

  private final od.a_2<Retrofit> provider;

  public RetrofitDataServiceFactory(NetworkModule module, od.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a Retrofit again.
   */
  @Override
  public DataService get() {
    return provideDataService(module, provider.get());
  }

  public static RetrofitDataServiceFactory create(NetworkModule module,
      od.a_2<Retrofit> provider) {
    return new RetrofitDataServiceFactory(module, provider);
  }

  /**
   * The module's result is passed through gc.g_2.e before returning.
   */
  public static DataService provideDataService(NetworkModule instance, Retrofit retrofit) {
    return gc.g_2.e(instance.provideDataService(retrofit));
  }
}
