/*
 * Forwards premium operations such as homes, smart alerts, AQI history, notification settings and
 * subscriptions to the injected PremiumService, returning its Observables unchanged. Most request
 * objects are flattened with GsonHolder.toRequestParams first. manageHome and
 * setNotificationSettings pass their requests through unconverted, so a change in GsonHolder's
 * serialization does not reach those two.
 */
package app.remote.api

import app.ui.state.GsonHolder
import com.ixlevik.air.data.remote.request.DeleteHomeRequest
import com.ixlevik.air.data.remote.request.GetDayAqiRequest
import com.ixlevik.air.data.remote.request.GetNotificationSettingsRequest
import com.ixlevik.air.data.remote.request.ManageHomeRequest
import com.ixlevik.air.data.remote.request.ManageUserAlertsRequest
import com.ixlevik.air.data.remote.request.MoveDeviceRequest
import com.ixlevik.air.data.remote.request.RegisterSubscriptionRequest
import com.ixlevik.air.data.remote.request.SetNotificationSettingsRequest
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.GetDayAqiResponse
import com.ixlevik.air.data.remote.response.GetHomesListResponse
import com.ixlevik.air.data.remote.response.GetMonthlyAqiResponse
import com.ixlevik.air.data.remote.response.GetNotificationSettingsResponse
import com.ixlevik.air.data.remote.response.ManageUserAlertsResponse
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse
import com.ixlevik.air.data.remote.rest.PremiumService
import io.reactivex.Observable

class PremiumApi(private val premiumService: PremiumService) {

    fun deleteHome(request: DeleteHomeRequest): Observable<DefaultResponse> {
        return premiumService.deleteHome(GsonHolder.toRequestParams(request))
    }

    /**
     * Enable and disable are separate argument-less endpoints. The current alert state is not read
     * here, so either can be sent regardless of it.
     */
    fun disableSmartAlerts(): Observable<DefaultResponse> {
        return premiumService.disableSmartAlerts()
    }

    fun enableSmartAlerts(): Observable<DefaultResponse> {
        return premiumService.enableSmartAlerts()
    }

    fun getDayAqi(request: GetDayAqiRequest): Observable<GetDayAqiResponse> {
        return premiumService.getDayAqi(GsonHolder.toRequestParams(request))
    }

    fun getHomesList(): Observable<GetHomesListResponse> {
        return premiumService.getHomesList()
    }

    /**
     * Takes the same GetDayAqiRequest as getDayAqi; only the service endpoint and the response
     * type differ.
     */
    fun getMonthlyAqi(request: GetDayAqiRequest): Observable<GetMonthlyAqiResponse> {
        return premiumService.getMonthlyAqi(GsonHolder.toRequestParams(request))
    }

    fun getNotificationSettings(request: GetNotificationSettingsRequest): Observable<GetNotificationSettingsResponse> {
        return premiumService.getNotificationSettings(GsonHolder.toRequestParams(request))
    }

    fun manageHome(request: ManageHomeRequest): Observable<DefaultResponse> {
        return premiumService.manageHome(request)
    }

    fun manageUserAlerts(request: ManageUserAlertsRequest): Observable<ManageUserAlertsResponse> {
        return premiumService.manageUserAlerts(GsonHolder.toRequestParams(request))
    }

    fun moveDevice(request: MoveDeviceRequest): Observable<DefaultResponse> {
        return premiumService.moveDevice(GsonHolder.toRequestParams(request))
    }

    /**
     * The service method is named postRegisterSubscription; search for both names when tracing
     * this call.
     */
    fun registerSubscription(request: RegisterSubscriptionRequest): Observable<DefaultResponse> {
        return premiumService.postRegisterSubscription(GsonHolder.toRequestParams(request))
    }

    fun setNotificationSettings(request: SetNotificationSettingsRequest): Observable<DefaultResponse> {
        return premiumService.setNotificationSettings(request)
    }

    /**
     * Sends no arguments, so which subscription is verified is not chosen by anything passed here.
     */
    fun getVerifySubscription(): Observable<VerifySubscriptionResponse> {
        return premiumService.getVerifySubscription()
    }
}
