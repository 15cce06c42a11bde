/*
 * Requests go from create through graphOf, which keeps one Graph per application, into Graph.make:
 * a type listed in made comes from its Dagger factory, anything else from construct. construct
 * fills each parameter through get, which returns a cached value, stores what provide finds, or
 * falls back to make again, so parameters resolve depth first by the same rules. Only what provide
 * returns is remembered; a class provide cannot give is built afresh at each request. get is
 * synchronized on the graph and re-entered by construct and the providers, which the re-entrant
 * lock allows.
 */
package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account2.AccountViewModel
import app.account2.DashboardViewModel
import app.account2.DeviceFactory
import app.account2.TimeseriesFactory
import app.aura.device.ApiDataSource
import app.aura.device.ApiDataSourceFactory
import app.aura.device.ApiRepository
import app.aura.device.ApiRepositoryFactory
import app.aura.device.ApiUseCase
import app.aura.device.ApiUseCaseFactory
import app.aura.device.AuraDataSource
import app.aura.device.AuraDataSourceFactory
import app.aura.device.AuraUseCase
import app.aura.device.AuraUseCaseFactory
import app.aura.device.AuraViewModel
import app.aura.device.AuraViewModelFactory
import app.buildings.BuildingsViewModel
import app.buildings.CacheProviderFactory
import app.devicefilter.DeviceListViewModel
import app.devicesetup.DevicePairing
import app.devicesetup.DeviceRegistrationCheck
import app.devicesetup.ProdDeviceCheck
import app.devicesetup.ServiceFactory
import app.devicesetup.UseCaseFactory
import app.devicesetup.WifiHostConnectivityCheck
import app.di3.AssignDeviceToClient
import app.di3.AssignDeviceToClientFactory
import app.di3.AssignDeviceToCompany
import app.di3.AssignDeviceToCompanyFactory
import app.di3.EditDeviceDetails
import app.di3.EditDeviceDetailsFactory
import app.di3.GetCompanyList
import app.di3.GetCompanyListFactory
import app.di3.GetDeviceDetails
import app.di3.GetDeviceDetailsFactory
import app.di3.GetNetworkStatus
import app.di3.GetNetworkStatusFactory
import app.di3.GetRoomTypes
import app.di3.GetRoomTypesFactory
import app.homes.DependencyFactory
import app.homes.HomesViewModel
import app.language.LanguageViewModel
import app.language.ViewModelFactoryProvider
import app.pairing.PairDeviceViewModel
import app.pairing.ReportServiceFactory
import app.provider.core.GetUserSettings
import app.provider.core.PresenterFactory
import app.provider.core.ProvidedPresenterFactory
import app.provider.core.UpdateUserSettings
import app.remote.api.AccountApi
import app.remote.api.DataApi
import app.remote.api.PremiumApi
import app.ui.threshold.SettingsUseCase
import app.ui.threshold.SettingsUseCaseFactory
import app.user.ApiService2
import app.user.EditUserDataUseCase
import app.viewmodel2.DualLiveDataViewModel
import app.viewmodel2.DualLiveDataViewModelProvider
import com.ixlevik.air.data.remote.AuraApiService
import devicemanagement.DeviceViewModel
import premium.ConfigRepository
import premium.ConfigRepositoryFactory
import app.devicesetup.RepositoryFactory as SetupRepositoryCheckFactory
import app.devicesetup.ViewModelFactory as DevicePairingFactory
import devicemanagement.RepositoryFactory as DeviceViewModelFactory
import app.cache.UserSessionStore
import app.di2.AccountRepositoryFactory
import app.di2.AppModule
import app.di2.BuildingRepositoryFactory
import app.di2.ChartRepositoryFactory
import app.di2.DataRepositoryFactory
import app.di2.DeviceRepositoryFactory
import app.di2.GsonFactory
import app.di2.NetworkModule
import app.di2.OkHttpClientFactory
import app.di2.PremiumRepositoryFactory
import app.di2.RemoteApiServiceFactory
import app.di2.RepositoryModule
import app.di2.RestPremiumServiceFactory
import app.di2.RestSetupServiceFactory
import app.di2.RetrofitDataServiceFactory
import app.di2.RetrofitDeviceServiceFactory
import app.di2.RetrofitFactory
import app.di2.RetrofitIntegrateServiceFactory
import app.di2.SetupRepositoryFactory
import app.di2.SourceAccountServiceFactory
import app.di2.SourceDeviceServiceFactory
import app.di2.SourcePremiumServiceFactory
import app.di2.SourceSetupServiceFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.ApiService
import com.ixlevik.air.data.remote.rest.IntegrateService
import com.ixlevik.air.data.source.remote.AccountService
import com.ixlevik.air.data.source.remote.BuildingService
import com.ixlevik.air.data.source.remote.ChartService
import com.ixlevik.air.data.source.remote.DataService
import com.ixlevik.air.data.source.remote.DeviceService
import com.ixlevik.air.data.source.remote.PremiumService
import com.ixlevik.air.data.source.remote.SetupService
import com.ixlevik.air.domain.repository.DataRepository
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import premium.BillingClientLifecycle
import repository.BuildingRepository
import repository.ChartRepository
import repository.DeviceDataRepository
import repository.DeviceRepository
import repository.SubscriptionRepository
import repository.UserRepository
import retrofit2.Retrofit
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.WeakHashMap
import com.ixlevik.air.data.remote.rest.DeviceService as RestDeviceService
import com.ixlevik.air.data.remote.rest.PremiumService as RestPremiumService
import com.ixlevik.air.data.remote.rest.SetupService as RestSetupService

