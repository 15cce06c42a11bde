/*
 * Forwards data queries to the injected DataService and returns each Observable unchanged. Plain
 * arguments pass straight through. Request objects are first flattened by GsonHolder, so what is
 * sent for them depends on its serialization.
 */
package app.remote.api

import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.GetAllLatestDataForDeviceRequestV2
import com.ixlevik.air.data.remote.request.GetMonthDataRequest
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.GetHourDayDataCompareResponse
import com.ixlevik.air.data.remote.response.GetMonthDataResponse
import com.ixlevik.air.data.remote.response.GetRoomTypesResponse
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import com.ixlevik.air.data.remote.response.GetUserDataResponse
import com.ixlevik.air.data.remote.response.LatestHourAqiResponse
import com.ixlevik.air.data.remote.rest.DataService
import io.reactivex.Observable
import okhttp3.ResponseBody

class DataApi(private val dataService: DataService) {

    fun getAllConsumerData(): Observable<ConsumerDataResponse> {
        return dataService.getAllConsumerData()
    }

    fun getAllConsumerDataForDevice(request: GetAllLatestDataForDeviceRequestV2): Observable<ConsumerDataResponse> {
        // Device requests use toObjectMap, not toRequestParams, so their serialization
        // differs from the other request types.
        return dataService.getAllConsumerDataForDevice(GsonHolder.toObjectMap(request))
    }

    fun getAllLatestAqi(): Observable<LatestHourAqiResponse> {
        return dataService.getAllLatestAqi()
    }

    /**
     * range and minutes are passed on unchecked; their units and limits are set by the service,
     * not here.
     */
    fun getAllLatestAqiForDevice(serialNumber: String, range: Long, minutes: Long): Observable<LatestHourAqiResponse> {
        return dataService.getAllLatestAqiForDevice(serialNumber, range, minutes)
    }

    /**
     * Day and hour lookups share GetHourDayDataCompareResponse and differ only in endpoint; date
     * is sent as a raw string with no format check.
     */
    fun getDeviceDayData(serialNumber: String, date: String): Observable<GetHourDayDataCompareResponse> {
        return dataService.getDeviceDayData(serialNumber, date)
    }

    fun getDeviceHourData(serialNumber: String, date: String): Observable<GetHourDayDataCompareResponse> {
        return dataService.getDeviceHourData(serialNumber, date)
    }

    fun getMonthData(request: GetMonthDataRequest): Observable<GetMonthDataResponse> {
        return dataService.getMonthData(GsonHolder.toRequestParams(request))
    }

    fun getRoomTypes(): Observable<GetRoomTypesResponse> {
        return dataService.getRoomTypes()
    }

    fun getTimezones(): Observable<GetTimezonesResponse> {
        return dataService.getTimezones()
    }

    /**
     * Returns the raw OkHttp ResponseBody rather than a parsed model, so the subscriber must read
     * and close it.
     */
    fun getUserAvatar(): Observable<ResponseBody> {
        return dataService.getUserAvatar()
    }

    fun getUserData(): Observable<GetUserDataResponse> {
        return dataService.getUserData()
    }

    /**
     * email is forwarded as given; nothing here rejects an empty or malformed address.
     */
    fun syncGoogle(email: String): Observable<DefaultResponse> {
        return dataService.syncGoogle(email)
    }
}
