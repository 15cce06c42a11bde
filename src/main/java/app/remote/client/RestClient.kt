package app.remote.client

import com.ixlevik.air.data.remote.rest.IftttService
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RestClient {

    /**
     * The IFTTT service; its calls carry absolute URLs on the IFTTT host.
     */
    object UhooSession {

        private val instance: IftttService by lazy {
            Retrofit.Builder()
                .baseUrl("https://api.valvidor.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(IftttService::class.java)
        }

        fun getService(): IftttService = instance
    }
}
