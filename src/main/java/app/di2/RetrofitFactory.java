package app.di2;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Needs both a jg.z_2 client and a Gson, each from its own provider.
 */
public final class RetrofitFactory implements gc.d_2<Retrofit> {
  private final AppModule module;

  private final od.a_2<jg.z_2> clientProvider;

  private final od.a_2<Gson> gsonProvider;

  public RetrofitFactory(AppModule module, od.a_2<jg.z_2> clientProvider,
      od.a_2<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Java evaluates arguments left to right, so the client provider runs before the Gson provider
   * on every call.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(AppModule module, od.a_2<jg.z_2> clientProvider,
      od.a_2<Gson> gsonProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider);
  }

  /**
   * Parameter order is client then Gson, matching the module's provideRetrofit.
   */
  public static Retrofit provideRetrofit(AppModule instance, jg.z_2 client, Gson gson) {
    return gc.g_2.e(instance.provideRetrofit(client, gson));
  }
}
