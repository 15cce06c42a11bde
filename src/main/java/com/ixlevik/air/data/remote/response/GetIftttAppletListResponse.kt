/*
 * Holds the applet list returned by a Gson-mapped request, with each Applet carrying its services
 * and a local enabled flag. getEmbeddedUri turns an applet's embeddedUrl into a launch Uri for one
 * user by appending fixed and optional query parameters. The data classes themselves hold no
 * logic.
 */
package com.ixlevik.air.data.remote.response

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.UUID

data class GetIftttAppletListResponse(
    @SerializedName("data")
    val data: List<Applet> = ArrayList(),
    @SerializedName("type")
    val type: String?
) {
    /**
     * The enabled field has no SerializedName and is a var, so callers can update it after
     * parsing, separately from the JSON fields.
     */
    data class Applet(
        @SerializedName("description")
        val description: String?,
        @SerializedName("embedded_url")
        val embeddedUrl: String?,
        @SerializedName("enabled_count")
        val enabledCount: Int?,
        @SerializedName("id")
        val id: String?,
        @SerializedName("last_run_at")
        val lastRunAt: Any?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("published_at")
        val publishedAt: String?,
        @SerializedName("services")
        val services: List<Service> = ArrayList(),
        @SerializedName("type")
        val type: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("user_status")
        val userStatus: Any?,
        var enabled: Boolean = false
    ) {

        data class Service(
            @SerializedName("brand_color")
            val brandColor: String?,
            @SerializedName("color_icon_url")
            val colorIconUrl: String?,
            @SerializedName("is_primary")
            val isPrimary: Boolean?,
            @SerializedName("monochrome_icon_url")
            val monochromeIconUrl: String?,
            @SerializedName("service_id")
            val serviceId: String?,
            @SerializedName("service_name")
            val serviceName: String?,
            @SerializedName("url")
            val url: String?
        )

        /**
         * Parses embeddedUrl and appends user_id, redirect_uri, the platform and a fresh random
         * anonymous id. For example, userId "42" with a null email gives a query with those four
         * keys only. Two calls never share the anonymous id.
         */
        fun getEmbeddedUri(
            redirectUri: String,
            userId: String,
            email: String?,
            inviteCode: String?
        ): Uri {
            val builder = Uri.parse(embeddedUrl).buildUpon()
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("ifttt_sdk_platform", "android")
                .appendQueryParameter("ifttt_sdk_anonymous_id", UUID.randomUUID().toString())

            /**
             * A null email or invite code is left out entirely, not sent as an empty value.
             */
            if (email != null) {
                builder.appendQueryParameter("email", email)
            }

            if (inviteCode != null) {
                builder.appendQueryParameter("invite_code", inviteCode)
            }

            return builder.build()
        }
    }
}