/**
 * The one ViewModelProvider.Factory of the app: every view model a screen asks for is made here.
 * The Gson, OkHttpClient, Retrofit, services and repositories come from the app.di2 factories over
 * AppModule, NetworkModule and RepositoryModule, once per application; the view models and use
 * cases that the other Dagger factories make come new from those factories. Any other class is made
 * by its constructor, each parameter filled by its type: the application (UhooApp / Application /
 * Context) and what it holds (session cache, ApiHelper, analytics, billing), what the graph gives,
 * a Retrofit service for any other service interface, else a new instance made the same way.
 */
class ViewModelFactory(private val app: UhooApp) : ViewModelProvider.Factory {

    /**
     * The view model goes to make rather than get, so it is never stored in instances; keeping one
     * view model per owner is left to ViewModelProvider, which calls this only when its store has
     * none for the class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(graphOf(app).make(modelClass))!!
    }

    /** The objects shared by every view model of one application. */
    private class Graph(private val app: UhooApp) {

        /**
         * Values that provide returned, keyed by the class that was asked for, so asking for
         * UhooApp and for Application stores two entries that hold the same application object.
         * Classes built by make are never put here.
         */
        private val instances = HashMap<Class<*>, Any>()

        /**
         * One instance of each Dagger module per graph; every factory below is given the same
         * module.
         */
        private val appModule = AppModule()
        private val networkModule = NetworkModule()
        private val repositoryModule = RepositoryModule()

        private val appProvider: Provider<UhooApp> = InstanceFactory.create(app)
        /**
         * Gson and OkHttpClient feed Retrofit, and once makes each of the three at its first get
         * and keeps it, so every service below is created from the same Retrofit. Fields are
         * initialised in declaration order, so these must come before provided and made, which
         * read them.
         */
        private val gson = once(GsonFactory.create(appModule))
        private val client = once(OkHttpClientFactory.create(appModule, appProvider))
        private val retrofit = once(RetrofitFactory.create(appModule, client, gson))

        /**
         * Held in fields as well as in provided, because the repository factories and the di3
         * factories in made take the same providers: the repository and a direct request for the
         * service get the very same object.
         */
        private val accountService = once(SourceAccountServiceFactory.create(networkModule, retrofit))
        private val dataService = once(RetrofitDataServiceFactory.create(networkModule, retrofit))
        private val deviceService = once(SourceDeviceServiceFactory.create(networkModule, retrofit))
        private val premiumService = once(SourcePremiumServiceFactory.create(networkModule, retrofit))
        private val setupService = once(SourceSetupServiceFactory.create(networkModule, retrofit))
        /** No factory makes these two services: Retrofit makes them, as any other service interface. */
        private val buildingService = Provider { get(BuildingService::class.java) as BuildingService }
        /**
         * The lambdas run only when a repository factory first asks, after the graph is built;
         * calling get while the graph is still initialising would reach provided before it is
         * assigned. Going through get means the object is cached in instances once provide returns
         * it.
         */
        private val chartService = Provider { get(ChartService::class.java) as ChartService }

        /** The factory's product, made at its first use and kept. */
        private fun <T> once(factory: dagger.internal.Provider<T>): Provider<T> = DoubleCheck.provider<T>(factory)

