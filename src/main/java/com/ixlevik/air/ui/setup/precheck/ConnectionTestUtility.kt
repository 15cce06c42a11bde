/*
 * Checks whether the sensor API answers over HTTP or HTTPS and reports one true or false to a
 * ResultCallback, alongside a TCP ping helper built on SocketPinger. checkEndpoint builds a fresh
 * client and picks the call by the Endpoint's port. It sends every non-success into one of two
 * retry helpers, which either call checkEndpoint again or report false. The retry counters live in
 * the companion object and are shared by all checks, so callers reset them through the setters
 * before starting a new check.
 */
package com.ixlevik.air.ui.setup.precheck

import android.app.Activity
import android.content.Context
import app.devicesetup2.Logger
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.net.SocketPinger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import output.LineListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

abstract class ConnectionTestUtility {
    class Endpoint {
        var state: PortState? = null
        val port: Int
        val url: String
        val name: String

        constructor(port: Int, url: String) {
            this.port = port
            this.url = url
            name = port.toString()
        }

        constructor(port: Int, url: String, name: String) {
            this.port = port
            this.url = url
            this.name = name
        }

        // Part of the url after its first "/"
        val path: String
            get() = url.substring(url.indexOf("/") + 1)

        enum class PortState {
            OPEN, BLOCKED
        }
    }

    enum class Region {
        ASIA, EU, BOTH, NONE
    }

    interface ResultCallback {
        fun onResult(result: Boolean)
    }

    companion object {

        private const val API_URL = "http://api.airsensor.example/v1/check"
        private const val API_443_URL = "https://api.airsensor.example/v1/check"
        private var port443Retry: Int = 1
        private var port80Retry: Int = 1

        /**
         * A new Gson, OkHttp client and Retrofit instance is built on every call, retries
         * included, and every timeout, including the whole-call one, is 15 seconds.
         */
        private fun buildApi(): ApiService {
            val GSON: Gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            val builder = OkHttpClient.Builder()
                    .connectTimeout(15L, TimeUnit.SECONDS)
                    .readTimeout(15L, TimeUnit.SECONDS)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .callTimeout(15L, TimeUnit.SECONDS)
            return Retrofit.Builder()
                    .baseUrl("https://api.airsensor.example/v1/")
                    .addConverterFactory(GsonConverterFactory.create(GSON))
                    .client(builder.build())
                    .build()
                    .create(ApiService::class.java)
        }

        fun checkEndpoint(context: Context, port: Endpoint, endpointPingCallback: ResultCallback) {
            val api: ApiService = buildApi()
            // Only port 80 selects the HTTP call; any other port uses the HTTPS one.
            val apiObjectCall: Call<ApiObject> = if (port.port == 80) api.resultFromPort80 else api.resultFromPort443
            apiObjectCall.enqueue(object : Callback<ApiObject> {
                override fun onResponse(call: Call<ApiObject>, response: Response<ApiObject>) {
                    // A 2xx response with a null body counts as an error. Like any error status,
                    // it takes the port 80 retry path whatever the endpoint's port.
                    if (response.isSuccessful && response.body() != null) {
                        Logger.debug(this, response.body().toString())
                        endpointPingCallback.onResult(true)
                    } else {
                        retryPort80(context, port, endpointPingCallback)
                    }
                }

                override fun onFailure(call: Call<ApiObject>, t: Throwable) {
                    val message = t.message
                    // Only a host-resolution failure gets the larger port 443 retry budget; other
                    // failures, and a null message, use the single port 80 retry.
                    if (message != null && message.contains("Unable to resolve host")
                    ) retryPort443(context, port, endpointPingCallback) else retryPort80(context, port, endpointPingCallback)
                }
            })
        }

        fun startTcpPing(port: Endpoint, tcpCallback: SocketPinger.PingCallback): SocketPinger {
            return SocketPinger.start(port.url, port.port, 1, 15000,
                    object : LineListener {
                        override fun onLine(line: String) {
                            Logger.info(this, "ping: " + line)
                        }
                    }, tcpCallback)
        }

        fun setActivity(activity: Activity) {
        }

        // A failing port 80 check is retried once
        private fun retryPort80(context: Context, port: Endpoint, callback: ResultCallback) {
            // Starting from 1, the counter moves to 2 and the check runs once more; every later
            // failure reports false at once until a caller resets the counter.
            if (port80Retry == 1) {
                port80Retry = port80Retry + 1
                checkEndpoint(context, port, callback)
            } else {
                callback.onResult(false)
            }
        }

        // An unresolved host is retried until the attempt counter reaches 5
        private fun retryPort443(context: Context, port: Endpoint, callback: ResultCallback) {
            // Starting from 1, the counter goes 2, 3, 4, 5 over four more checks, so one chain
            // sends at most five requests before reporting false.
            if (port443Retry < 5) {
                port443Retry = port443Retry + 1
                checkEndpoint(context, port, callback)
            } else {
                callback.onResult(false)
            }
        }

        val port443Attempts: Int
            get() = port443Retry
        val port80Attempts: Int
            get() = port80Retry

        /**
         * Setting a counter back to 1 restores its full retries; for port 80, any other value
         * makes the first failure report false.
         */
        fun setPort443Attempts(port443Retry: Int) {
            ConnectionTestUtility.port443Retry = port443Retry
        }

        fun setPort80Attempts(port80Retry: Int) {
            ConnectionTestUtility.port80Retry = port80Retry
        }

    }

    interface ApiService {
        @get:GET(API_URL)
        val resultFromPort80: Call<ApiObject>

        @get:GET(API_443_URL)
        val resultFromPort443: Call<ApiObject>
    }
}
