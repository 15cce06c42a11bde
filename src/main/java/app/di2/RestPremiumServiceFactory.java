/*
 * Supplies the PremiumService from data.remote.rest by passing a Retrofit to
 * NetworkModule.provideRestPremiumService. This type is distinct from the data.source.remote
 * PremiumService that SourcePremiumServiceFactory produces, which is why the factory type is
 * written fully qualified.
 */
package app.di2;

import com.ixlevik.air.data.remote.rest.PremiumService;

import retrofit2.Retrofit;

public final class RestPremiumServiceFactory implements dagger.internal.Factory<com.ixlevik.air.data.remote.rest.PremiumService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RestPremiumServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public com.ixlevik.air.data.remote.rest.PremiumService get() {
    return providePremiumService(module, provider.get());
  }

  public static RestPremiumServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RestPremiumServiceFactory(module, provider);
  }

  /**
   * Static path for callers that already hold a Retrofit; it fails with an exception if the module
   * returns null.
   */
  public static com.ixlevik.air.data.remote.rest.PremiumService providePremiumService(
      NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRestPremiumService(retrofit));
  }
}
