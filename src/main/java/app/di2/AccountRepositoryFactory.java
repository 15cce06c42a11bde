package app.di2;

import com.ixlevik.air.data.source.remote.AccountService;

import repository.UserRepository;

/**
 * Despite the name, it produces a UserRepository from the source-package AccountService.
 */
public final class AccountRepositoryFactory implements gc.d_2<UserRepository> {
  private final RepositoryModule module;

  private final od.a_2<AccountService> provider;

  public AccountRepositoryFactory(RepositoryModule module,
      od.a_2<AccountService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Nothing is cached here: every call asks the provider for a service again.
   */
  @Override
  public UserRepository get() {
    return provideAccountRepository(module, provider.get());
  }

  public static AccountRepositoryFactory create(RepositoryModule module,
      od.a_2<AccountService> provider) {
    return new AccountRepositoryFactory(module, provider);
  }

  /**
   * Calls the module's provideUserRepository, not an account-named method.
   */
  public static UserRepository provideAccountRepository(RepositoryModule instance,
      AccountService accountService) {
    return gc.g_2.e(instance.provideUserRepository(accountService));
  }
}
