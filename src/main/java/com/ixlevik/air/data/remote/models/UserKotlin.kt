/*
 * Holds a signed-in user's session tokens, profile, role and payment details, with Gson mapping
 * most fields to JSON keys drawn from the companion constants. Derived members turn the raw
 * strings into role enums, a numeric expiry time and a check on whether the refresh token has gone
 * stale. The staleness check reads lastRefreshTime, which is set when the object is built and
 * reset only by setRefreshToken. Code that replaces the refresh token should go through that
 * setter, because assigning refreshTokenReturn directly leaves the clock running from the older
 * time.
 */
package com.ixlevik.air.data.remote.models

import com.google.gson.annotations.SerializedName
import com.ixlevik.air.api.ApiObject
import com.ixlevik.air.api.model.Language
import java.util.Calendar
import java.util.Locale

data class UserKotlin (
    @SerializedName(KEY_TOKEN) var token: String? = "",
    @SerializedName(KEY_REFRESH_TOKEN) var refreshTokenReturn: String? ="",
    @SerializedName(KEY_DEVICE_ID) var deviceId: String? = "",
    @SerializedName("name") var name: String? = "",
    @SerializedName("lastname") var lastname: String? ="",
    @SerializedName(KEY_ROLE) var role: String? = "",
    @SerializedName(KEY_GDPR) var gdpr: String? = "0",
    @SerializedName(KEY_LANGUAGE) var language: Language? = null,
    @SerializedName(KEY_ROLE_TYPE) var roleType: String? = null,
    @SerializedName(KEY_COMPANY_NAME) var companyName: String? = null,
    @SerializedName(KEY_CLIENT_NAME) var clientName: String? = null,
    @SerializedName(KEY_PAYMENT_STATUS) var paymentStatus: String? = null,
    @SerializedName(KEY_PAYMENT_EXPIRES) var paymentExpires: String? = "",
    @SerializedName(KEY_TRIAL_PERIOD) var trialPeriod: Boolean? = null,
    @SerializedName(KEY_PRODUCT_TYPE) var productType: String? = null,
    @SerializedName(KEY_SMART_ALERT) var smartAlert: Boolean? = false,
    @SerializedName(KEY_PAYMENT_RENEW_STATUS) var paymentRenewStatus: String? = null,
    @SerializedName(KEY_SYSTEM_TIME) var systemTime: Long? =0,
    @SerializedName(KEY_PAYMENT_NAME) var paymentName: String? = null,
    @SerializedName(KEY_BILLING_RETRY) var billingRetry: String? = "0",
    @SerializedName(KEY_VERSION) var version: Int? = 0,
    var optInStartTimestamp: Long? = 0,
    var optInEndTimestamp: Long? = 0,
    var premiumUpgradeType: PremiumUpgradeType? = null,
    var lastFetchTimeStamp: Long? = System.currentTimeMillis(),
    private var lastRefreshTime: Double = Calendar.getInstance().timeInMillis.toDouble(),
) : ApiObject() {

    //Properties
    var languageCode: String?
        get() {
            return try {
                // Yields null when no language is set or when getLocaleCode throws.
                language?.let { Language.getLocaleCode(it.code) }
            } catch (e: Exception) {
                null
            }
        }
        set(value) {
            // Only creates a Language when none exists; if a language is already set, the assigned
            // code is ignored.
            if (this.language == null) {
                val language = Language()
                language.code = value
                this.language = language
            }
        }

    fun hasTokens(): Boolean {
        // Both tokens must be non-null and non-empty; if either is missing, the refresh check
        // below reports not expired.
        return !token.isNullOrEmpty() && !refreshTokenReturn.isNullOrEmpty()
    }

    fun getLongPaymentExpires(): Long {

        // Null or empty gives 0, while a non-numeric string makes toLong throw
        // NumberFormatException to the caller.
        return if (this.paymentExpires != null && this.paymentExpires!!.isNotEmpty()) {
            (paymentExpires?.toLong()) ?: 0
        } else {
            0
        }
    }

    fun isLanguageSet(): Boolean {
        return language != null
    }

    val userRole: UserRole
        get() = if (!role.isNullOrEmpty() && !role.equals("mobile users", ignoreCase = true)) {
            if (role.equals(PREMIUM_USER_CODE, ignoreCase = true)) {
                UserRole.PREMIUM_USER
            } else {
                UserRole.DEVELOPER
            }
        } else {
            UserRole.USER
        }

    val userRoleType: UserRoleType
        get() = if (roleType.equals("client", ignoreCase = true)) {
            UserRoleType.CLIENT
        } else {
            UserRoleType.COMPANY
        }

    // Expired once just under ten minutes have passed since the last refresh
    val isRefreshTokenExpired: Boolean
        get() = if (hasTokens()) {
            val currentTime = Calendar.getInstance().timeInMillis
            val timeDiff = currentTime - lastRefreshTime
            // For example, if the token was refreshed 600000 ms ago, the difference 600000 is
            // greater than 599500, so the token counts as expired.
            timeDiff > 599500.0
        } else {
            false
        }

    // Sets the opt-in window, upgrade type and server time together, leaving lastFetchTimeStamp
    // unchanged.
    fun setOptInPremiumValues(optInStartTimestamp: Long, optInEndTimestamp: Long, premiumUpgradeType: PremiumUpgradeType, systemTime: Long) {
        this.optInStartTimestamp = optInStartTimestamp
        this.optInEndTimestamp = optInEndTimestamp
        this.premiumUpgradeType = premiumUpgradeType
        this.systemTime = systemTime
    }

    fun setRefreshToken(refreshTokenReturn: String?) {
        this.refreshTokenReturn = refreshTokenReturn
        // Restarts the clock that isRefreshTokenExpired measures from.
        lastRefreshTime = Calendar.getInstance().timeInMillis.toDouble()
    }

    fun upgradedViaOptIn(): Boolean {

        paymentName?.let {
            // Lowercasing with Locale.ROOT makes the match case-insensitive regardless of device
            // locale, and a null paymentName falls through to false.
            return it.toLowerCase(Locale.ROOT) == "uhoo"

        }

        return false

    }

    // The constants used in @SerializedName fix the JSON key names, so changing one of their
    // values changes what is read and written.
    companion object {
        const val KEY_TOKEN = "token"
        const val PREMIUM_USER_CODE = "premium user"
        const val KEY_REFRESH_TOKEN = "refreshToken"
        const val KEY_DEVICE_ID = "deviceId"
        const val KEY_NAME = "givenName"
        const val KEY_ROLE = "Role"
        const val KEY_GDPR = "gdpr"
        const val KEY_LANGUAGE = "language"
        const val KEY_ROLE_TYPE = "Roletype"
        const val KEY_COMPANY_NAME = "companyName"
        const val KEY_CLIENT_NAME = "clientName"
        const val KEY_PAYMENT_STATUS = "paymentStatus"
        const val KEY_PAYMENT_EXPIRES = "paymentExpires"
        const val KEY_TRIAL_PERIOD = "trialPeriod"
        const val KEY_PRODUCT_TYPE = "productType"
        const val KEY_SMART_ALERT = "smartAlert"
        const val KEY_PAYMENT_RENEW_STATUS = "paymentRenewStatus"
        const val KEY_SYSTEM_TIME = "systemTime"
        const val KEY_PAYMENT_NAME = "paymentName"
        const val KEY_BILLING_RETRY = "billingRetry"
        const val KEY_VERSION = "version"
        const val KEY_LASTNAME = "lastName"
        const val KEY_OPT_IN_END = "optInEndTimestamp"
        const val KEY_OPT_IN_START = "optInStartTimestamp"
        const val KEY_UPGRADE_TYPE = "premiumUpgradeType"
        const val KEY_LAST_FETCH_TIMESTAMP = "lastFetchTimeStamp"
    }
}
