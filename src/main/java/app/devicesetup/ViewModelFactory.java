/*
 * Returns a new DevicePairing from every get() call. get() draws a DeviceRepository and a UhooApp
 * from its providers, casts both, and passes them to newInstance. Nothing is cached, so each call
 * reads the providers again and constructs again.
 */
package app.devicesetup;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import repository.DeviceRepository;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory {
    private final Provider apiProvider;

    private final Provider appProvider;


    public ViewModelFactory(Provider apiProvider, Provider appProvider) {
             this.apiProvider = apiProvider;
            this.appProvider = appProvider;
        }

   @Override
  public DevicePairing get() {
         return newInstance((DeviceRepository)this.apiProvider.get(), (UhooApp)this.appProvider.get());
        }

    public static ViewModelFactory create(Provider apiProvider, Provider appProvider) {
           return new ViewModelFactory(apiProvider, appProvider);
        }

    /**
     * Shared construction path; get() relies on it too, so a change here affects both routes.
     */
    public static DevicePairing newInstance(DeviceRepository repository, UhooApp app) {
              return new DevicePairing(repository, app);
        }
}
