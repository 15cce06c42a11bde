/*
 * Creates a PairDeviceViewModel from five providers that are stored, not resolved, when the
 * factory is built. Each get() asks every provider for its value, casts each value to the type of
 * the matching constructor parameter and passes them through provide(). A fresh view model is made
 * per call. A provider supplying the wrong type fails only at get(), with a ClassCastException,
 * while a null value passes the cast and reaches the constructor.
 */
package app.pairing;

import com.ixlevik.air.app.core.UhooApp;

import app.devicesetup.DeviceRegistrationCheck;
import app.devicesetup.DevicePairing;
import app.devicesetup.ProdDeviceCheck;
import app.devicesetup.WifiHostConnectivityCheck;

import factory2.Factory;

import javax.inject.Provider;

public final class ReportServiceFactory implements Factory {
    private final Provider repoProvider;

    private final Provider clientProvider;

    private final Provider dbProvider;

    private final Provider storeProvider;

    private final Provider appProvider;

    public ReportServiceFactory(Provider repoProvider, Provider clientProvider, Provider dbProvider, Provider storeProvider, Provider appProvider) {
        this.repoProvider = repoProvider;
        this.clientProvider = clientProvider;
        this.dbProvider = dbProvider;
        this.storeProvider = storeProvider;
        this.appProvider = appProvider;
    }

    public static ReportServiceFactory create(Provider repoProvider, Provider clientProvider, Provider dbProvider, Provider storeProvider, Provider appProvider) {
        return new ReportServiceFactory(repoProvider, clientProvider, dbProvider, storeProvider, appProvider);
    }

    /**
     * Lets callers skip the providers and build from values they already hold.
     */
    public static PairDeviceViewModel provide(WifiHostConnectivityCheck repo, ProdDeviceCheck client, DeviceRegistrationCheck db, DevicePairing store, UhooApp app) {
        return new PairDeviceViewModel(repo, client, db, store, app);
    }

    @Override
    public PairDeviceViewModel get() {
        return provide((WifiHostConnectivityCheck) repoProvider.get(), (ProdDeviceCheck) clientProvider.get(), (DeviceRegistrationCheck) dbProvider.get(), (DevicePairing) storeProvider.get(), (UhooApp) appProvider.get());
    }
}
