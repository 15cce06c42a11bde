/*
 * Supplies a UserRepository by taking an AccountService from the provider and passing it to
 * RepositoryModule.provideUserRepository. Nothing is cached, so each get() call asks the provider
 * and the module again.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.AccountService;

import repository.UserRepository;

public final class AccountRepositoryFactory implements dagger.internal.Factory<UserRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<AccountService> provider;

  public AccountRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<AccountService> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public UserRepository get() {
    return provideAccountRepository(module, provider.get());
  }

  public static AccountRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<AccountService> provider) {
    return new AccountRepositoryFactory(module, provider);
  }

  public static UserRepository provideAccountRepository(RepositoryModule instance,
      AccountService accountService) {
    // A null result from the module raises an exception here rather than being injected.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserRepository(accountService));
  }
}
