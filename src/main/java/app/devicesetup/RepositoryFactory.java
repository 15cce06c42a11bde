/*
 * Returns a fresh ProdDeviceCheck from each get() by taking a DeviceRepository and a UhooApp from
 * the two providers and passing them to newInstance. Because get() casts the apiProvider result to
 * DeviceRepository, that provider must supply a repository.
 */
package app.devicesetup;

import com.ixlevik.air.app.core.UhooApp;

import dagger.internal.Factory;

import repository.DeviceRepository;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
    private final Provider apiProvider;
    private final Provider appProvider;

    public RepositoryFactory(Provider apiProvider, Provider appProvider) {
        this.apiProvider = apiProvider;
        this.appProvider = appProvider;
    }

    @Override
    public ProdDeviceCheck get() {
        return newInstance((DeviceRepository)this.apiProvider.get(), (UhooApp)this.appProvider.get());
    }

    /**
     * Equivalent to calling the constructor; both providers are stored as given and are read only
     * later, in get().
     */
    public static RepositoryFactory create(Provider apiProvider, Provider appProvider) {
        return new RepositoryFactory(apiProvider, appProvider);
    }

    public static ProdDeviceCheck newInstance(DeviceRepository repository, UhooApp app) {
        return new ProdDeviceCheck(repository, app);
    }}