        /** What the factories make, by type; each is made once per application. */
        private val provided: Map<Class<*>, Provider<*>> = mapOf(
            Gson::class.java to gson,
            OkHttpClient::class.java to client,
            Retrofit::class.java to retrofit,
            ApiService::class.java to once(RemoteApiServiceFactory.create(networkModule, retrofit)),
            AccountService::class.java to accountService,
            DataService::class.java to dataService,
            DeviceService::class.java to deviceService,
            PremiumService::class.java to premiumService,
            SetupService::class.java to setupService,
            IntegrateService::class.java to
                once(RetrofitIntegrateServiceFactory.create(networkModule, retrofit)),
            RestDeviceService::class.java to
                once(RetrofitDeviceServiceFactory.create(networkModule, retrofit)),
            RestPremiumService::class.java to
                once(RestPremiumServiceFactory.create(networkModule, retrofit)),
            RestSetupService::class.java to once(RestSetupServiceFactory.create(networkModule, retrofit)),
            UserRepository::class.java to
                once(AccountRepositoryFactory.create(repositoryModule, accountService)),
            BuildingRepository::class.java to
                once(BuildingRepositoryFactory.create(repositoryModule, buildingService)),
            ChartRepository::class.java to
                once(ChartRepositoryFactory.create(repositoryModule, chartService)),
            DataRepository::class.java to once(DataRepositoryFactory.create(repositoryModule, dataService)),
            DeviceDataRepository::class.java to
                once(DeviceRepositoryFactory.create(repositoryModule, deviceService)),
            SubscriptionRepository::class.java to
                once(PremiumRepositoryFactory.create(repositoryModule, premiumService)),
            DeviceRepository::class.java to once(SetupRepositoryFactory.create(repositoryModule, setupService))
        )

        /** A provider of what the graph gives for the type, asked at each get. */
        private fun <T> of(type: Class<T>): Provider<T> = Provider { type.cast(get(type)) }

        /** What the other factories make, new at each request, as they make it. */
        private val made: Map<Class<*>, Provider<*>> = mapOf(
            AccountViewModel::class.java to DeviceFactory.create(of(AccountApi::class.java), appProvider),
            DashboardViewModel::class.java to TimeseriesFactory.create(of(DataApi::class.java), appProvider),
            ApiDataSource::class.java to ApiDataSourceFactory.create(of(ApiService::class.java), appProvider),
            ApiRepository::class.java to ApiRepositoryFactory.create(of(ApiService::class.java), appProvider),
            ApiUseCase::class.java to ApiUseCaseFactory.create(of(ApiService::class.java), appProvider),
            AuraDataSource::class.java to AuraDataSourceFactory.create(of(AuraApiService::class.java), appProvider),
            AuraUseCase::class.java to AuraUseCaseFactory.create(of(AuraApiService::class.java), appProvider),
            AuraViewModel::class.java to AuraViewModelFactory.create(of(AuraApiService::class.java), appProvider),
            BuildingsViewModel::class.java to CacheProviderFactory.create(of(BuildingRepository::class.java), appProvider),
            ProdDeviceCheck::class.java to SetupRepositoryCheckFactory.create(of(DeviceRepository::class.java), appProvider),
            DeviceRegistrationCheck::class.java to ServiceFactory.create(of(DeviceRepository::class.java), appProvider),
            WifiHostConnectivityCheck::class.java to UseCaseFactory.create(of(DeviceRepository::class.java), appProvider),
            DevicePairing::class.java to DevicePairingFactory.create(of(DeviceRepository::class.java), appProvider),
            AssignDeviceToClient::class.java to AssignDeviceToClientFactory.create(deviceService, appProvider),
            AssignDeviceToCompany::class.java to AssignDeviceToCompanyFactory.create(deviceService, appProvider),
            EditDeviceDetails::class.java to EditDeviceDetailsFactory.create(deviceService, appProvider),
            GetCompanyList::class.java to GetCompanyListFactory.create(deviceService, appProvider),
            GetDeviceDetails::class.java to GetDeviceDetailsFactory.create(deviceService, appProvider),
            GetNetworkStatus::class.java to GetNetworkStatusFactory.create(deviceService, appProvider),
            GetRoomTypes::class.java to GetRoomTypesFactory.create(deviceService, appProvider),
            UpdateUserSettings::class.java to PresenterFactory.create(deviceService, appProvider),
            GetUserSettings::class.java to ProvidedPresenterFactory.create(deviceService, appProvider),
            HomesViewModel::class.java to
                DependencyFactory.create(appProvider, of(PremiumApi::class.java), of(DataApi::class.java)),
            LanguageViewModel::class.java to ViewModelFactoryProvider.create(
                of(ApiService2::class.java), of(EditUserDataUseCase::class.java), appProvider
            ),
            PairDeviceViewModel::class.java to ReportServiceFactory.create(
                of(WifiHostConnectivityCheck::class.java), of(ProdDeviceCheck::class.java),
                of(DeviceRegistrationCheck::class.java), of(DevicePairing::class.java), appProvider
            ),
            SettingsUseCase::class.java to SettingsUseCaseFactory.create(of(DetailViewModel::class.java), appProvider),
            DualLiveDataViewModel::class.java to DualLiveDataViewModelProvider.getInstance(),
            DeviceViewModel::class.java to DeviceViewModelFactory.create(
                of(AssignDeviceToClient::class.java), of(AssignDeviceToCompany::class.java),
                of(EditDeviceDetails::class.java), of(DeviceListViewModel::class.java), appProvider
            ),
            ConfigRepository::class.java to ConfigRepositoryFactory.create(appProvider, of(PremiumApi::class.java))
        )

