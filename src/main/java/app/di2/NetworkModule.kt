/*
 * Turns a Retrofit into implementations of the back end's service interfaces, with one factory
 * method per interface. Each method passes the interface's class to Retrofit.create, which returns
 * a proxy whose calls use that Retrofit's base URL, client and converters. DeviceService,
 * PremiumService and SetupService exist in two packages, so the rest-package ones are imported
 * under Rest aliases. Nothing is cached here, so each call makes a new proxy.
 */
package app.di2

import com.ixlevik.air.data.remote.ApiService
import com.ixlevik.air.data.remote.rest.IntegrateService
import com.ixlevik.air.data.source.remote.AccountService
import com.ixlevik.air.data.source.remote.DataService
import com.ixlevik.air.data.source.remote.DeviceService
import com.ixlevik.air.data.source.remote.PremiumService
import com.ixlevik.air.data.source.remote.SetupService
import retrofit2.Retrofit
import com.ixlevik.air.data.remote.rest.DeviceService as RestDeviceService
import com.ixlevik.air.data.remote.rest.PremiumService as RestPremiumService
import com.ixlevik.air.data.remote.rest.SetupService as RestSetupService

/** The back end's service interfaces, each made by the application's Retrofit. */
class NetworkModule {

    fun provideApiService(retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    fun provideAccountService(retrofit: Retrofit): AccountService = retrofit.create(AccountService::class.java)

    fun provideDataService(retrofit: Retrofit): DataService = retrofit.create(DataService::class.java)

    fun provideDeviceService(retrofit: Retrofit): DeviceService = retrofit.create(DeviceService::class.java)

    fun providePremiumService(retrofit: Retrofit): PremiumService = retrofit.create(PremiumService::class.java)

    fun provideSetupService(retrofit: Retrofit): SetupService = retrofit.create(SetupService::class.java)

    fun provideIntegrateService(retrofit: Retrofit): IntegrateService = retrofit.create(IntegrateService::class.java)

    /**
     * Returns the rest-package DeviceService, not the one provideDeviceService returns; only the
     * aliased return type tells the two apart.
     */
    fun provideRestDeviceService(retrofit: Retrofit): RestDeviceService = retrofit.create(RestDeviceService::class.java)

    fun provideRestPremiumService(retrofit: Retrofit): RestPremiumService = retrofit.create(RestPremiumService::class.java)

    fun provideRestSetupService(retrofit: Retrofit): RestSetupService = retrofit.create(RestSetupService::class.java)
}
