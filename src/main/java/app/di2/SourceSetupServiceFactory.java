/*
 * Supplies the data.source.remote SetupService by handing Retrofit to
 * NetworkModule.provideSetupService; SetupRepositoryFactory consumes this type when building a
 * DeviceRepository.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.SetupService;

import retrofit2.Retrofit;

public final class SourceSetupServiceFactory implements dagger.internal.Factory<SetupService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public SourceSetupServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SetupService get() {
    return provideSetupService(module, provider.get());
  }

  public static SourceSetupServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new SourceSetupServiceFactory(module, provider);
  }

  /**
   * The returned service has passed the non-null check; a null module result throws here instead.
   */
  public static SetupService provideSetupService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideSetupService(retrofit));
  }
}
