package app.remote.api

import app.remote.result.ApiResult
import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.DeleteHomeRequest
import com.ixlevik.air.data.remote.request.GetDayAqiRequest
import com.ixlevik.air.data.remote.request.GetNotificationSettingsRequest
import com.ixlevik.air.data.remote.request.ManageHomeRequest
import com.ixlevik.air.data.remote.request.ManageUserAlertsRequest
import com.ixlevik.air.data.remote.request.MoveDeviceRequest
import com.ixlevik.air.data.remote.request.RegisterSubscriptionRequest
import com.ixlevik.air.data.remote.request.SetNotificationSettingsRequest
import com.ixlevik.air.data.remote.rest.PremiumService

/**
 * Thin wrapper over PremiumService; most requests go through GsonHolder.toRequestParams before
 * sending.
 */
class PremiumApi(private val premiumService: PremiumService) {

    fun deleteHome(request: DeleteHomeRequest): ApiResult {
        return premiumService.deleteHome(GsonHolder.toRequestParams(request))
    }

    fun disableSmartAlerts(): ApiResult {
        return premiumService.disableSmartAlerts()
    }

    fun enableSmartAlerts(): ApiResult {
        return premiumService.enableSmartAlerts()
    }

    fun getDayAqi(request: GetDayAqiRequest): ApiResult {
        return premiumService.getDayAqi(GsonHolder.toRequestParams(request))
    }

    fun getHomesList(): ApiResult {
        return premiumService.getHomesList()
    }

    /**
     * Reuses GetDayAqiRequest for monthly data, so both calls take the same request shape.
     */
    fun getMonthlyAqi(request: GetDayAqiRequest): ApiResult {
        return premiumService.getMonthlyAqi(GsonHolder.toRequestParams(request))
    }

    fun getNotificationSettings(request: GetNotificationSettingsRequest): ApiResult {
        return premiumService.getNotificationSettings(GsonHolder.toRequestParams(request))
    }

    /**
     * Unlike most calls here, the request object is passed to the service directly, not converted
     * to parameters.
     */
    fun manageHome(request: ManageHomeRequest): ApiResult {
        return premiumService.manageHome(request)
    }

    fun manageUserAlerts(request: ManageUserAlertsRequest): ApiResult {
        return premiumService.manageUserAlerts(GsonHolder.toRequestParams(request))
    }

    fun moveDevice(request: MoveDeviceRequest): ApiResult {
        return premiumService.moveDevice(GsonHolder.toRequestParams(request))
    }

    fun registerSubscription(request: RegisterSubscriptionRequest): ApiResult {
        // Maps to postRegisterSubscription; the service method name differs from this one.
        return premiumService.postRegisterSubscription(GsonHolder.toRequestParams(request))
    }

    fun setNotificationSettings(request: SetNotificationSettingsRequest): ApiResult {
        // Also passed as an object, unlike getNotificationSettings, which converts its request.
        return premiumService.setNotificationSettings(request)
    }

    fun getVerifySubscription(): ApiResult {
        return premiumService.getVerifySubscription()
    }
}
