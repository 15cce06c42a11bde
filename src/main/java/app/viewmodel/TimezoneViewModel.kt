/*
 * Loads the timezone list from the API, then works out the device's timezone region and caches it
 * before the list is published. The success callback hands the list to a background thread. That
 * thread reads a bundled JSON table, matches its entries against the system time zone id and
 * stores the region and a location in the app cache. Because that work runs off the main thread,
 * it posts loading and timezones with postValue.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.aura.device.TimezoneApi
import app.aura.network.ApiResponse
import api.RequestType
import com.google.gson.Gson
import com.ixlevik.air.api.model.Timezone
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.models.TimezoneRegion
import com.ixlevik.air.util.NetworkHelper
import com.uhooair.R
import java.util.TimeZone

class TimezoneViewModel(private val repository: TimezoneApi, private val app: UhooApp) : BaseViewModel() {
    /**
     * Filled only after the region and location have been cached, so an observer that reacts to it
     * can read both from the cache.
     */
    private var timezones = MutableLiveData<List<Timezone>?>()


    private fun applyTimezonesAsync(timezoneList:List<Timezone>) {
        Thread {
            applyTimezones(timezoneList)
        }.start()
    }
    // Looks up the region of the system time zone in the bundled table and caches it with the last timezone's location
    private fun applyTimezones(timezoneList:List<Timezone>) {
        val systemTimeZone = TimeZone.getDefault()
        val timeZoneStr = app.resources.openRawResource(R.raw.timezone).bufferedReader(Charsets.UTF_8).use { it.readText() }
        val timezoneRegions = Gson().fromJson(timeZoneStr, Array<TimezoneRegion>::class.java).toList()
        val matched = timezoneRegions.find { it.timezone == systemTimeZone.id }
        val region = matched?.region ?: "others"
        app.cache.setTimezoneRegion(region)

        // On an empty list, last() throws. The catch keeps the thread running, so loading is still
        // cleared and the empty list is still posted, though no location is cached.
        try {
            app.cache.setTimezone(timezoneList.last().location)
        }
        catch (e:java.lang.Exception){
            e.printStackTrace()
        }
        loading.postValue(false)
        timezones.postValue(timezoneList)
    }
    fun getTimezones(): MutableLiveData<List<Timezone>?> {
        return timezones
    }


    fun fetchTimezones() {
        requestType.value = RequestType.GET_TIMEZONES.ordinal
        loading.value = true
        NetworkHelper.checkInternet(app.baseContext, object : NetworkHelper.Companion.ResultCallback {
            override fun onResult(isOk: Boolean) {
                if (isOk) {
                    noInternet.value = false
                    repository.fetchTimezones { customResult ->
                        when (customResult.status) {
                            ApiResponse.ResponseStatus.SUCCESS -> {
                                // Loading stays true here until the background thread posts false
                                // after caching.
                                applyTimezonesAsync(customResult.data!! as List<Timezone>)
                            }
                            ApiResponse.ResponseStatus.ERROR -> {
                                loading.value = false
                                errorMessage.value = customResult.errorMessage!!
                            }
                            ApiResponse.ResponseStatus.LOADING -> {
                                loading.value = true
                            }
                            else -> {}
                        }
                    }
                } else {
                    loading.value = false
                    noInternet.value = true
                }
            }
        })
    }
}
