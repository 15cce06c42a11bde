/*
 * Supplies the data.source.remote AccountService by passing Retrofit to
 * NetworkModule.provideAccountService; this is the AccountService type AccountRepositoryFactory
 * takes to build its UserRepository.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.AccountService;

import retrofit2.Retrofit;

public final class SourceAccountServiceFactory implements dagger.internal.Factory<AccountService> {
  private final NetworkModule module;

  private final javax.inject.Provider<Retrofit> provider;

  public SourceAccountServiceFactory(NetworkModule module, javax.inject.Provider<Retrofit> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AccountService get() {
    return provideAccountService(module, provider.get());
  }

  public static SourceAccountServiceFactory create(NetworkModule module,
      javax.inject.Provider<Retrofit> provider) {
    return new SourceAccountServiceFactory(module, provider);
  }

  /**
   * Null from the module is turned into an exception here, so the service returned to dependants
   * is never null.
   */
  public static AccountService provideAccountService(NetworkModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAccountService(retrofit));
  }
}
