/*
 * Builds a WifiHostConnectivityCheck on each get() call from a DeviceRepository and a UhooApp
 * drawn from the two stored providers. newInstance holds the constructor call, and create is a
 * static shortcut for the constructor. Both providers are read again on every call, and nothing is
 * cached between calls.
 */
package app.devicesetup;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import repository.DeviceRepository;

import javax.inject.Provider;

public final class UseCaseFactory implements Factory {
    private final Provider apiProvider;

    private final Provider appProvider;


    public UseCaseFactory(Provider apiProvider, Provider appProvider) {
               this.apiProvider = apiProvider;
              this.appProvider = appProvider;
        }

    @Override
    public WifiHostConnectivityCheck get() {
     // The casts run here on each call, so a provider of the wrong type fails only at this point.
     return newInstance((DeviceRepository) this.apiProvider.get(), (UhooApp) this.appProvider.get());
    }

    public static UseCaseFactory create(Provider apiProvider, Provider appProvider) {
                   return new UseCaseFactory(apiProvider, appProvider);
        }

    public static WifiHostConnectivityCheck newInstance(DeviceRepository repository, UhooApp app) {
                  return new WifiHostConnectivityCheck(repository, app);
        }
}
