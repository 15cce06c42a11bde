/*
 * Reads and writes app state in the default shared preferences through static methods, each
 * opening the preferences again from the Context it is given. The stored state includes push-token
 * registration, a list of push messages joined by a separator, recent searches kept as Gson JSON,
 * usernames and login attempts, screen metrics, timestamps and UI flags. Most writes use apply,
 * which stores in the background; the push-related writes and the per-user notification flag use
 * commit, which writes before returning. The notification flag key ends with the current username,
 * so it follows whichever user setCurrentUsername stored last. clearPushRegistration removes all
 * push keys and then deletes the Firebase token on a new thread.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixlevik.air.data.local.biz.RecentSearch;

import app.devicesetup2.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public abstract class AppPrefs 
{
    // Messages are joined with ";:;", the newest one first.
    public static void addPushDeviceMessage(Context context, String str)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();

	String pushDeviceMessages = preferences.getString("uhoo_push_device_messages", "");
	// getPushDeviceMessages splits on the same separator, so a message that itself contains ";:;"
	// reads back as several entries. For example, adding "b" when "a" is stored gives "b;:;a", and
	// adding "a" to an empty value stores just "a".
	edit.putString("uhoo_push_device_messages", str +(!pushDeviceMessages.isEmpty() ? ";:;" + pushDeviceMessages : ""));
	edit.commit();
    }
    
    public static void clearLastLoginUsername(Context context)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	// Writes an empty string instead of removing the key; getLastLoginUsername returns "" in both
	// cases because "" is its default.
	edit.putString("uhoo_last_login_username", "");
	edit.apply();
    }
    
    public static void clearPushDeviceMessages(Context context)
    {
	SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
	// With the key gone, getPushDeviceMessages returns an empty array.
	edit.remove("uhoo_push_device_messages");
	edit.commit();
    }

	public static void clearRecentSearches(Context context) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
		// Once the key is removed, getRecentSearches finds no stored JSON, and addRecentSearch
		// starts a new list when its result is null or empty.
		edit.remove(KEY_SEARCH_RECENT_SEARCH_LIST);

		edit.apply();
	}

    public static void clearPushRegistration(Context context)
    {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove("uhoo_gcm_token");
		edit.remove("uhoo_gcm_enabled");
		edit.remove("uhoo_gcm_token_sent");
		edit.remove("uhoo_push_device_messages");
		// Commit finishes the removals before the token-deletion thread starts, so isGcmEnabled
		// and isGcmTokenSent already read false and getGcmToken reads null.
		edit.commit();

		try {
			// Deletion runs on its own thread so the caller does not wait for Firebase. The catch
			// covers only creating and starting the thread, not anything thrown inside run.
			Thread thr =new Thread( new Runnable() {
				@Override
				public void run() {
					FirebaseMessaging.getInstance().deleteToken();
				}
			});

			thr.start();

		}catch(Exception e){
			Logger.error("Logout", e);
		}
    }

    /**
     * Both setArticlesTimestamp and saveArticlesTimestamp write this key, and both
     * getArticlesTimestamp and getLastArticlesTimestamp read it with a default of 0.
     */
    private static final String KEY_ARTICLES_TIMESTAMP = "key_articles_timestamp";
    public static void doNothing(Context context) {
    }

    public static String getCurrentUsername(Context context)
    {
	// Returns "" until setCurrentUsername has stored a value; the don't-ask notification flag
	// builds its key from this value.
	return PreferenceManager.getDefaultSharedPreferences(context).getString("uhoo_curr_username", "");
    }

    // Recent searches are stored as a JSON list under this key.
    private static final String KEY_SEARCH_RECENT_SEARCH_LIST = "key_search_recent_search_list";
    public static List<RecentSearch> getRecentSearches(Context context) {
		String searchHistories = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_SEARCH_RECENT_SEARCH_LIST, "");

		// The anonymous TypeToken subclass keeps the generic ArrayList<RecentSearch> type, so Gson
		// builds RecentSearch elements rather than generic maps.
		Type type = new TypeToken<ArrayList<RecentSearch>>() {
		}.getType();

		return new Gson().fromJson(searchHistories, type);
	}

	public static void addRecentSearch(Context context, RecentSearch recentSearch)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();

		// The whole list is read, changed and written back as one JSON string on each call.
		List<RecentSearch> history = getRecentSearches(context);

		if (history != null && !history.isEmpty()) {
			// contains compares with RecentSearch.equals, so an equal entry is not added twice.
			// New entries go at the end, which keeps the list ordered oldest to newest.
			if( !history.contains(recentSearch) )
			{
				history.add(recentSearch);
			}
		} else {
			// Reached when nothing is stored or the stored list is empty, so the result then holds
			// only the new entry.
			history = new ArrayList<>();
			history.add(recentSearch);
		}

		String jsons = new Gson().toJson( history );
		edit.putString(KEY_SEARCH_RECENT_SEARCH_LIST, jsons );
		edit.apply();
	}

    public static String getLastLoginUsername(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("uhoo_last_login_username", "");
    }
    
    public static int getLoginAttempts(Context context)
    {
	// Returns 0 until setLoginAttempts has stored a count.
	return PreferenceManager.getDefaultSharedPreferences(context).getInt("uhoo_login_attempts", 0);
    }
    
    public static int getDensityDpi(Context context)
    {
	// This and the two screen getters below return 0 until setScreenMetrics has run.
	return PreferenceManager.getDefaultSharedPreferences(context).getInt("densityDpi", 0);
    }
    
    public static int getScreenHeightDp(Context context)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getInt("screenHeightDp", 0);
    }
    
    public static int getScreenWidthDp(Context context)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getInt("screenWidthDp", 0);
    }
    
    public static String[] getPushDeviceMessages(Context context)
    {
	String pushDeviceMessages = PreferenceManager.getDefaultSharedPreferences(context).getString("uhoo_push_device_messages", "");
	// The empty check is needed because splitting "" returns a one-element array holding "", not
	// an empty one. A stored "b;:;a" gives ["b", "a"], newest first.
	return pushDeviceMessages.isEmpty() ? new String[0] : pushDeviceMessages.split(";:;");
    }
    
    public static boolean isDontAskDisableNotifSettings(Context context)
    {
	// The key depends on the current username, so switching users with setCurrentUsername switches
	// which flag is read. Returns false when no flag has been stored for that user.
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("uhoo_dont_ask_disable_notif_settings-" + getCurrentUsername(context), false);
    }
    
    public static boolean isGcmEnabled(Context context)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("uhoo_gcm_enabled", false);
    }
    
    /**
     * isFlagEnabled and isFlagSet read any boolean key in the same way and return false when the
     * key is absent.
     */
    public static boolean isFlagEnabled(Context context, String str)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(str, false);
    }
    
    public static boolean isFlagSet(Context context, String str)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(str, false);
    }
    
    public static boolean isGcmTokenSent(Context context)
    {
	return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("uhoo_gcm_token_sent", false);
    }
    
    /**
     * putBooleanPreference and putBooleanPreferenceKey behave identically, writing any boolean key
     * with apply.
     */
    public static void putBooleanPreference(Context context, String str, boolean flag)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putBoolean(str, flag);
	edit.apply();
    }

    public static void putBooleanPreferenceKey(Context context, String key, boolean flag)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putBoolean(key, flag);
	edit.apply();
    }

    /**
     * All three values go into one apply, so they are stored together.
     */
    public static void setScreenMetrics(Context context, int densityDpi, int screenWidthDp, int screenHeightDp)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putInt("densityDpi", densityDpi);
	edit.putInt("screenWidthDp", screenWidthDp);
	edit.putInt("screenHeightDp", screenHeightDp);
	edit.apply();
		}
    
    /**
     * The argument order differs from the write order: flag becomes uhoo_gcm_enabled, str the
     * token, and flag1 uhoo_gcm_token_sent. Commit writes all three before returning.
     */
    public static void saveGcmToken(Context context, boolean flag, String str, boolean flag1)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putString("uhoo_gcm_token", str);
	edit.putBoolean("uhoo_gcm_enabled", flag);
	edit.putBoolean("uhoo_gcm_token_sent", flag1);
	edit.commit();
    }

    /**
     * Identical to saveArticlesTimestamp; both overwrite the same key.
     */
    public static void setArticlesTimestamp(Context context, long timestamp)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();

	edit.putLong(KEY_ARTICLES_TIMESTAMP, timestamp);
	edit.apply();
    }
    
    public static void setCurrentUsername(Context context, String str)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putString("uhoo_curr_username", str);
	edit.apply();
    }
    
    /**
     * The username is read at call time, so the flag applies to the user that is current then.
     * Commit stores it before returning.
     */
    public static void setDontAskDisableNotifSettings(Context context, boolean flag)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putBoolean("uhoo_dont_ask_disable_notif_settings-" + getCurrentUsername(context), flag);
	edit.commit();
    }
    
    public static void saveArticlesTimestamp(Context context,long timestamp)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putLong(KEY_ARTICLES_TIMESTAMP, timestamp);
	edit.apply();
    }
    
    public static void setLastLoginUsername(Context context, String str)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putString("uhoo_last_login_username", str);
	edit.apply();
    }
    
    public static void setLoginAttempts(Context context, int i)
    {
	SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor edit = preferences.edit();
	edit.putInt("uhoo_login_attempts", i);
	edit.apply();
    }

    // Flags telling whether the homes and smart alerts setup has been done.
    private static final String KEY_SETUP_HOMES = "key_setup_homes";
    private static final String KEY_SETUP_SMART_ALERTS = "key_setup_smart_alerts";
    /**
     * Returns false until setSetupHomes stores a value; isSetupSmartAlerts below works the same
     * way with its own key.
     */
    public static boolean isSetupHomes(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SETUP_HOMES, false);
	}

    public static void setSetupHomes(Context context, boolean flag)
    {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();

		edit.putBoolean(KEY_SETUP_HOMES, flag);
		edit.apply();
    }

	public static boolean isSetupSmartAlerts(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SETUP_SMART_ALERTS, false);
	}

	public static void setSetupSmartAlerts(Context context, boolean flag)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();

		edit.putBoolean(KEY_SETUP_SMART_ALERTS, flag);
		edit.apply();
	}

	private static final String KEY_CHART_TIP = "key_chart_tip";
	/**
	 * Defaults to true, unlike most flags here, so it reads true until setChartTipShown stores
	 * false.
	 */
	public static boolean isChartTipShown(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_CHART_TIP, true);
	}

	public static void setChartTipShown(Context context, boolean flag)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();

		edit.putBoolean(KEY_CHART_TIP, flag);
		edit.apply();
	}

	private static final String KEY_OPT_IN_PREMIUM_POP_UP = "key_opt_in_premium_pop_up";
	/**
	 * Also defaults to true; it reads false only after setPremiumPopUpOptedIn(false).
	 */
	public static boolean isPremiumPopUpOptedIn(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_OPT_IN_PREMIUM_POP_UP, true);
	}

	public static void setPremiumPopUpOptedIn(Context context, boolean flag)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();

		edit.putBoolean(KEY_OPT_IN_PREMIUM_POP_UP, flag);
		edit.apply();
	}

	public static long getArticlesTimestamp(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_ARTICLES_TIMESTAMP, 0);
	}

	/**
	 * Reads the same key and default as getArticlesTimestamp.
	 */
	public static long getLastArticlesTimestamp(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_ARTICLES_TIMESTAMP, 0L);
	}

	private static final String KEY_INSIGHTS_TIMESTAMP = "key_insights_timestamp";

	/**
	 * 0 means no insights download has been recorded.
	 */
	public static long getInsightsTimestamp(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(KEY_INSIGHTS_TIMESTAMP, 0L);
	}

	public static void saveInsightsTimestamp(Context context, long timestamp)
	{
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putLong(KEY_INSIGHTS_TIMESTAMP, timestamp);
		edit.apply();
	}

	/**
	 * Called by the main screen on every resume; no preference is kept per resume.
	 */
	public static void onAppResumed(Context context)
	{
	}

	public static String getGcmToken(Context applicationcontext)
	{
		// Unlike the other string getters, the default is null, so a caller gets null before
		// saveGcmToken runs or after clearPushRegistration.
		return PreferenceManager.getDefaultSharedPreferences(applicationcontext).getString("uhoo_gcm_token", null);
	}    
}
