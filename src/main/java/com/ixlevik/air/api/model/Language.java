/*
 * Holds a language code and name, with static helpers that move between locale codes and API codes
 * and that check a code against a fixed supported set. getLocalizedName finds the display text by
 * turning the code into a string resource name and falls back to the stored name.
 */
package com.ixlevik.air.api.model;

import android.content.Context;

import com.ixlevik.air.api.ApiObject;
import com.uhooair.R;

import app.devicesetup2.Logger;

public class Language extends ApiObject {
    private String code;
    private String name;

    /**
     * Case-insensitive match against seven fixed codes. null is false, and so are the Chinese
     * codes such as zh-Hans.
     */
    public static boolean isAvailable(String languageCode) {
        return languageCode != null && (languageCode.equalsIgnoreCase("en") || languageCode.equalsIgnoreCase("de") || languageCode.equalsIgnoreCase("fr") || languageCode.equalsIgnoreCase("nl") || languageCode.equalsIgnoreCase("ja") || languageCode.equalsIgnoreCase("uk") || languageCode.equalsIgnoreCase("sr"));
    }

    /**
     * "zh-CN" must match whole, ignoring case. Any code containing "zh-tw", such as "zh-TW",
     * becomes zh-Hant. Every other value, including null, is returned unchanged.
     */
    public static String getApiCode(String languageCode) {
        if (languageCode != null) {
            if (languageCode.toLowerCase().equalsIgnoreCase("zh-cn")) {
                return "zh-Hans";
            }
            if (languageCode.toLowerCase().contains("zh-tw")) {
                return "zh-Hant";
            }
        }
        return languageCode;
    }

    /**
     * Mostly the reverse of getApiCode. Any code containing "hans" or "hant", ignoring case,
     * becomes zh-CN or zh-TW. Others, including null, pass through.
     */
    public static String getLocaleCode(String languageCode) {
        if (languageCode != null) {
            if (languageCode.toLowerCase().contains("hans")) {
                return "zh-CN";
            }
            if (languageCode.toLowerCase().contains("hant")) {
                return "zh-TW";
            }
        }
        return languageCode;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * For example "de" looks up lang_de. A code like "pt-BR" has a hyphen, so no resource can
     * match. getIdentifier gives 0, getString then throws, and the catch falls back to getName.
     */
    public String getLocalizedName(Context context) {
        if (getCode() != null) {
            try {
                if (getCode().toLowerCase().contains("hans")) {
                    return context.getString(R.string.lang_zh_Hans);
                }
                if (getCode().toLowerCase().contains("hant")) {
                    return context.getString(R.string.lang_zh_Hant);
                }
                return context.getString(context.getResources().getIdentifier("lang_" + getCode(), "string", context.getPackageName()));
            } catch (Exception e) {
                Logger.printTrace(e);
            }
        }
        return getName();
    }

    public String getName() {
        return this.name;
    }

    public boolean isAvailable() {
        return isAvailable(this.code);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // message and status come from ApiObject.
        return "Language{message='" + this.message + '\'' + ", status=" + this.status + ", code='" + this.code + '\'' + ", name='" + this.name + '\'' + '}';
    }
}
