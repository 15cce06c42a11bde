/*
 * Builds the data.remote.rest SetupService from Retrofit through
 * NetworkModule.provideRestSetupService; SourceSetupServiceFactory makes the separate
 * data.source.remote SetupService, and the two types are not interchangeable.
 */
package app.di2;

import com.ixlevik.air.data.remote.rest.SetupService;

import retrofit2.Retrofit;

public final class RestSetupServiceFactory implements dagger.internal.Factory<com.ixlevik.air.data.remote.rest.SetupService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RestSetupServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Calls the Retrofit provider once per request for a service and passes the result straight to
   * the static provide method.
   */
  @Override
  public com.ixlevik.air.data.remote.rest.SetupService get() {
    return provideSetupService(module, provider.get());
  }

  public static RestSetupServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RestSetupServiceFactory(module, provider);
  }

  public static com.ixlevik.air.data.remote.rest.SetupService provideSetupService(
      NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRestSetupService(retrofit));
  }
}
