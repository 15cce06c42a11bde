package app.account2;

import com.ixlevik.air.app.core.UhooApp;

import factory2.d_2;

import app.remote.api.AccountApi;

import od.a_2;

public final class DeviceFactory implements d_2 {
 private final a_2 apiProvider;

 private final a_2 appProvider;

   public DeviceFactory(a_2 apiProvider, a_2 appProvider){
                   this.apiProvider = apiProvider;
                  this.appProvider = appProvider;
        }

   @Override
    public AccountViewModel get() {
      return newInstance((AccountApi)this.apiProvider.get(),(UhooApp)this.appProvider.get());
        }

    public static DeviceFactory create(a_2 apiProvider, a_2 appProvider) {
               return new DeviceFactory(apiProvider, appProvider);
        }

    public static AccountViewModel newInstance(AccountApi api, UhooApp app) {
                  return new AccountViewModel(api, app);
        }
}
