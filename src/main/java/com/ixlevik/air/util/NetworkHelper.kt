/*
 * Decides whether the internet can be reached, in two stages. First, isNetworkAvailable asks
 * ConnectivityManager for a usable transport and rejects one Wi-Fi network that WifiManagerHelper
 * picks out. If that passes, a background thread probes five public sites one after another
 * through Retrofit with 5-second timeouts and stops at the first good answer. The result is posted
 * to the main looper. enqueueCheck turns each HTTP outcome into a boolean, and the chaining
 * callback in checkEndpoints decides whether to report it or try the next site.
 */
package com.ixlevik.air.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.devicesetup2.AppInitializer
import app.devicesetup2.Logger
import app.devicesetup2.WifiManagerHelper
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import okhttp3.ResponseBody
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

abstract class NetworkHelper {
    companion object {
        /**
         * With no network the callback runs at once on the caller's thread; otherwise the checks run
         * on another thread and the callback is called later on the main thread.
         */
        fun checkInternet(context: Context, callback: ResultCallback, avoidAppleCheck: Boolean = false) {
            if (isNetworkAvailable(context)) {
                // Wraps the caller's callback so the result, from whatever thread produces it, is
                // delivered on the main looper.
                val main = Handler(Looper.getMainLooper())
                val onMain = object : ResultCallback {
                    override fun onResult(connected: Boolean) {
                        main.post { callback.onResult(connected) }
                    }
                }
                val thread = { checkEndpoints(avoidAppleCheck, onMain) }
                // A new thread is started on every call; it only builds and enqueues the first
                // request, and the rest happens asynchronously.
                Thread(thread).start()
            } else {
                callback.onResult(false)
            }
        }

        private fun checkEndpoints(avoidAppleCheck: Boolean, callback: ResultCallback) {
            // The skip flag reports connected with no HTTP request; the result still goes through
            // the main-thread wrapper.
            if (avoidAppleCheck) {
                callback.onResult(true)
                return
            }

            // Index of the request whose answer is awaited; only the chaining callback advances
            // it.
            var index = 0

            // A new Retrofit and OkHttp client is built for every check.
            val retrofit = createRetrofit()

            // The list order is the probe order; each Call object runs at most once, because every
            // index is enqueued at most once.
            val apiCalls = listOf(
                retrofit.create(ApiService::class.java).checkBing(),
                retrofit.create(ApiService::class.java).checkGoogle(),
                retrofit.create(ApiService::class.java).checkBaidu(),
                retrofit.create(ApiService::class.java).checkApple(),
                retrofit.create(ApiService::class.java).checkYahoo()
            )

            // tries each endpoint in turn until one answers or the list runs out
            val apiCallback: ResultCallback = object : ResultCallback {
                // Example: index 0 fails, so index 1 is enqueued; it fails, so index 2 is
                // enqueued; it succeeds, so true is reported. The answer at index 4 is passed on
                // as it is, so five failures report false.
                override fun onResult(connected: Boolean) {
                    if (index == apiCalls.size - 1) {
                        callback.onResult(connected)
                    } else {
                        if (connected) {
                            callback.onResult(connected)
                        } else {
                            val call = apiCalls[++index]
                            enqueueCheck(call, this)
                        }
                    }
                }
            }

            val call = apiCalls[index]
            enqueueCheck(call, apiCallback)
        }

        private fun createRetrofit(): Retrofit {
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            // Connect, read, write and whole-call limits are each 5 seconds, so a hanging site
            // fails in about 5 seconds and five hanging sites take about 25 seconds.
            val builder = OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.SECONDS)

            // Retrofit requires a base URL, but every ApiService method has an absolute URL, which
            // Retrofit uses in its place.
            return Retrofit.Builder()
                .baseUrl("https://api.airmonitor.example/v1/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(builder.build())
                .build()
        }

        fun isNetworkAvailable(context : Context) : Boolean {
            val wifi= AppInitializer.getWifiSsid(context)
            // A non-empty current SSID that the WifiManagerHelper check accepts counts as no
            // internet, before ConnectivityManager is consulted.
            if (wifi != null && wifi.isNotEmpty() && WifiManagerHelper.isUhooNetwork(wifi)) return false

            val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // On API 29 and later, with no active network or no capabilities for it the answer
                // is false; only Wi-Fi, Ethernet and cellular transports count.
                val capabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork) ?: return false
                return (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            } else {
                try {
                    // Before API 29, a network that is still connecting also counts as available,
                    // and any exception from the lookup gives false.
                    if (conMgr.activeNetworkInfo != null && conMgr.activeNetworkInfo!!.isConnectedOrConnecting) {
                        return true
                    }
                } catch (e: Exception) {
                    // treated as no connection
                }
                return false
            }
        }

        public interface ResultCallback {
            public fun onResult(connected : Boolean)
        }

        interface ApiService {
            @GET("https://bing.com")
            fun checkBing(): Call<ResponseBody>

            @GET("https://google.com")
            fun checkGoogle(): Call<ResponseBody>

            @GET("https://baidu.com")
            fun checkBaidu(): Call<ResponseBody>

            @GET("https://apple.com")
            fun checkApple(): Call<ResponseBody>

            @GET("https://yahoo.com")
            fun checkYahoo(): Call<ResponseBody>
        }

        /**
         * Converts one request into true or false for the chaining callback, calling it exactly
         * once per request.
         */
        fun enqueueCheck(call: Call<ResponseBody>, callback: ResultCallback) {
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    // True needs both a 2xx status and a non-null body; a 404, a 500 or a
                    // transport failure such as a timeout all give false.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            Logger.debug(this, body.toString())
                            callback.onResult(true)
                            return
                        }
                    }
                    callback.onResult(false)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback.onResult(false)
                }
            })
        }
    }
}
