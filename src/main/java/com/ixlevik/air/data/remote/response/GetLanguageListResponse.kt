/*
 * Deserializes a list of languages, each a code and display name read by Gson from the JSON keys
 * "code" and "name", and adds helpers around that code. isAvailable limits the list to a fixed set
 * of language prefixes. getLocaleCode and getApiCode translate the Chinese script codes between
 * the two spellings, one using "Hans"/"Hant" and one using "CN"/"TW". getLocalizedName picks a
 * display label from string resources and falls back to the name sent by the server.
 */
package com.ixlevik.air.data.remote.response

import android.content.Context
import app.devicesetup2.Logger
import com.google.gson.annotations.SerializedName
import com.uhooair.R
import java.util.Locale

class GetLanguageListResponse : ArrayList<GetLanguageListResponse.GetLanguageListResponseItem>() {
    data class GetLanguageListResponseItem(
        @SerializedName("code")
        var code: String = "",
        @SerializedName("name")
        var name: String = ""
    ) {
        fun isAvailable(code: String?): Boolean {
            // Matches by prefix, so "en-GB" and "en" both pass; null gives false, and Chinese
            // codes are not in the set.
            return code?.lowercase(Locale.ROOT)?.startsWith("en", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("de", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("fr", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("nl", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("ja", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("uk", true) == true
                    || code?.lowercase(Locale.ROOT)?.startsWith("sr", true) == true
        }

        fun getLocaleCode(code: String?): String? {
            // "hans" is tested before "hant", so "zh-Hans" gives "zh-CN" and "zh-Hant" gives
            // "zh-TW"; any other code, or null, is returned unchanged.
            return if (code?.lowercase(Locale.ROOT)?.contains("hans") == true) {
                "zh-CN"
            } else if (code?.lowercase(Locale.ROOT)?.contains("hant") == true) {
                "zh-TW"
            } else {
                code
            }
        }

        fun getApiCode(code: String?): String? {
            // Reverses getLocaleCode, turning "zh-CN" into "zh-Hans" and "zh-TW" into "zh-Hant",
            // and passes other codes through.
            return if (code?.lowercase(Locale.ROOT)?.startsWith("zh-cn", true) == true) {
                "zh-Hans"
            } else if (code?.lowercase(Locale.ROOT)?.contains("zh-tw") == true) {
                "zh-Hant"
            } else {
                code
            }
        }

        fun isAvailable() = isAvailable(code)

        fun getLocalizedName(context: Context): String {
            return if (code != null) {
                try {
                    if (code.lowercase(Locale.ROOT).contains("hans")) {
                        context.getString(R.string.lang_zh_Hans)
                    } else if (code.lowercase(Locale.ROOT).contains("hant")) {
                        context.getString(R.string.lang_zh_Hant)
                    } else {
                        // Looks up the string resource named after the language code
                        val res = context.resources.getIdentifier(
                            "lang_$code",
                            "string",
                            context.packageName
                        )
                        // getIdentifier returns 0 when no matching "lang_" string exists, and
                        // getString(0) then throws, which lands in the catch below; a code such as
                        // "de" resolves to lang_de.
                        context.getString(res)
                    }
                } catch (ex: Exception) {
                    // Any lookup failure shows the server-supplied name instead of crashing the
                    // caller.
                    Logger.printTrace(ex)
                    name
                }
            } else {
                name
            }
        }
    }
}
