/*
 * Holds the signed-in user's session in memory, with cached server data such as devices, sensors,
 * alerts, room types and timezones, and mirrors the user's fields in the default
 * SharedPreferences. readUserFromPrefs and saveUser are the full read and write of the user;
 * saveTokens, updateUser, updatePaymentInfo, persistCurrentUser and setLanguage each write a
 * subset of the same keys. getUser loads currentUser lazily, while several methods read
 * currentUser directly and need it loaded first. getSubscriptionState derives a state from the
 * role and payment fields, and setDeviceList orders devices by hasActiveSubscription.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;

import com.ixlevik.air.api.model.Language;
import com.ixlevik.air.api.model.RoomType;
import com.ixlevik.air.api.model.ThresholdsDefault;
import com.ixlevik.air.api.model.Timezone;
import com.ixlevik.air.api.model.UserConfig;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.data.local.biz.filter.Category;
import com.ixlevik.air.data.remote.models.AuraDevice;
import com.ixlevik.air.data.remote.models.Building;
import com.ixlevik.air.data.remote.models.PremiumUpgradeType;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.models.UserRole;
import com.ixlevik.air.data.remote.models.UserSettings;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice;
import com.ixlevik.air.data.remote.response.GetCompanyListResponse;
import com.ixlevik.air.data.remote.response.GetMonthDataResponse;
import com.ixlevik.air.data.remote.response.UserConfigResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.devicesetup2.Logger;

public class UserSessionStore {

    /**
     * Used for every preference read and write in the instance methods; the static
     * readUserFromPrefs takes its own context.
     */
    private Context appContext;
    private final List pendingItems = new ArrayList();
    private final List alerts = new ArrayList();
    private final List savedDevices = new ArrayList();
    private final List notices = new ArrayList();

    public UserConfigResponse getUserConfigResponse() {
        return userConfigResponse;
    }

    private final List sensors = new ArrayList();
    private final Map homeMap = new HashMap();
    private final Map<String, Calendar> macSetupTimeMap = new HashMap<>();
    private final List<ConsumerDevice> devices = new ArrayList<>();
    private final List favorites = new ArrayList();
    private final List<RoomType> rooms = new ArrayList<>();
    private final List<Timezone> zones = new ArrayList<>();


    public UserSettings getUserSettings() {
        // Lazily creates an empty UserSettings, so this never returns null, even after clear or
        // setUserSettings(null) reset the field.
        if (userSettings == null) {
            userSettings = new UserSettings();
        }
        return userSettings;
    }

    private final List widgets = new ArrayList();

    private final List tips = new ArrayList();
    private ThresholdsDefault thresholds;
    private final List<AuraDevice> auraDeviceList = new ArrayList<>();
    private final List<AuraDevice> selectedAuraDeviceList = new ArrayList<>();
    private final List<AuraDevice> pendingAuraDeviceList = new ArrayList<>();
    /**
     * Replaced by reference in setAppliedFilters, unlike the final lists, which their setters
     * refill in place.
     */
    private List<Category> appliedFilters = new ArrayList<>();
    private List<Building> groupedBusinessDeviceList = new ArrayList<>();
    private final List<GetCompanyListResponse.GetCompanyListResponseItem> companyList = new ArrayList<>();
    private final List<Language> languageList = new ArrayList<>();
    private boolean aqiEnabled = false;
    private boolean checkOptIn = true;
    private boolean premiumOption = true;
    private boolean optInPending = false;


    public boolean getRefreshing() {
        return refreshing;
    }


    /**
     * This goes through getUser, so it works before any user has been saved.
     */
    public boolean isBasicUser() {

        UserKotlin user = getUser();
        boolean isbasic = user.getUserRole() == UserRole.USER;
        return isbasic;
    }

    public boolean isPremium() {
        // isPremiumUser goes through getUser, so this first log line loads currentUser before
        // isPaymentValid reads it directly.
        Logger.debug("isPremiumUserRole %s", isPremiumUser());
        Logger.debug("validatePaymentExpires %s", isPaymentValid());

        // The role alone is not enough: the payment must also pass isPaymentValid.
        return isPremiumUser()
                && isPaymentValid();

    }

    public boolean isPremiumUser() {
        UserKotlin user = getUser();
        // Compares the role only; payment expiry is not checked here.
        return user.getUserRole() == UserRole.PREMIUM_USER;
    }

    /**
     * The user's plan is paid by subscription (the premium role), whether or not the payment is
     * still valid: sign-in verifies it again when the payment has expired or is a trial.
     */
    public boolean requiresSubscription() {
        return isPremiumUser();
    }

    /** A user is signed in: the session holds the user's token and refresh token. */
    public boolean isLoggedIn() {
        return getUser().hasTokens();
    }

    private boolean refreshing = false;
    /**
     * Null until getUser or saveUser sets it, and again after clear. saveTokens, updateUser,
     * setLanguage, updatePaymentInfo, isPaymentValid and isPaymentRenewing read it without loading
     * it.
     */
    private UserKotlin currentUser;


    private final Map<String, List<com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData>> metrics = new HashMap<>();
    private final Map<String, List<com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData>> roomNames = new HashMap<>();
    private final Map cacheMap = new HashMap();
    private final Map<String, List<GetMonthDataResponse.MonthApiDataWithTimestamp>> sensorMap = new HashMap<>();

    private Boolean notifyEnabled = true;
    private UserConfig userConfig;

    private UserConfigResponse userConfigResponse;


    private UserSettings userSettings;


    /**
     * Resolving the locale here caches it for the instance's lifetime, since resolveLocale reads
     * the configuration only while the field is null.
     */
    public UserSessionStore(Context context) {
        this.appContext = context;
        init(context);
    }


    private void init(Context appContext) {
        resolveLocale(appContext);
    }


    /**
     * requireNonNull fails fast on a device without a home; setDeviceList applies this comparator
     * only to devices whose home it checked is non-null.
     */
    private static int compareByHome(ConsumerDevice a, ConsumerDevice b) {
        return Objects.requireNonNull(a.getHome()).compareToIgnoreCase(Objects.requireNonNull(b.getHome()));
    }

    /**
     * Case-insensitive name order; a device with a null name would throw here.
     */
    private static int compareByName(ConsumerDevice a, ConsumerDevice b) {
        return a.getName().compareToIgnoreCase(b.getName());
    }


    /**
     * Static, so it needs no instance. Missing keys fall back to null, false or 0, and status to
     * 2.
     */
    public static UserKotlin readUserFromPrefs(Context context) {

        UserKotlin user = new UserKotlin();
        // get user info from preferences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        user.setStatus(prefs.getInt("status", 2));
        user.setToken(prefs.getString("token", null));
        user.setRefreshToken(prefs.getString("refreshToken", null));
        user.setDeviceId(prefs.getString("deviceId", null));
        user.setName(prefs.getString("givenName", null));
        user.setLastname(prefs.getString("lastName", null));
        user.setRole(prefs.getString("Role", null));
        user.setGdpr(prefs.getString("gdpr", null));
        user.setLanguageCode(prefs.getString("language", null));
        user.setRoleType(prefs.getString("Roletype", null));
        user.setCompanyName(prefs.getString("companyName", null));
        user.setClientName(prefs.getString("clientName", null));
        user.setPaymentStatus(prefs.getString("paymentStatus", null));
        user.setPaymentExpires(prefs.getString("paymentExpires", null));
        user.setTrialPeriod(prefs.getBoolean("trialPeriod", false));
        user.setProductType(prefs.getString("productType", null));
        user.setSmartAlert(prefs.getBoolean("smartAlert", false));
        user.setPaymentRenewStatus(prefs.getString("paymentRenewStatus", null));
        user.setSystemTime(prefs.getLong("systemTime", 0L));
        user.setPaymentName(prefs.getString("paymentName", null));
        user.setBillingRetry(prefs.getString("billingRetry", null));
        user.setVersion(prefs.getInt("version", 0));

        user.setOptInStartTimestamp(prefs.getLong("optInStartTimestamp", 0L));
        user.setOptInEndTimestamp(prefs.getLong("optInEndTimestamp", 0L));
        // Names that match no PremiumUpgradeType constant make valueOf throw, including the empty
        // string that saveUser writes for a null type. The catch only prints the trace and leaves
        // the type unset.
        String upgrade = prefs.getString("premiumUpgradeType", null);
        if (upgrade != null) {
            try {
                user.setPremiumUpgradeType(PremiumUpgradeType.valueOf(upgrade));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        user.setLastFetchTimeStamp(prefs.getLong("lastFetchTimeStamp", 0L));
        return user;
    }

    // Helper methods to persist current user to preferences
    public void saveUser(UserKotlin user) {

        // The version field is set to 193 before it is written below.
        user.setVersion(193);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("status", user.getStatus());
        editor.putString("token", user.getToken());
        editor.putString("refreshToken", user.getRefreshTokenReturn());
        editor.putString("deviceId", user.getDeviceId());
        editor.putString("givenName", user.getName());
        editor.putString("lastName", user.getLastname());
        editor.putString("Role", user.getRole());
        editor.putString("gdpr", user.getGdpr());
        editor.putString("language", user.getLanguageCode());
        editor.putString("Roletype", user.getRoleType());
        editor.putString("companyName", user.getCompanyName());
        editor.putString("clientName", user.getClientName());
        editor.putString("paymentStatus", user.getPaymentStatus());
        editor.putString("paymentExpires", user.getPaymentExpires());
        // Null Booleans and Longs are stored as false and 0 because the editor takes primitives;
        // readUserFromPrefs gets the same defaults back.
        editor.putBoolean("trialPeriod", user.getTrialPeriod() != null && user.getTrialPeriod());
        editor.putString("productType", user.getProductType());
        editor.putBoolean("smartAlert", user.getSmartAlert() != null && user.getSmartAlert());
        editor.putString("paymentRenewStatus", user.getPaymentRenewStatus());
        editor.putLong("systemTime", user.getSystemTime() == null ? 0L : user.getSystemTime());
        editor.putString("paymentName", user.getPaymentName());
        editor.putString("billingRetry", user.getBillingRetry());
        editor.putInt("version", user.getVersion() != null ? user.getVersion() : 0);

        editor.putLong("optInStartTimestamp", user.getOptInStartTimestamp() == null ? 0L : user.getOptInStartTimestamp());
        editor.putLong("optInEndTimestamp", user.getOptInEndTimestamp() == null ? 0L : user.getOptInEndTimestamp());
        editor.putString("premiumUpgradeType", user.getPremiumUpgradeType() == null ? "" : user.getPremiumUpgradeType().name());

        editor.putLong("lastFetchTimeStamp", user.getLastFetchTimeStamp() != null ? user.getLastFetchTimeStamp() : 0L);

        // apply writes in the background. currentUser is set right after, so getUser returns this
        // user at once.
        editor.apply();

        currentUser = user;
    }

    /**
     * This writes only the identity and token fields. Payment fields stay as last saved by
     * saveUser, updateUser or updatePaymentInfo.
     */
    public void persistCurrentUser() {
        // Goes through getUser, so it works before currentUser is loaded, and then re-saves what
        // was read from preferences.
        UserKotlin user = getUser();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("status", user.getStatus());
        editor.putString("token", user.getToken());
        editor.putString("refreshToken", user.getRefreshTokenReturn());
        editor.putString("deviceId", user.getDeviceId());
        editor.putString("Role", user.getRole());
        editor.putString("Roletype", user.getRoleType());
        editor.putString("givenName", user.getName());
        editor.putString("lastName", user.getLastname());
        editor.putString("gdpr", user.getGdpr());
        editor.putString("language", user.getLanguageCode());
        editor.putInt("version", user.getVersion() == null ? 0 : user.getVersion());
        editor.apply();
        currentUser = user;
    }

    public void saveTokens(String refreshToken, String token, String gdpr, Language language) {
        // currentUser must already be loaded by getUser or saveUser; this method does not load it.
        currentUser.setRefreshToken(refreshToken);
        currentUser.setToken(token);
        currentUser.setGdpr(gdpr);
        currentUser.setLanguage(language);
        // The fetch timestamp is set in memory only; the editor below writes just the refresh
        // token, token, gdpr and language keys.
        currentUser.setLastFetchTimeStamp(System.currentTimeMillis());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("refreshToken", currentUser.getRefreshTokenReturn());
        editor.putString("token", currentUser.getToken());
        editor.putString("gdpr", currentUser.getGdpr());
        editor.putString("language", currentUser.getLanguageCode());
        editor.apply();
    }

    public void updateUser(UserKotlin user) {
        // Like saveTokens, this needs currentUser loaded.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        // A non-null user overwrites the token and payment fields in memory and writes the payment
        // keys. A null user only blanks the token, refresh token, gdpr, language and role, and the
        // payment fields stay as they were.
        if (user != null) {
            currentUser.setRefreshToken(user.getRefreshTokenReturn());
            currentUser.setToken(user.getToken());
            currentUser.setGdpr(user.getGdpr());
            currentUser.setLanguage(user.getLanguage());
            currentUser.setRole(user.getRole());
            currentUser.setPaymentStatus(user.getPaymentStatus());
            currentUser.setPaymentRenewStatus(user.getPaymentRenewStatus());
            currentUser.setTrialPeriod(user.getTrialPeriod());
            currentUser.setPaymentExpires(user.getPaymentExpires());
            currentUser.setPaymentName(user.getPaymentName());
            currentUser.setProductType(user.getProductType());
            currentUser.setSystemTime(user.getSystemTime());
            currentUser.setSmartAlert(user.getSmartAlert() != null && user.getSmartAlert());
            currentUser.setBillingRetry(user.getBillingRetry());

            editor.putString("Role", currentUser.getRole());
            editor.putString("paymentStatus", currentUser.getPaymentStatus());
            editor.putString("paymentRenewStatus", currentUser.getPaymentRenewStatus());
            editor.putBoolean("trialPeriod", currentUser.getTrialPeriod() != null && currentUser.getTrialPeriod());
            editor.putString("paymentExpires", currentUser.getPaymentExpires());
            editor.putString("paymentName", currentUser.getPaymentName());
            editor.putString("productType", currentUser.getProductType());
            editor.putLong("systemTime", currentUser.getSystemTime() == null ? 0L : currentUser.getSystemTime());
            editor.putBoolean("smartAlert", currentUser.getSmartAlert() != null && currentUser.getSmartAlert());
            editor.putString("billingRetry", currentUser.getBillingRetry());
        } else {
            currentUser.setRefreshToken(null);
            currentUser.setToken(null);
            currentUser.setGdpr(null);
            currentUser.setLanguage(null);
            currentUser.setRole(null);
        }
        // Written in both branches, so after a null user these five keys hold the blanked values.
        editor.putString("refreshToken", currentUser.getRefreshTokenReturn());
        editor.putString("token", currentUser.getToken());
        editor.putString("gdpr", currentUser.getGdpr());
        editor.putString("language", currentUser.getLanguageCode());
        editor.putString("Role", currentUser.getRole());
        editor.apply();
    }

    /**
     * Only the status, token and listed feature keys are removed. The profile and payment keys
     * stay, so a later getUser reads them back with null tokens.
     */
    public void clear() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("status");
        editor.remove("token");
        editor.remove("refreshToken");

        editor.remove("uhoo_login_attempts");
        editor.remove("canceled_subscription_showed");
        editor.remove("key_opt_in_premium_pop_up");
        editor.remove("key_search_recent_search_list");

        editor.apply();

        UhooApp.installMultiDex(appContext);
        AppPrefs.doNothing(appContext);
        // clear all data associated with user
        currentUser = null;

        // These lists, maps and fields are emptied. The aura device, company and language lists,
        // widgets, tips, applied filters, grouped buildings, user config objects, locale and
        // boolean flags are left as they are.
        pendingItems.clear();
        alerts.clear();
        notices.clear();
        sensors.clear();
        sensorMap.clear();
        homeMap.clear();
        macSetupTimeMap.clear();

        thresholds = null;
        bitmap = null;
        userSettings = null;
        devices.clear();
        favorites.clear();
        rooms.clear();
        zones.clear();
        metrics.clear();
        roomNames.clear();
        cacheMap.clear();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void saveRoomTypes(List<?> rooms) {
        // Refilled in place, so references taken earlier from getRoomTypes see the new content.
        // The cast is unchecked, so a wrong element type shows up only when an element is read.
        this.rooms.clear();
        this.rooms.addAll((List<RoomType>) rooms);
    }

    public void saveTimezones(List<?> zones) {
        this.zones.clear();
        this.zones.addAll((List<Timezone>) zones);
    }

    public void setTimezone(String timezone) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("timezone", timezone);
        editor.apply();
    }

    public String getTimezone() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Returns an empty string until setTimezone has stored a value.
        return prefs.getString("timezone", "");
    }

    public void setTimezoneRegion(String regionCode) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("regionCode", regionCode);
        editor.apply();
    }

    public String getAuraRegionCode() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Falls back to "others" when setTimezoneRegion has stored nothing.
        return prefs.getString("regionCode", "others");
    }

    public void setConsumerData(ConsumerDataResponse response) {
        // A non-null response replaces both settings and devices, so null settings in it reset the
        // field and getUserSettings then creates a fresh one. A null response empties only the
        // device list and keeps the current settings.
        if (response != null) {
            setUserSettings(response.getUserSettings());
            setDeviceList(response.getDevices());
        } else {
            devices.clear();
        }
    }


    public void setFavorites(List favorites) {
        // Unlike setAlerts, an empty list clears the favorites.
        this.favorites.clear();
        this.favorites.addAll(favorites);
    }

    public void setAlerts(List alerts) {
        // A null or empty list keeps the previous alerts rather than clearing them; setNotices and
        // setSensors follow the same rule.
        if (alerts != null && !alerts.isEmpty()) {
            this.alerts.clear();
            this.alerts.addAll(alerts);
        }
    }

    public void setNotices(List notices) {
        if (notices != null && !notices.isEmpty()) {
            this.notices.clear();
            this.notices.addAll(notices);
        }
    }

    public void setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
    }

    public void setThresholds(ThresholdsDefault thresholds) {
        this.thresholds = thresholds;
    }

    public void setSensors(List sensors) {
        if (sensors != null && !sensors.isEmpty()) {
            this.sensors.clear();
            this.sensors.addAll(sensors);
        }
    }


    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void setUserConfigResponse(UserConfigResponse userConfigResponse) {
        this.userConfigResponse = userConfigResponse;
    }


    public void setDeviceList(List<ConsumerDevice> devices) {
        // Cleared first, so a null or empty input leaves the device list empty.
        this.devices.clear();


        if (devices != null && devices.size() > 0) {

            // Sorts the caller's list in place by name; the partition below keeps this order
            // within each group.
            Collections.sort((List<ConsumerDevice>) devices, (a, b) -> compareByName(a, b));

            List myDevice = new ArrayList<>();
            // own devices without a home name go after those with one
            List noHomeDevice = new ArrayList<>();
            List sharedDevice = new ArrayList<>();
            for (ConsumerDevice device : (List<ConsumerDevice>) devices) {
                // Own devices are split by whether they have a home; every device of another owner
                // goes to the shared group.
                if (device.isMyDevice()) {
                    if (device.getHome() != null) {
                        myDevice.add(device);
                    } else {
                        noHomeDevice.add(device);
                    }
                } else {
                    sharedDevice.add(device);
                }
            }
            // Example: own Attic (home Office), own Bedroom (home Flat), own Garage (no home) and
            // shared Den give Bedroom, Attic, Garage, Den with an active subscription, since the
            // stable sort by home keeps name order within a home. Without one, or with no own
            // device that has a home, the name order Attic, Bedroom, Den, Garage stays.
            if (hasActiveSubscription() && !myDevice.isEmpty()) {
                Collections.sort((List<ConsumerDevice>) myDevice, (a, b) -> compareByHome(a, b));
                this.devices.addAll(myDevice);
                this.devices.addAll(noHomeDevice);
                this.devices.addAll(sharedDevice);
            } else {
                this.devices.addAll(devices);
            }
        }
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }

    public UserSessionStore.SubscriptionState getSubscriptionState() {
        // Any role other than premium yields MOBILE_USER before any payment field is read.
        SubscriptionState state = SubscriptionState.MOBILE_USER;
        if (!isPremiumUser()) {
            return state;
        }

        long expires = getUser().getLongPaymentExpires();

        // A null system time counts as 0 in the comparison below.
        long systemTime = getUser().getSystemTime() == null ? 0L : getUser().getSystemTime();

        // Only this branch can return FREE_TRIAL, GRACE_PERIOD, CANCELED or SUBSCRIBED. Example:
        // expiry 2000 and system time 1000, no trial, payment name google, status 3 gives
        // CANCELED. The same with status 1, no billing retry and renew status 1 gives SUBSCRIBED.
        if (getUser().getPaymentExpires() != null && expires > systemTime) {
            // A trial wins over every status and renewal check below.
            if (getUser().getTrialPeriod() != null && getUser().getTrialPeriod())
                return SubscriptionState.FREE_TRIAL;

            // payment status is only checked for google payments
            if (getUser().getPaymentName() != null && getUser().getPaymentName().equals("google")
                    && getUser().getPaymentStatus() != null) {

                if (getUser().getPaymentStatus().equals("6")) {
                    // Billing grace period
                    return SubscriptionState.GRACE_PERIOD;
                } else if (getUser().getPaymentStatus().equals("3")) {
                    // Cancelled
                    return SubscriptionState.CANCELED;
                }

            }

            // A billing retry of "1" gives grace period for any payment name, not only google.
            if (getUser().getBillingRetry() != null && getUser().getBillingRetry().equals("1")) {
                return SubscriptionState.GRACE_PERIOD;
            }


            // isPaymentRenewing reads currentUser directly, which the getUser calls above have
            // loaded. A renew status other than "true" or "1", including null, counts as canceled.
            if (!isPaymentRenewing())
                return SubscriptionState.CANCELED;

            return SubscriptionState.SUBSCRIBED;
        } else {

            // Taken when paymentExpires is null or the expiry is not after the system time; with
            // no matching status and no billing retry the result is EXPIRED.
            if (getUser().getPaymentName() != null && getUser().getPaymentName().equals("google")
                    && getUser().getPaymentStatus() != null) {

                if (getUser().getPaymentStatus().equals("5")) {
                    //Account On hold
                    return SubscriptionState.ON_HOLD;
                } else if (getUser().getPaymentStatus().equals("10")) {
                    // Subscription paused

                    return SubscriptionState.PAUSED;
                }

            }

            if (getUser().getBillingRetry() != null && getUser().getBillingRetry().equals("1")) {
                return SubscriptionState.ON_HOLD;
            }

            return SubscriptionState.EXPIRED;
        }
    }

    public boolean hasActiveSubscription() {
        // CANCELED and GRACE_PERIOD count as active because getSubscriptionState returns them only
        // while the expiry is still after the system time. ON_HOLD, PAUSED, EXPIRED and
        // MOBILE_USER do not.
        switch (getSubscriptionState()) {
            case FREE_TRIAL:
            case SUBSCRIBED:
            case CANCELED:
            case GRACE_PERIOD:
                return true;
            default:
                return false;
        }
    }

    public List<RoomType> getRoomTypes() {
        // Returns the internal list itself, as the other plain getters do, so changes made by a
        // caller change the store.
        return rooms;
    }

    public List getWidgets() {
        return widgets;
    }


    /**
     * This needs currentUser to be loaded; unlike getSubscriptionState it does not go through
     * getUser. Returns false when the expiry or system time is null or when there is no
     * payment name.
     */
    public boolean isPaymentValid() {
        Logger.debug("getPaymentName %s", currentUser.getPaymentName());
        Logger.debug("getPaymentExpires %s", currentUser.getPaymentExpires());
        Logger.debug("getSystemTime %s", currentUser.getSystemTime());

        // Checked first because the comparisons below unbox the system time and would throw on
        // null.
        if (currentUser.getPaymentExpires() == null || currentUser.getSystemTime() == null) {
            return false;
        }

        long expires = currentUser.getLongPaymentExpires();
        Logger.debug("getPaymentExpires getSystemTime %s", expires > currentUser.getSystemTime());


        UserKotlin user = currentUser;
        if (user.getPaymentName() != null) {
            if (expires > currentUser.getSystemTime()) {
                return expires != 0
                        && currentUser.getSystemTime() != 0
                        && expires > currentUser.getSystemTime();
            }

            return expires != 0
                    && currentUser.getSystemTime() != 0;


        }

        return false;
    }


    /**
     * Lazily rebuilds the user from preferences after construction or clear, so callers of
     * this method never get null.
     */
    public UserKotlin getUser() {
        if (currentUser == null) {
            currentUser = UserSessionStore.readUserFromPrefs(appContext);
        }
        return currentUser;
    }

    public List<ConsumerDevice> getDeviceList() {
        return devices;
    }

    public List getFavorites() {
        return favorites;
    }


    public Map<String, List<com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData>> getMetrics() {
        return metrics;
    }

    public List getAlerts() {
        return alerts;
    }

    public Map<String, List<com.ixlevik.air.data.remote.response.GetHourDayDataResponse.HourDayApiData>> getRoomNames() {
        return roomNames;
    }

    public Map<String, Calendar> getMacSetupTimeMap() {
        return macSetupTimeMap;
    }

    public Map<String, List<GetMonthDataResponse.MonthApiDataWithTimestamp>> getSensorMap() {
        return sensorMap;
    }

    public List<Timezone> getTimezones() {
        return zones;
    }

    public List<ConsumerDevice> getOwnDeviceList() {
        // Builds a new list on each call and keeps the order setDeviceList produced; changes to it
        // do not reach the store.
        List<ConsumerDevice> myDevices = new ArrayList<>();

        for (ConsumerDevice device : this.getDeviceList()) {
            if (device.isMyDevice()) {
                myDevices.add(device);
            }
        }
        return myDevices;
    }

    public boolean isPaymentRenewing() {
        // Reads currentUser directly, so it must be loaded. Only "true" or "1" count as renewing.
        UserKotlin user = currentUser;

        return user.getPaymentRenewStatus() != null
                && (user.getPaymentRenewStatus().equals("true") || user.getPaymentRenewStatus().equals("1"));
    }

    private Locale locale;

    public Locale resolveLocale(Context context) {
        // Computed once and then cached, so later locale changes in the configuration are not
        // picked up. From API 24 the first entry of the locale list is used; before that, the
        // single configuration locale.
        if (locale == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
        }
        return locale;
    }

    public List getNotices() {
        return notices;
    }

    public List getTips() {
        return tips;
    }

    public ThresholdsDefault getThresholds() {
        return thresholds;
    }

    public List getSensors() {
        return sensors;
    }

    public Bitmap getBitmap() {

        return bitmap;
    }

    public Boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setLanguage(Language language) {
        // Needs currentUser loaded; only the language key is written.
        currentUser.setLanguage(language);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("language", currentUser.getLanguageCode());
        editor.apply();
    }

    /**
     * This needs currentUser to be loaded already. Payment status and billing retry are not
     * updated here, unlike in updateUser.
     */
    public void updatePaymentInfo(UserKotlin user) {
        currentUser.setRole(user.getRole());
        currentUser.setPaymentRenewStatus(user.getPaymentRenewStatus());
        currentUser.setTrialPeriod(user.getTrialPeriod());
        currentUser.setPaymentExpires(user.getPaymentExpires());
        currentUser.setPaymentName(user.getPaymentName());
        currentUser.setProductType(user.getProductType());
        currentUser.setSystemTime(user.getSystemTime());
        // A null smart alert becomes false in memory as well as in preferences.
        currentUser.setSmartAlert(user.getSmartAlert() != null && user.getSmartAlert());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("Role", currentUser.getRole());
        editor.putString("paymentRenewStatus", currentUser.getPaymentRenewStatus());
        editor.putBoolean("trialPeriod", currentUser.getTrialPeriod() != null && currentUser.getTrialPeriod());
        editor.putString("paymentExpires", currentUser.getPaymentExpires());
        editor.putString("paymentName", currentUser.getPaymentName());
        editor.putString("productType", currentUser.getProductType());
        editor.putLong("systemTime", currentUser.getSystemTime() == null ? 0L : currentUser.getSystemTime());
        editor.putBoolean("smartAlert", currentUser.getSmartAlert() != null && currentUser.getSmartAlert());
        editor.apply();

    }

    public List<AuraDevice> getAuraDeviceList() {
        return auraDeviceList;
    }

    public List<AuraDevice> getSelectedAuraDeviceList() {
        return selectedAuraDeviceList;
    }

    public List<AuraDevice> getPendingAuraDeviceList() {
        return pendingAuraDeviceList;
    }

    public List<Category> getAppliedFilters() {
        return appliedFilters;
    }

    public void setAppliedFilters(List<Category> appliedFilters) {
        // Keeps the caller's list itself, so later changes to it show through getAppliedFilters.
        this.appliedFilters = appliedFilters;
    }

    private boolean noDevices;
    private boolean dataLoaded;

    /** Set when the consumer data came back without any device. */
    public void setNoDevices(boolean noDevices) {
        this.noDevices = noDevices;
    }

    private boolean stale;

    /** Set when the cached devices were dropped because the session no longer holds them. */
    public void setStale(boolean stale) {
        this.stale = stale;
    }

    /** Set once the device data has been loaded, even when it is empty. */
    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    /**
     * A business account (company or client) is one that carries a role type; consumer accounts
     * have none.
     */
    public boolean isBusinessUser() {
        UserKotlin user = getUser();
        // A role type that is an empty string counts as consumer, the same as null.
        return user != null && user.getRoleType() != null && !user.getRoleType().isEmpty();
    }

    public List<Building> getGroupedBusinessDeviceList() {
        return groupedBusinessDeviceList;
    }

    public void setGroupedBusinessDeviceList(List<Building> groupedBusinessDeviceList) {
        this.groupedBusinessDeviceList = groupedBusinessDeviceList;
    }

    public List<GetCompanyListResponse.GetCompanyListResponseItem> getCompanyList() {
        return companyList;
    }

    public void save(GetCompanyListResponse companyList) {
        this.companyList.clear();
        // The response itself is the item collection; its items replace the previous ones in
        // place.
        this.companyList.addAll(companyList);
    }

    public List<Language> getLanguageList() {
        return languageList;
    }

    public void setLanguageList(List<Language> languageList) {
        this.languageList.clear();
        // Copies into the store's own list, so a null argument throws and later changes to the
        // caller's list are not seen.
        this.languageList.addAll(languageList);
    }

    /** Homes, insights and the analytics date menu are in the build, so they are on for every user. */
    public boolean isHomesEnabled() {
        // Fixed at true and not stored anywhere; isInsightsEnabled and isAnalyticsEnabled work the
        // same way.
        return true;
    }

    public boolean isInsightsEnabled() {
        return true;
    }

    /** AQI and the discomfort index are fetched for premium users only (MainActivity.onConsumerDataStatus). */
    public boolean isAqiEnabled() {
        // True for the premium role even when payment has lapsed, since isPremiumUser ignores
        // payment validity; otherwise only the flag set by setAqiEnabled counts.
        return aqiEnabled || isPremiumUser();
    }

    public void setAqiEnabled(boolean aqiEnabled) {
        this.aqiEnabled = aqiEnabled;
    }

    public boolean isAnalyticsEnabled() {
        return true;
    }

    public boolean shouldCheckOptIn() {
        // The opt-in and premium option flags live in memory only: they start as true, true and
        // false, are not persisted, and clear leaves them as they are.
        return checkOptIn;
    }

    public void setCheckOptIn(boolean checkOptIn) {
        this.checkOptIn = checkOptIn;
    }

    public boolean showPremiumOption() {
        return premiumOption;
    }

    public void setShowPremiumOption(boolean premiumOption) {
        this.premiumOption = premiumOption;
    }

    public boolean isOptInPending() {
        return optInPending;
    }

    public void setOptInPending(boolean optInPending) {
        this.optInPending = optInPending;
    }

    // Possible subscription states the user can be in
    public enum SubscriptionState {
        /**
         * Returned for every role other than premium.
         */
        MOBILE_USER,
        FREE_TRIAL,
        SUBSCRIBED,
        GRACE_PERIOD,
        ON_HOLD,
        PAUSED,
        CANCELED,
        EXPIRED
    }
}
