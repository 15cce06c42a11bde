/*
 * Produces a DeviceViewModel by resolving five stored providers on each get() call, casting their
 * values to the constructor's parameter types in order and building through provide(). Nothing is
 * cached, so two get() calls yield two view models. The providers must be passed in constructor
 * order. A swapped pair compiles because the fields are raw Provider, but it fails with a
 * ClassCastException when get() runs.
 */
package devicemanagement;

import com.ixlevik.air.app.core.UhooApp;

import app.devicefilter.DeviceListViewModel;

import app.di3.AssignDeviceToClient;
import app.di3.AssignDeviceToCompany;
import app.di3.EditDeviceDetails;

import factory2.Factory;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory {
    private final Provider repoProvider;

    private final Provider clientProvider;

    private final Provider cacheProvider;

    private final Provider storeProvider;

    private final Provider appProvider;

    public RepositoryFactory(Provider repoProvider, Provider clientProvider, Provider cacheProvider, Provider storeProvider, Provider appProvider) {
        this.repoProvider = repoProvider;
        this.clientProvider = clientProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.appProvider = appProvider;
    }

    public static RepositoryFactory create(Provider repoProvider, Provider clientProvider, Provider cacheProvider, Provider storeProvider, Provider appProvider) {
        return new RepositoryFactory(repoProvider, clientProvider, cacheProvider, storeProvider, appProvider);
    }

    /**
     * Static, so the view model can also be built from already resolved dependencies, bypassing
     * the providers.
     */
    public static DeviceViewModel provide(AssignDeviceToClient repo, AssignDeviceToCompany client, EditDeviceDetails cache, DeviceListViewModel store, UhooApp app) {
        return new DeviceViewModel(repo, client, cache, store, app);
    }

    @Override
    public DeviceViewModel get() {
        return provide((AssignDeviceToClient) repoProvider.get(), (AssignDeviceToCompany) clientProvider.get(), (EditDeviceDetails) cacheProvider.get(), (DeviceListViewModel) storeProvider.get(), (UhooApp) appProvider.get());
    }
}
