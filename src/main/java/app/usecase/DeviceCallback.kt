package app.usecase

import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice

/**
 * The host of a device page: told which device was picked, when the home button was pressed, and
 * when a device has no data to show.
 */
interface DeviceCallback {
    fun onDeviceSelected(device: ConsumerDevice)
    fun onHomeClicked()
    fun onDeviceNoData(device: ConsumerDevice, noData: Boolean)
}
