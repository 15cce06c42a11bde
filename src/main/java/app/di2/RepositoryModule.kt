/*
 * Builds the repositories, each wrapping the single service it is given. Each call constructs a
 * new repository, so sharing one instance is up to whoever calls these methods. BuildingService
 * and ChartService have no factory in NetworkModule, so the caller has to supply them from
 * elsewhere.
 */
package app.di2

import com.ixlevik.air.data.source.remote.AccountService
import com.ixlevik.air.data.source.remote.BuildingService
import com.ixlevik.air.data.source.remote.ChartService
import com.ixlevik.air.data.source.remote.DataService
import com.ixlevik.air.data.source.remote.DeviceService
import com.ixlevik.air.data.source.remote.PremiumService
import com.ixlevik.air.data.source.remote.SetupService
import com.ixlevik.air.domain.repository.DataRepository
import repository.BuildingRepository
import repository.ChartRepository
import repository.DataRepositoryImpl
import repository.DeviceDataRepository
import repository.DeviceRepository
import repository.SubscriptionRepository
import repository.UserRepository

/** The repositories over the back end's services. */
class RepositoryModule {

    fun provideUserRepository(accountService: AccountService): UserRepository = UserRepository(accountService)

    fun provideBuildingRepository(buildingService: BuildingService): BuildingRepository = BuildingRepository(buildingService)

    fun provideChartRepository(chartService: ChartService): ChartRepository = ChartRepository(chartService)

    /**
     * Only this method returns an interface type: callers get DataRepository, with
     * DataRepositoryImpl behind it.
     */
    fun provideDataRepository(dataService: DataService): DataRepository = DataRepositoryImpl(dataService)

    fun provideDeviceDataRepository(deviceService: DeviceService): DeviceDataRepository = DeviceDataRepository(deviceService)

    fun provideSubscriptionRepository(premiumService: PremiumService): SubscriptionRepository =
        SubscriptionRepository(premiumService)

    /**
     * DeviceRepository sits over SetupService, while DeviceDataRepository is the one that takes
     * DeviceService.
     */
    fun provideDeviceRepository(setupService: SetupService): DeviceRepository = DeviceRepository(setupService)
}
