package app.di2;

import com.ixlevik.air.data.source.remote.AccountService;

import retrofit2.Retrofit;

/**
 * Builds the source-package AccountService from the Retrofit the provider supplies.
 */
public final class SourceAccountServiceFactory implements gc.d_2<AccountService> {
  private final NetworkModule module;

  private final od.a_2<Retrofit> provider;

  public SourceAccountServiceFactory(NetworkModule module, od.a_2<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a Retrofit again.
   */
  @Override
  public AccountService get() {
    return provideAccountService(module, provider.get());
  }

  public static SourceAccountServiceFactory create(NetworkModule module,
      od.a_2<Retrofit> provider) {
    return new SourceAccountServiceFactory(module, provider);
  }

  /**
   * Static so callers holding a module and Retrofit can skip the provider.
   */
  public static AccountService provideAccountService(NetworkModule instance, Retrofit retrofit) {
    return gc.g_2.e(instance.provideAccountService(retrofit));
  }
}
