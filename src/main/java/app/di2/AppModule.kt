package app.di2

import com.google.gson.Gson
import com.ixlevik.air.api.Api
import com.ixlevik.air.app.core.UhooApp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The application-wide Gson, HTTP client and Retrofit that GsonFactory, OkHttpClientFactory and RetrofitFactory provide. */
class AppModule {

    fun provideGson(): Gson = Gson()

    /** Every call carries the signed-in user's headers (Api.buildHeaders), read at call time. */
    fun provideHttpClient(app: UhooApp): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                for ((name, value) in Api.buildHeaders(app.cache.user)) {
                    builder.header(name, value)
                }
                chain.proceed(builder.build())
            }
            .build()

    /** The services name absolute URLs; the base URL only serves relative ones. */
    fun provideRetrofit(client: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
            .build()

    companion object {
        const val BASE_URL = "https://api.airservice.example/v1/"
    }
}
