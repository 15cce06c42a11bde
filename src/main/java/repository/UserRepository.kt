package repository

import com.google.gson.reflect.TypeToken
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.data.remote.models.RefreshToken
import com.ixlevik.air.data.remote.models.UserKotlin
import com.ixlevik.air.data.remote.response.DefaultResponse
import com.ixlevik.air.data.remote.response.GetTimezonesResponse
import com.ixlevik.air.data.remote.response.UserConfigResponse
import com.ixlevik.air.data.remote.response.VerifyEmailResponse
import com.ixlevik.air.data.source.remote.AccountService
import app.ui.state.GsonHolder
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The account calls of the back end, over the Retrofit AccountService.
 */
class UserRepository(private val accountService: AccountService) {

    fun login(username: String, password: String, clientId: String): Single<UserKotlin> =
        accountService.login(username, password, clientId)

    val userConfig: Single<UserConfigResponse>
        get() = accountService.userConfig

    fun logout(token: String, userDeviceId: String): Single<DefaultResponse> =
        accountService.logout(token, userDeviceId)

    /** The body is the request as JSON; it is sent as form fields, one per JSON member. */
    fun registerUser(body: String): Single<DefaultResponse> {
        val fields: HashMap<String, String> =
            GsonHolder.getGson().fromJson(body, object : TypeToken<HashMap<String, String>>() {}.type)
        return accountService.registerUser(fields)
    }

    fun activateAccount(email: String, otp: String): Single<DefaultResponse> =
        accountService.activateAccount(email, otp)

    fun generateOtp(email: String): Single<DefaultResponse> = accountService.generateOtp(email)

    fun resendOtp(email: String): Single<DefaultResponse> = accountService.resendOtp(email)

    fun forgotPassword(email: String): Single<DefaultResponse> = accountService.forgotPassword(email)

    fun deactivateAccount(email: String): Single<DefaultResponse> = accountService.deactivateAccount(email)

    fun verifyEmail(username: String, clientId: String): Single<VerifyEmailResponse> =
        accountService.verifyEmail(username, clientId)

    fun verifyPassword(password: String): Single<DefaultResponse> = accountService.verifyPassword(password)

    fun changePassword(oldPassword: String, newPassword: String): Single<DefaultResponse> =
        accountService.changePassword(oldPassword, newPassword)

    fun editUserData(payload: HashMap<String, String>): Single<DefaultResponse> =
        accountService.editUserData(payload)

    fun refreshToken(token: String, userDeviceId: String): Single<RefreshToken> =
        accountService.refreshToken(token, userDeviceId)

    fun getTimezones(): Single<GetTimezonesResponse> = accountService.timezones

    fun getUserAvatar(): Single<ResponseBody> = accountService.userAvatar

    fun getLanguageList(): Single<List<Language>> = accountService.languageList
}
