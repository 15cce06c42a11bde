/*
 * Edits device details and fetches room types through ApiService, reporting each result as an
 * ApiResponse to onGetResult. Editing errors carry the localized edit_device_details_error text.
 * Room-type errors keep the server message, except codes 2 and 404, which become an empty success.
 * On success the room types are flattened from their groups, saved to app.cache, and then
 * delivered, so the cache is written only when the fetch succeeds.
 */
package app.aura.device

import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.ApiService
import com.ixlevik.air.data.remote.models.Room
import com.ixlevik.air.api.model.RoomType
import com.uhooair.R
import app.aura.network.ApiResponse
import app.aura.network.ResultCallback

class DeviceApi(private val apiService: ApiService, private val app: UhooApp) : ApiCallHandler() {

    fun editDeviceDetails(
            serialNumber: String,
            location: String,
            floor: Int,
            roomTypeId: Int,
            deviceName: String,
            buildingId: String?,
            onGetResult: (ApiResponse<ApiObject>) -> Unit
    ) {
        // The argument order here is location before floor, unlike registerBusinessDevice, so take
        // care when moving values between the two.
        val call = apiService.editDeviceDetails(serialNumber, location, floor, roomTypeId, deviceName, buildingId)
        execute(call, object : ResultCallback<ApiObject> {
            override fun onError(code: Int, message: String) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, app.getString(R.string.edit_device_details_error), code))
            }

            override fun onSuccess(dataResult: ApiObject) {
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, dataResult, null, 0))
            }
        })
    }

    fun getRoomTypes(onGetResult: (ApiResponse<List<RoomType>>) -> Unit) {
        val call = apiService.getRoomTypes()
        // The callback is typed on List<Room> while the result is List<RoomType>; onSuccess
        // flattens one into the other.
        execute(call, object : ResultCallback<List<Room>> {
            override fun onError(code: Int, message: String) {
                // Codes 2 and 404 are reported as an empty list
                if(code == 2 || code == 404) {
                    // The cache is not touched in this case, so earlier saved room types stay in
                    // place.
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, listOf(), null, 0))
                } else {
                    onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.ERROR, null, message, code))
                }
            }

            // Groups are flattened in order with duplicates kept; e.g. groups holding 3 and 2
            // types give one list of 5.
            override fun onSuccess(dataResult: List<Room>) {
                val rooms = mutableListOf<RoomType>()
                dataResult.forEach { room ->
                    rooms.addAll(room.rooms)
                }
                // Saved before the callback runs, so a callback that reads the cache sees the new
                // list.
                app.cache.saveRoomTypes(rooms)
                onGetResult.invoke(ApiResponse(ApiResponse.ResponseStatus.SUCCESS, rooms, null, 0))
            }
        })
    }
}
