package summary

import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice

/** Asked to refresh one device of the main screen; forceFetch skips the one-minute freshness check. */
interface DeviceRefreshListener {
    fun onDeviceRefresh(device: ConsumerDevice, forceFetch: Boolean)
}
