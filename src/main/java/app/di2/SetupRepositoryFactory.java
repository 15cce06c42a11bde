/*
 * Builds a DeviceRepository from a data.source.remote SetupService through
 * RepositoryModule.provideDeviceRepository. This repository is built from the SetupService, not
 * from the DeviceService that DeviceRepositoryFactory uses for DeviceDataRepository.
 */
package app.di2;

import com.ixlevik.air.data.source.remote.SetupService;

import repository.DeviceRepository;

public final class SetupRepositoryFactory implements dagger.internal.Factory<DeviceRepository> {
  private final RepositoryModule module;

  private final javax.inject.Provider<SetupService> provider;

  public SetupRepositoryFactory(RepositoryModule module,
      javax.inject.Provider<SetupService> provider) {
    this.module = module;
    this.provider = provider;
  }

  /**
   * Each call pulls a SetupService from the provider and reruns the module method, keeping no
   * instance.
   */
  @Override
  public DeviceRepository get() {
    return provideSetupRepository(module, provider.get());
  }

  public static SetupRepositoryFactory create(RepositoryModule module,
      javax.inject.Provider<SetupService> provider) {
    return new SetupRepositoryFactory(module, provider);
  }

  public static DeviceRepository provideSetupRepository(RepositoryModule instance,
      SetupService setupService) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideDeviceRepository(setupService));
  }
}
