package app.di2;

import com.ixlevik.air.app.core.UhooApp;

/**
 * Builds the jg.z_2 client from the UhooApp the provider supplies.
 */
public final class OkHttpClientFactory implements gc.d_2<jg.z_2> {
  private final AppModule module;

  private final od.a_2<UhooApp> provider;

  public OkHttpClientFactory(AppModule module, od.a_2<UhooApp> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for the app again.
   */
  @Override
  public jg.z_2 get() {
    return provideClient(module, provider.get());
  }

  public static OkHttpClientFactory create(AppModule module, od.a_2<UhooApp> provider) {
    return new OkHttpClientFactory(module, provider);
  }

  /**
   * Calls the module's provideHttpClient with the app instance.
   */
  public static jg.z_2 provideClient(AppModule instance, UhooApp app) {
    return gc.g_2.e(instance.provideHttpClient(app));
  }
}
