/*
 * Feeds the UhooApp into AppModule.provideHttpClient to give Dagger an OkHttpClient, the same type
 * RetrofitFactory's client provider takes.
 */
package app.di2;

import com.ixlevik.air.app.core.UhooApp;

/**
 * Builds the okhttp3.OkHttpClient client from the UhooApp the provider supplies.
 */
public final class OkHttpClientFactory implements dagger.internal.Factory<okhttp3.OkHttpClient> {
  private final AppModule module;

  private final javax.inject.Provider<UhooApp> provider;

  public OkHttpClientFactory(AppModule module, javax.inject.Provider<UhooApp> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * No client is cached here: every call fetches the app object and asks the module for a client
   * again, so sharing one client depends on scoping outside this class.
   */
  @Override
  public okhttp3.OkHttpClient get() {
    return provideClient(module, provider.get());
  }

  public static OkHttpClientFactory create(AppModule module, javax.inject.Provider<UhooApp> provider) {
    return new OkHttpClientFactory(module, provider);
  }

  public static okhttp3.OkHttpClient provideClient(AppModule instance, UhooApp app) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideHttpClient(app));
  }
}
