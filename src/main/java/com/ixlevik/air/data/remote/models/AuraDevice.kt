/*
 * Holds one device's remote JSON fields, mapped by their Gson names, together with local state for
 * Wi-Fi setup, naming and import progress that has no serialized name. Computed getters turn the
 * raw MAC, date and numeric status into display strings and enum values. The nested enums track
 * each stage, and the QR class is a separate payload with lowercase keys.
 */
package com.ixlevik.air.data.remote.models

import app.ui.state.DateUtils
import app.wifi.config.ConfigResult
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import java.util.Calendar

data class AuraDevice(
    @Expose
    @SerializedName("version")
    var version: Int = 0,
    @Expose
    @SerializedName("macAddress")
    val macAddress: String? = null,
    @Expose
    @SerializedName("serialNumber")
    val serialNumber: String,
    @Expose
    @SerializedName("statuscode")
    var statusCode: Int = 0,
    @Expose
    @SerializedName("authorized")
    var authorized: Int = 0,
    @Expose
    @SerializedName("email")
    var email: String = "",
    val wifiName: String? = null,
    var dateAdded: Calendar = Calendar.getInstance(),
    var setupStatus: SetupStatus = SetupStatus.NOT_STARTED,
    var configResultError: ConfigResult? = ConfigResult.UNKNOWN_ERROR,
    var deviceName: String = "",
    var roomType: String = "",
    var roomTypeId: Int = 0,
    var floor: String = "",
    var importStatus: ImportStatus = ImportStatus.NOT_STARTED,
    var importErrors: MutableList<ImportError> = mutableListOf(),
) : ApiObject() {

    /** Named, with a room type and a floor: ready to import. */
    val isCompleted: Boolean
        get() = deviceName.isNotEmpty() && roomType.isNotEmpty() && floor.isNotEmpty()

    /**
     * The comparison is only false when the MAC is non-null and has no colons, so e.g. "a1b2c3"
     * becomes "a1:b2:c3"; a MAC that already has colons is returned unchanged, and null gives an
     * empty string.
     */
    val formattedMacAddress: String
        get() = if (macAddress?.contains(":") == false)
            macAddress.chunked(2).joinToString(":")
        else
            macAddress ?: ""

    // Falls back to the device's default access point name when no Wi-Fi name is known
    val wiFiName: String
        get() = wifiName ?: "uHoo_${macAddress?.uppercase() ?: ""}"

    /**
     * The pattern gives day, abbreviated month, year and 12-hour time with an AM/PM marker.
     */
    val formattedDateAdded: String
        get() = DateUtils.formatWithPattern(dateAdded, "dd MMM yyyy hh:mm a")

    /**
     * Unknown codes, including the default 0, fall back to NEW instead of failing; e.g. 1013 maps
     * to LINKED_TO_EMAIL.
     */
    val statusCodeEnum: StatusCode
        get() = StatusCode.values().firstOrNull { statusCode == it.value } ?: StatusCode.NEW

    /**
     * True only when the code is REGISTERED (1014) and authorized equals 2.
     */
    fun isCompanyDevice(): Boolean {
        return statusCode == 1014 && authorized == 2
    }

    enum class SetupStatus {
        NOT_STARTED,
        IN_PROGRESS,
        SUCCESS,
        WITH_ERROR_WIFI_UNAVAILABLE,
        WITH_ERROR_FROM_CONFIG
    }

    enum class ImportStatus {
        NOT_STARTED,
        IN_PROGRESS,
        SUCCESS,
        WITH_ERROR
    }

    enum class ImportError {
        REGISTRATION_ERROR,
        EDIT_ERROR,
        OFFLINE_ERROR
    }

    enum class StatusCode(var value: Int) {
        NEW(1011),
        PENDING(1012),
        LINKED_TO_EMAIL(1013),
        REGISTERED(1014),
        LINKED_TO_ACCOUNT(1015),
        REGISTERED_TO_ACCOUNT(1016)
    }

    /**
     * The MAC is read from either the "macaddress" or the "imei" key, and wifiName may be absent.
     */
    class AuraDeviceFromQR(
        @SerializedName("devicetype")
        val deviceType: String,
        @SerializedName(alternate = ["imei"], value = "macaddress")
        val macAddress: String,
        @SerializedName("serialnumber")
        val serialNumber: String,
        @SerializedName("wifiname")
        val wifiName: String?
    )
}
