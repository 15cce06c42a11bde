/*
 * Supplies a DeviceDataRepository built from the data.source.remote DeviceService through
 * RepositoryModule.provideDeviceDataRepository. The service comes from the injected provider,
 * whose type matches what SourceDeviceServiceFactory produces rather than the rest DeviceService.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.DeviceService;

import repository.DeviceDataRepository;

public final class DeviceRepositoryFactory implements dagger.internal.Factory<DeviceDataRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<DeviceService> provider;

  public DeviceRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<DeviceService> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public DeviceDataRepository get() {
    return provideDeviceRepository(module, provider.get());
  }

  public static DeviceRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<DeviceService> provider) {
    return new DeviceRepositoryFactory(module, provider);
  }

  public static DeviceDataRepository provideDeviceRepository(RepositoryModule instance,
      DeviceService deviceService) {
    // Returns whatever the module builds, failing with an exception if that is null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceDataRepository(deviceService));
  }
}
