/*
 * Creates an ApiService by passing Retrofit from the injected provider to
 * NetworkModule.provideApiService.
 */
package app.di2;

import com.ixlevik.air.data.remote.ApiService;

import retrofit2.Retrofit;

public final class RemoteApiServiceFactory implements dagger.internal.Factory<ApiService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public RemoteApiServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call resolves Retrofit from the provider and asks the module for the service again; the
   * module's return value is null-checked before it is handed back.
   */
  @Override
  public ApiService get() {
    return provideApiService(module, provider.get());
  }

  public static RemoteApiServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new RemoteApiServiceFactory(module, provider);
  }

  public static ApiService provideApiService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideApiService(retrofit));
  }
}
