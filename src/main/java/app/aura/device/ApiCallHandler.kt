/*
 * Runs a Retrofit call asynchronously and reports its outcome to a ResultCallback: onSuccess with
 * the body, or onError with a code and message. Transport failures and exceptions thrown while
 * enqueuing are reported as code -1. Failed or empty responses take their status and message from
 * a JSON error body, falling back to the HTTP code and reason phrase.
 */
package app.aura.device

import app.devicesetup2.Logger.debug
import com.google.gson.Gson
import com.ixlevik.air.api.ApiObject
import app.aura.network.ResultCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallHandler {

    /**
     * A Retrofit Call can be enqueued only once; reusing one makes enqueue throw, and that lands
     * in the outer catch as code -1.
     */
    protected fun <T> execute(
        call: Call<T>,
        networkCallback: ResultCallback<T>,
    ) {
        try {
            debug(this, call.toString())
            call.enqueue(object : Callback<T> {

                override fun onFailure(call: Call<T>, t: Throwable) {
                    debug(this, t.message ?: "onFailure")
                    networkCallback.onError(-1, t.message ?: "onFailure")
                }

                override fun onResponse(call: Call<T>, response: Response<T>) {
                    // A successful response with a null body, such as a 204, does not reach
                    // onSuccess and falls through to the error path below.
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            debug(this, body.toString())
                            networkCallback.onSuccess(body)
                            return
                        }
                    }
                    // Failed or empty response: read status and message from the error body
                    try {
                        // Gson returns null for a null error body, so reading status then throws;
                        // this and any other parse or field error drop to the catch, which reports
                        // e.g. 500 with its reason phrase.
                        val error = Gson().fromJson(response.errorBody()?.string(), ApiObject::class.java)
                        networkCallback.onError(error.status.toInt(), error.message)
                    } catch (e: Exception) {
                        networkCallback.onError(response.code(), response.message())
                    }
                }
            })
        } catch (e: Exception) {
            // Only errors raised synchronously are caught here; exceptions thrown inside the async
            // callbacks are not.
            debug(this, e.message ?: "Exception")
            networkCallback.onError(-1, e.message ?: "Exception")
        }
    }
}
