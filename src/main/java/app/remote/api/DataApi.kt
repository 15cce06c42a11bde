package app.remote.api

import app.remote.result.ApiResult
import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.GetAllLatestDataForDeviceRequestV2
import com.ixlevik.air.data.remote.request.GetMonthDataRequest
import com.ixlevik.air.data.remote.rest.DataService

/**
 * Thin wrapper over DataService; request objects go through GsonHolder before they reach the
 * service.
 */
class DataApi(private val dataService: DataService) {

    fun getAllConsumerData(): ApiResult {
        return dataService.getAllConsumerData()
    }

    fun getAllConsumerDataForDevice(request: GetAllLatestDataForDeviceRequestV2): ApiResult {
        // Device requests use toDeviceRequestParams, not toRequestParams, so their serialization
        // differs from the other request types.
        return dataService.getAllConsumerDataForDevice(GsonHolder.toDeviceRequestParams(request))
    }

    fun getAllLatestAqi(): ApiResult {
        return dataService.getAllLatestAqi()
    }

    /**
     * Serial number, range and minutes are forwarded unchecked; any validation of the values is
     * left to the service.
     */
    fun getAllLatestAqiForDevice(serialNumber: String, range: Long, minutes: Long): ApiResult {
        return dataService.getAllLatestAqiForDevice(serialNumber, range, minutes)
    }

    fun getDeviceDayData(serialNumber: String, date: String): ApiResult {
        return dataService.getDeviceDayData(serialNumber, date)
    }

    fun getDeviceHourData(serialNumber: String, date: String): ApiResult {
        return dataService.getDeviceHourData(serialNumber, date)
    }

    /**
     * The month request is flattened to parameters with GsonHolder.toRequestParams rather than
     * sent as an object.
     */
    fun getMonthData(request: GetMonthDataRequest): ApiResult {
        return dataService.getMonthData(GsonHolder.toRequestParams(request))
    }

    fun getRoomTypes(): ApiResult {
        return dataService.getRoomTypes()
    }

    fun getTimezones(): ApiResult {
        return dataService.getTimezones()
    }

    fun getUserAvatar(): ApiResult {
        return dataService.getUserAvatar()
    }

    fun getUserData(): ApiResult {
        return dataService.getUserData()
    }

    fun syncGoogle(email: String): ApiResult {
        return dataService.syncGoogle(email)
    }
}
