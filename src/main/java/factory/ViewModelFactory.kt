package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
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
 * The one ViewModelProvider.Factory of the app: every view model a screen asks for is made here by
 * its constructor. Each constructor parameter is filled by its type: the application (UhooApp /
 * Application / Context) and what it holds (session cache, ApiHelper, analytics, billing); the
 * Gson, OkHttpClient, Retrofit, services and repositories that the app.di2 factories make over
 * AppModule, NetworkModule and RepositoryModule; a Retrofit service for any other service
 * interface; and for any other class (use cases, API wrappers) a new instance made the same way
 * from its own constructor. The application's objects, what the factories make and the Retrofit
 * services are made once per application and shared by its view models.
 */
class ViewModelFactory(private val app: UhooApp) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(graphOf(app).construct(modelClass))!!
    }

    /** The objects shared by every view model of one application. */
    private class Graph(private val app: UhooApp) {

        private val instances = HashMap<Class<*>, Any>()

        private val appModule = AppModule()
        private val networkModule = NetworkModule()
        private val repositoryModule = RepositoryModule()

        private val appProvider: Provider<UhooApp> = InstanceFactory.create(app)
        private val gson = once(GsonFactory.create(appModule))
        private val client = once(OkHttpClientFactory.create(appModule, appProvider))
        private val retrofit = once(RetrofitFactory.create(appModule, client, gson))

        private val accountService = once(SourceAccountServiceFactory.create(networkModule, retrofit))
        private val dataService = once(RetrofitDataServiceFactory.create(networkModule, retrofit))
        private val deviceService = once(SourceDeviceServiceFactory.create(networkModule, retrofit))
        private val premiumService = once(SourcePremiumServiceFactory.create(networkModule, retrofit))
        private val setupService = once(SourceSetupServiceFactory.create(networkModule, retrofit))
        /** No factory makes these two services: Retrofit makes them, as any other service interface. */
        private val buildingService = Provider { get(BuildingService::class.java) as BuildingService }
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

        /** App objects, what the factories make and Retrofit services are shared; any other class is made new, as unscoped. */
        @Synchronized
        fun get(type: Class<*>): Any {
            instances[type]?.let { return it }
            val value = provide(type) ?: return construct(type)
            instances[type] = value
            return value
        }

        private fun provide(type: Class<*>): Any? = when {
            type.isAssignableFrom(UhooApp::class.java) -> app
            type == UserSessionStore::class.java -> app.cache
            type == ApiHelper::class.java -> app.apiHelper
            type == FirebaseAnalytics::class.java -> app.firebaseAnalytics
            type == BillingClientLifecycle::class.java -> app.billingClientLifecycle
            provided.containsKey(type) -> provided.getValue(type).get()
            type.isInterface -> retrofit.get().create(type)
            else -> null
        }

        /** Makes a new instance through the public constructor with the most parameters. */
        fun construct(type: Class<*>): Any {
            if (type.isInterface || Modifier.isAbstract(type.modifiers)) {
                throw IllegalArgumentException("ViewModelFactory cannot make abstract " + type.name)
            }
            val constructor: Constructor<*> = type.constructors
                .filter { !it.isSynthetic }
                .maxByOrNull { it.parameterTypes.size }
                ?: throw IllegalArgumentException("ViewModelFactory: no public constructor in " + type.name)
            val args = constructor.parameterTypes.map { parameterType ->
                if (parameterType.isPrimitive || parameterType == String::class.java) {
                    throw IllegalArgumentException(
                        "ViewModelFactory cannot fill a " + parameterType.name + " parameter of " + type.name
                    )
                }
                get(parameterType)
            }
            return constructor.newInstance(*args.toTypedArray())
        }
    }

    companion object {
        private val graphs = WeakHashMap<Application, Graph>()

        @Synchronized
        private fun graphOf(app: UhooApp): Graph = graphs.getOrPut(app) { Graph(app) }
    }
}
