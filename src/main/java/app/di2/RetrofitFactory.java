/*
 * Assembles a Retrofit, the input type of the service factories in this package, by handing an
 * OkHttpClient and a Gson to AppModule.provideRetrofit. Those inputs match the types
 * OkHttpClientFactory and GsonFactory supply.
 */
package app.di2;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * Needs both an okhttp3.OkHttpClient client and a Gson, each from its own provider.
 */
public final class RetrofitFactory implements dagger.internal.Factory<Retrofit> {
  private final AppModule module;

  private final javax.inject.Provider<okhttp3.OkHttpClient> clientProvider;

  private final javax.inject.Provider<Gson> gsonProvider;

  public RetrofitFactory(AppModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Java evaluates arguments left to right, so the client provider is asked before the Gson
   * provider; an exception from the first means the second is never called.
   */
  @Override
  public Retrofit get() {
    return provideRetrofit(module, clientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(AppModule module, javax.inject.Provider<okhttp3.OkHttpClient> clientProvider,
      javax.inject.Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, clientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(AppModule instance, okhttp3.OkHttpClient client, Gson gson) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRetrofit(client, gson));
  }
}
