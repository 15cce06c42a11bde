/*
 * Creates a new AccountViewModel on every get() call. It pulls an AccountApi and a UhooApp from
 * the two injected providers, casts them and passes them to newInstance, which calls the
 * constructor. The providers are untyped, so a provider of the wrong type fails with
 * ClassCastException only inside get().
 */
package app.account2;

import com.ixlevik.air.app.core.UhooApp;

import factory2.Factory;

import app.remote.api.AccountApi;

import javax.inject.Provider;

public final class DeviceFactory implements Factory {
 private final Provider apiProvider;

 private final Provider appProvider;

   public DeviceFactory(Provider apiProvider, Provider appProvider){
                   this.apiProvider = apiProvider;
                  this.appProvider = appProvider;
        }

   @Override
    public AccountViewModel get() {
      return newInstance((AccountApi)this.apiProvider.get(),(UhooApp)this.appProvider.get());
        }

    /**
     * Static route to the constructor; it does no null checks, so a null provider surfaces only
     * when get() runs.
     */
    public static DeviceFactory create(Provider apiProvider, Provider appProvider) {
               return new DeviceFactory(apiProvider, appProvider);
        }

    public static AccountViewModel newInstance(AccountApi api, UhooApp app) {
                  return new AccountViewModel(api, app);
        }
}
