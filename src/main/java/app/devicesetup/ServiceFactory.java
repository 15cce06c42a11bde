package app.devicesetup;

import com.ixlevik.air.app.core.UhooApp;

import factory2.d_2;

import m8.DeviceRepository;

import od.a_2;

public final class ServiceFactory implements d_2 {
    private final a_2 apiProvider;
    private final a_2 appProvider;

    public ServiceFactory(a_2 apiProvider, a_2 appProvider) {
        this.apiProvider = apiProvider;
        this.appProvider = appProvider;
    }

    @Override
    public DeviceRegistrationCheck get() {
        return newInstance((DeviceRepository)this.apiProvider.get(), (UhooApp)this.appProvider.get());
    }

    public static ServiceFactory create(a_2 apiProvider, a_2 appProvider) {
        return new ServiceFactory(apiProvider, appProvider);
    }

    public static DeviceRegistrationCheck newInstance(DeviceRepository repository, UhooApp app) {
        return new DeviceRegistrationCheck(repository, app);
    }}
