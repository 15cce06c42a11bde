package app.ui.state

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager
import java.util.Locale

/** The app language: saved as a locale code ("en", "zh-CN") and applied to contexts. */
object LocaleUtils {

    private const val KEY_LOCALE = "app_locale"

    /** The saved locale code, or null when the user never chose one. */
    @JvmStatic
    fun getSavedLanguageCode(context: Context): String? =
        PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_LOCALE, null)

    /** The saved locale code, or the device default when none is saved. */
    @JvmStatic
    fun getSavedLocaleTag(context: Context): String =
        getSavedLanguageCode(context) ?: Locale.getDefault().toLanguageTag()

    @JvmStatic
    fun toLocale(tag: String): Locale = Locale.forLanguageTag(tag)

    /** The locale tag the app shows, as used for the API language ("zh-CN" -> Language.getApiCode). */
    @JvmStatic
    fun getLocale(context: Context): String = getSavedLocaleTag(context)

    /** The language part ("en") of the context's current locale. */
    @JvmStatic
    fun getLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        return (if (locales.isEmpty) Locale.getDefault() else locales[0]).language
    }

    /** Saves the locale code and makes it the process default. */
    @JvmStatic
    fun applyLocale(context: Context, localeCode: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_LOCALE, localeCode).apply()
        Locale.setDefault(toLocale(localeCode))
    }

    /** A context whose resources use the given locale code. */
    @JvmStatic
    fun createLocalizedContext(context: Context, localeCode: String): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(toLocale(localeCode))
        return context.createConfigurationContext(configuration)
    }

    /** A context whose resources use the saved locale. */
    @JvmStatic
    fun wrapContext(context: Context): Context = createLocalizedContext(context, getSavedLocaleTag(context))
}
