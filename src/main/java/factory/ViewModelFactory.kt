package factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.UserSessionStore
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.domain.repository.DataRepository
import okhttp3.OkHttpClient
import premium.BillingClientLifecycle
import repository.DataRepositoryImpl
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.util.WeakHashMap

/**
 * The one ViewModelProvider.Factory of the app: nothing is injected, so every view model a screen
 * asks for is made here by its constructor. Each constructor parameter is filled by its type:
 * the application (the app's own class / Application / Context) and what it holds (session cache, ApiHelper,
 * analytics, billing), the app's Gson / OkHttpClient / Retrofit, a Retrofit service for every
 * service interface, and for any other class (use cases, repositories, API wrappers) a new
 * instance made the same way from its own constructor. The application's objects and the Retrofit
 * services are shared by every view model of the application.
 */
class ViewModelFactory(private val app: UhooApp) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(graphOf(app).construct(modelClass))!!
    }

    /** The objects shared by every view model of one application. */
    private class Graph(private val app: UhooApp) {

        private val instances = HashMap<Class<*>, Any>()

        val gson: Gson by lazy { Gson() }

        /** Every call carries the signed-in user's headers (Api.buildHeaders), read at call time. */
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val builder = chain.request().newBuilder()
                    for ((name, value) in Api.buildHeaders(app.cache.user)) {
                        builder.header(name, value)
                    }
                    chain.proceed(builder.build())
                }
                .build()
        }

        /** The services name absolute URLs; the base URL only serves relative ones. */
        val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
        }

        /** App objects and Retrofit services are shared; any other class is made new, as unscoped. */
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
            type == Gson::class.java -> gson
            type == OkHttpClient::class.java -> client
            type == Retrofit::class.java -> retrofit
            type == DataRepository::class.java -> construct(DataRepositoryImpl::class.java)
            type.isInterface -> retrofit.create(type)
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
        const val BASE_URL = "https://api.airservice.example/v1/"

        private val graphs = WeakHashMap<Application, Graph>()

        @Synchronized
        private fun graphOf(app: UhooApp): Graph = graphs.getOrPut(app) { Graph(app) }
    }
}