        /** Made by its first-commit factory, if one makes it, else by its constructor. */
        fun make(type: Class<*>): Any = made[type]?.get() ?: construct(type)

        /** App objects, what the factories make and Retrofit services are shared; any other class is made new, as unscoped. */
        @Synchronized
        fun get(type: Class<*>): Any {
            // A value stored by an earlier call wins, so each provided type resolves to one object
            // for the life of the graph.
            instances[type]?.let { return it }
            // A type provide cannot give is built by make and returned without being stored, so
            // two parameters of that class in one constructor get two different objects.
            val value = provide(type) ?: return make(type)
            // Example: the first get(DeviceRepository) misses the cache, provide runs
            // SetupRepositoryFactory through its once provider, and the result is stored here;
            // later calls return it from the cache check.
            instances[type] = value
            return value
        }

        private fun provide(type: Class<*>): Any? = when {
            // Matches UhooApp and every supertype of it, Application, Context and Any included, as
            // well as any interface UhooApp implements; because this check comes first, such an
            // interface gets the application rather than a Retrofit proxy.
            type.isAssignableFrom(UhooApp::class.java) -> app
            // The session cache, helper, analytics and billing objects are read from the
            // application on the first request and then kept in instances.
            type == UserSessionStore::class.java -> app.cache
            type == ApiHelper::class.java -> app.apiHelper
            type == FirebaseAnalytics::class.java -> app.firebaseAnalytics
            type == BillingClientLifecycle::class.java -> app.billingClientLifecycle
            // Checked before the interface rule so that service interfaces listed in provided come
            // from their own factories, shared with the repositories, rather than from a second
            // retrofit.create.
            provided.containsKey(type) -> provided.getValue(type).get()
            // Any other interface gets a proxy from the shared Retrofit, cached by get like the
            // rest, so one proxy per interface; a class matched by none of these yields null and
            // goes to make.
            type.isInterface -> retrofit.get().create(type)
            else -> null
        }

        /** Makes a new instance through the public constructor with the most parameters. */
        private fun construct(type: Class<*>): Any {
            // construct is reached only through make; an abstract type cannot be instantiated
            // through reflection, so it is refused here with its name in the message.
            if (type.isInterface || Modifier.isAbstract(type.modifiers)) {
                throw IllegalArgumentException("ViewModelFactory cannot make abstract " + type.name)
            }
            // Class.getConstructors lists only public constructors; synthetic ones, such as the
            // one Kotlin adds for default arguments with its extra mask and marker parameters, are
            // dropped, and the one with the most parameters is used, so a class with a no-argument
            // constructor beside a full one is built through the full one.
            val constructor: Constructor<*> = type.constructors
                .filter { !it.isSynthetic }
                .maxByOrNull { it.parameterTypes.size }
                ?: throw IllegalArgumentException("ViewModelFactory: no public constructor in " + type.name)
            // Each parameter is resolved through get, which may call construct again for its own
            // parameters; for a constructor taking UhooApp and DeviceRepository this yields the
            // application and the one shared repository.
            val args = constructor.parameterTypes.map { parameterType ->
                if (parameterType.isPrimitive || parameterType == String::class.java) {
                    // Primitives and String carry no type that says which value to pass.
                    // Parameters before the failing one have already been resolved, and any
                    // provided ones stay cached.
                    throw IllegalArgumentException(
                        "ViewModelFactory cannot fill a " + parameterType.name + " parameter of " + type.name
                    )
                }
                get(parameterType)
            }
            // Arguments are passed in declaration order; an exception thrown by the constructor
            // itself surfaces wrapped in InvocationTargetException.
            return constructor.newInstance(*args.toTypedArray())
        }
    }

    companion object {
        /**
         * Keyed by the application object, so each application gets one graph and every factory
         * instance built for it shares that graph's caches.
         */
        private val graphs = WeakHashMap<Application, Graph>()

        /**
         * Synchronized on the companion so that two threads asking at once for an application
         * without a graph do not each build one.
         */
        @Synchronized
        private fun graphOf(app: UhooApp): Graph = graphs.getOrPut(app) { Graph(app) }
    }
}
