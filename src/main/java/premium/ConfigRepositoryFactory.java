/*
 * Dagger factory for ConfigRepository, built from the UhooApp and a PremiumApi. The app comes
 * first in the constructor, create and newInstance alike.
 */
package premium;

import com.ixlevik.air.app.core.UhooApp;

import app.remote.api.PremiumApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ConfigRepositoryFactory implements Factory<ConfigRepository> {
  private final Provider<UhooApp> appProvider;

  private final Provider<PremiumApi> premiumApiProvider;

  public ConfigRepositoryFactory(Provider<UhooApp> appProvider,
      Provider<PremiumApi> premiumApiProvider) {
    this.appProvider = appProvider;
    this.premiumApiProvider = premiumApiProvider;
  }

  @Override
  public ConfigRepository get() {
    // Both providers are read on each call, app first and then PremiumApi, and a new repository is
    // returned every time.
    return newInstance(appProvider.get(), premiumApiProvider.get());
  }

  public static ConfigRepositoryFactory create(Provider<UhooApp> appProvider,
      Provider<PremiumApi> premiumApiProvider) {
    return new ConfigRepositoryFactory(appProvider, premiumApiProvider);
  }

  public static ConfigRepository newInstance(UhooApp app, PremiumApi premiumApi) {
    return new ConfigRepository(app, premiumApi);
  }
}
