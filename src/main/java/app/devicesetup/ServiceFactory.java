/*
 * Supplies a new DeviceRegistrationCheck for each get() call. The DeviceRepository comes from
 * apiProvider and the UhooApp from appProvider, each cast at call time and then handed to
 * newInstance. A provider that yields another type makes get() throw ClassCastException.
 */
package app.devicesetup;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import repository.DeviceRepository;

import javax.inject.Provider;

public final class ServiceFactory implements Factory {
    private final Provider apiProvider;
    private final Provider appProvider;

    public ServiceFactory(Provider apiProvider, Provider appProvider) {
        this.apiProvider = apiProvider;
        this.appProvider = appProvider;
    }

    @Override
    public DeviceRegistrationCheck get() {
        return newInstance((DeviceRepository)this.apiProvider.get(), (UhooApp)this.appProvider.get());
    }

    public static ServiceFactory create(Provider apiProvider, Provider appProvider) {
        return new ServiceFactory(apiProvider, appProvider);
    }

    /**
     * Direct constructor call, usable without providers when both dependencies are already at
     * hand.
     */
    public static DeviceRegistrationCheck newInstance(DeviceRepository repository, UhooApp app) {
        return new DeviceRegistrationCheck(repository, app);
    }}
