/*
 * Builds the HTTP requests the app sends to its backend and turns raw replies into ApiResponse
 * objects. Each request method picks a Method constant, whose getUrl joins one of three base hosts
 * with an endpoint path. It then fills a string parameter map, or for the avatar a named byte
 * part, and hands the Volley method id, the constant's ordinal, the URL and the payload to a new
 * ApiRequest with the caller's grouping tag and listener. The class keeps no state. On the reply
 * side, getApiResponseType classifies a reply by network presence, HTTP status and error text, and
 * the two getProcessed methods use that class to parse the body with Gson.
 */
package com.ixlevik.air.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.ixlevik.air.api.model.Language;
import com.ixlevik.air.api.model.Thresholds;
import com.ixlevik.air.api.model.UserData;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.models.UserRole;
import com.ixlevik.air.net.ApiRequest2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.state.ViewUtils;
import app.ui.state.DateUtils;

import app.devicesetup2.Logger;

// Request methods are Volley ids: 0 GET, 1 POST, 2 PUT.
public class Api {

    /**
     * Compared case-insensitively against the error text in getApiResponseType, so a body of
     * exactly this word maps to TOKEN_UNAUTHORIZED even when the status code is not 401.
     */
    public static final String RESPONSE_UNAUTHORIZED = "Unauthorized";
    /**
     * Matched like RESPONSE_UNAUTHORIZED, but only after the 401 test, so a 401 whose text is this
     * word still counts as unauthorized.
     */
    public static final String RESPONSE_FORBIDDEN = "Forbidden";
    /**
     * Checked last of the three token texts; it maps to TOKEN_CONFLICT only when neither the 401
     * nor the 403 branch matched first.
     */
    public static final String RESPONSE_CONFLICT = "Conflict";

    /**
     * Value of ApiObject.getStatus() that getProcessedResponse treats as a failed call; any other
     * status, or a null one, counts as success.
     */
    public final static int RESULT_ERROR = 2;

    /**
     * Prepended to exactly three paths (USER_SETTINGS, THRESHOLDS_DEFAULT and THRESHOLDS_DEVICE);
     * the trailing slash here is what separates it from the endpoint name.
     */
    public static final String API_VERSION = "wtvsRh/";

    /**
     * Returns an empty map for a null user or one without tokens; otherwise it sets a single
     * Authorization header made of "Bearer " plus the value of getRefreshTokenReturn().
     */
    public static Map<String, String> buildHeaders(UserKotlin user) {
        Map<String, String> headers = new HashMap<>();
        if (user != null && user.hasTokens())
            headers.put("Authorization", "Bearer " + user.getRefreshTokenReturn());
        return headers;
    }

    /**
     * Endpoint identifiers. Because request builders pass ordinal() to ApiRequest, inserting or
     * reordering constants changes the integer handed over for every constant after the change.
     */
    public enum Method {
        USER_REFRESH_TOKEN,
        USER_CONFIG,
        USER_EDIT_DATA,
        USER_DATA,
        USER_AVATAR,
        USER_SET_AVATAR,
        USER_FORGOT_PASSWORD,
        USER_RESET_PASSWORD,
        USER_CHANGE_PASSWORD,
        USER_LANGUAGES,
        USER_SETTINGS,
        USER_SET_SETTINGS,
        USER_CHANGE_EMAIL,
        USER_CONFIRM_CHANGE_EMAIL,

        DEVICE_GET_DETAILS,
        DEVICE_SAVE_DETAILS,
        DEVICE_SAVE_CORPORATE,
        DEVICE_EDIT_DETAILS,
        DEVICE_TIMEZONES,
        DEVICE_ROOMS,
        DEVICE_TRANSFER_OWNER,

        SHARE_TO_LIST,
        SHARE_TO_LIST_BIZ,
        SHARE_DEVICE,
        SHARE_DEVICE_SUPERADMIN,
        SHARE_DEVICE_ADMIN,
        SHARE_UNSHARE_DEVICE,
        SHARE_UNSHARE_DEVICE_SUPERADMIN,
        SHARE_UNSHARE_DEVICE_ADMIN,

        THRESHOLDS_DEFAULT,
        THRESHOLDS_DEVICE,
        THRESHOLDS_DEVICE_EDIT,

        SHOP_VERIFY_SUBSCRIPTION,

        PUSH_SET_DEVICE,
        PUSH_TEST,

        INTEGRATE_IFTTT_USERTOKEN,

        WIFI_CHECK_PORT,

        SEND_FEEDBACK,

        CONTRACTOR_LIST,
        PARTNERS_BY_DEVICE,
        PARTNER_ASSIGN_DEVICE,
        PARTNER_UNSHARE_DEVICE,
        SYNC_GOOGLE;

        /**
         * Maps a constant to its endpoint path relative to the base host; USER_AVATAR and
         * USER_SET_AVATAR share one path and differ only in the HTTP method their builders use.
         */
        private static String getPath(Method method) {
            switch (method) {
                case SYNC_GOOGLE: {
                    return "syncgoogle";
                }
                case USER_REFRESH_TOKEN: {
                    return "renewusertoken";
                }
                case USER_CONFIG: {
                    return "user";
                }
                case USER_EDIT_DATA: {
                    return "edituserdata";
                }
                case USER_DATA: {
                    return "getuserdata";
                }
                case USER_AVATAR:
                case USER_SET_AVATAR: {
                    return "useravatar";
                }
                case USER_FORGOT_PASSWORD: {
                    return "forgetpw";
                }
                case USER_RESET_PASSWORD: {
                    return "resetpw";
                }
                case USER_CHANGE_PASSWORD: {
                    return "changepw";
                }
                case USER_LANGUAGES: {
                    return "languagelist";
                }
                case USER_SETTINGS: {
                    // Reading settings uses the prefixed path while USER_SET_SETTINGS below writes
                    // to the bare name, so the two constants are not interchangeable.
                    return API_VERSION + "usersettings";
                }
                case USER_SET_SETTINGS: {
                    return "usersettings";
                }
                case USER_CHANGE_EMAIL: {
                    return "renameun";
                }
                case USER_CONFIRM_CHANGE_EMAIL: {
                    return "confirmrename";
                }
                case DEVICE_GET_DETAILS: {
                    return "getdevicedetails";
                }
                case DEVICE_SAVE_DETAILS: {
                    return "savedeviceconsumer";
                }
                case DEVICE_SAVE_CORPORATE: {
                    // These two paths carry an extra directory segment; requestDeviceSaveDetails
                    // chooses between them and DEVICE_SAVE_DETAILS.
                    return "test/savecorporatedevice";
                }
                case DEVICE_EDIT_DETAILS: {
                    return "test/editdevicedetails";
                }
                case DEVICE_TIMEZONES: {
                    return "gettimezones";
                }
                case DEVICE_ROOMS: {
                    return "getlocationtypes";
                }
                case DEVICE_TRANSFER_OWNER: {
                    return "transferowner";
                }
                case SHARE_TO_LIST: {
                    return "sharetolist";
                }
                case SHARE_TO_LIST_BIZ: {
                    return "sharetolistbiz";
                }
                case SHARE_DEVICE: {
                    return "autosharedevice";
                }
                case SHARE_DEVICE_SUPERADMIN: {
                    return "sharedevicesa";
                }
                case SHARE_DEVICE_ADMIN: {
                    return "sharedeviceadmin";
                }
                case SHARE_UNSHARE_DEVICE: {
                    return "unsharedevice";
                }
                case SHARE_UNSHARE_DEVICE_SUPERADMIN: {
                    return "unsharedevicesa";
                }
                case SHARE_UNSHARE_DEVICE_ADMIN: {
                    return "unsharedeviceadmin";
                }
                case THRESHOLDS_DEFAULT: {
                    return API_VERSION + "thresholddefault";
                }
                case THRESHOLDS_DEVICE: {
                    return API_VERSION + "getdevicethreshold";
                }
                case THRESHOLDS_DEVICE_EDIT: {
                    return "thresholdupdateall";
                }
                case SHOP_VERIFY_SUBSCRIPTION: {
                    return "verifyreceipt";
                }
                case PUSH_SET_DEVICE: {
                    return "pushdevicecontrol";
                }
                case PUSH_TEST: {
                    return "pushtest";
                }
                case INTEGRATE_IFTTT_USERTOKEN: {
                    return "ifttttoken";
                }
                case SEND_FEEDBACK: {
                    return "sendfeedback";
                }
                case CONTRACTOR_LIST: {
                    return "contractorlist";
                }
                case PARTNERS_BY_DEVICE: {
                    return "partnerdeviceinfo";
                }
                case PARTNER_ASSIGN_DEVICE: {
                    return "assigndevices";
                }
                case PARTNER_UNSHARE_DEVICE: {
                    return "rejectrequest";
                }
            }
            // Reached only by a constant with no case above.
            return "";
        }

        /**
         * Picks the base host: SYNC_GOOGLE has its own host, USER_REFRESH_TOKEN and USER_CONFIG
         * share another, and every other constant uses the default host, whose base already ends
         * in a path segment. The method then appends "/" and getPath, so DEVICE_ROOMS becomes the
         * default base, a slash and "getlocationtypes".
         */
        public static String getUrl(Method method) {
            String url;

            switch (method) {
                case SYNC_GOOGLE: {
                    url = "https://dev.airmonitor.example";
                    break;
                }
                case USER_REFRESH_TOKEN:
                case USER_CONFIG: {
                    url = "https://auth.airmonitor.example";
                    break;
                }
                default: {
                    url = "https://api.airmonitor.example/v1";
                    break;
                }
            }

            return url + "/" + getPath(method);
        }
    }

    /**
     * GET with no parameters or parts; only the grouping tag and listener vary between calls.
     */
    public static ApiRequest requestUserConfig(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_CONFIG;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Short form of the PUT user-data update. Username is always sent, and language only when
     * non-empty, after Language.getApiCode converts it to the code the server expects.
     */
    public static ApiRequest requestUserEditData(String username, String language, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_EDIT_DATA;
        Map<String, String> params = new HashMap<>();
        params.put("username", username);

        // Null and "" are both skipped, so this call cannot clear the stored language.
        if (language != null && !language.isEmpty())
            params.put("language", Language.getApiCode(language));
        return new ApiRequest(
                2,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Full profile update over PUT. Username, given name, last name and location are always put,
     * even when null, while language, birthday and gender are added only when present.
     */
    public static ApiRequest requestUserEditData(String username, String firstname, String lastname, String address, Calendar birthday, UserData.Gender gender, String language, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_EDIT_DATA;
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("givenname", firstname);
        params.put("lastname", lastname);
        params.put("location", address);
        if (language != null && !language.isEmpty())
            params.put("language", Language.getApiCode(language));
        if (birthday != null)
            params.put("birthday", DateUtils.formatWithPattern(birthday, "yyyy-MM-dd"));
        if (gender != null)
            params.put("gender", gender.getCode());

        return new ApiRequest(
                2,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestUserData(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_DATA;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Same GET shape as requestUserData, but it calls the ApiRequest constructor that takes the
     * extra RequestQueue argument before the grouping tag.
     */
    public static ApiRequest requestUserGetAvatar(RequestQueue glideLoader, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_AVATAR;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                glideLoader,
                groupingTag,
                responseListener);
    }

    /**
     * POST whose body is a single byte part keyed "avatar", with a fixed file name and a JPEG
     * content type; the caller must supply JPEG bytes, since no conversion happens here.
     */
    public static ApiRequest requestUserSetAvatar(byte[] image, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_SET_AVATAR;
        Map<String, ApiRequest2.ByteDataPart> dataParts = new HashMap<>();
        dataParts.put("avatar", new ApiRequest2.ByteDataPart("user_picture.jpg", image, "image/jpeg"));
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                null,
                dataParts,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Only the salted hash from ApiHelper.getHashedPassword is put in the map, never the plain
     * password. The salt must match the one the server uses or the stored hash will not verify.
     * The key spelling "userName" differs from the "username" used elsewhere.
     */
    public static ApiRequest requestUserResetPassword(String resetId, String username, String newPassword, String salt, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_RESET_PASSWORD;
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        String hashedPassword = ApiHelper.getHashedPassword(newPassword, salt);
        params.put("newPassword", hashedPassword);
        params.put("resetId", resetId);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestUserLanguages(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_LANGUAGES;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Reads settings from the prefixed path; writes go through requestUserSetSettings to the
     * unprefixed one.
     */
    public static ApiRequest requestUserGetSettings(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_SETTINGS;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Sends one setting per call as a type/value pair, so changing several settings takes several
     * requests.
     */
    public static ApiRequest requestUserSetSettings(String key, String value, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_SET_SETTINGS;
        Map<String, String> params = new HashMap<>();
        params.put("type", key);
        params.put("value", value);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Despite the parameter name, the value is sent under the key "email";
     * requestUserConfirmChangeEmail then completes the change with the code the user receives.
     */
    public static ApiRequest requestUserChangeEmail(String username, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_CHANGE_EMAIL;
        Map<String, String> params = new HashMap<>();
        params.put("email", username);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestUserConfirmChangeEmail(String email, String code, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.USER_CONFIRM_CHANGE_EMAIL;
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("code", code);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Uses POST with the device MAC address sent as "serialNumber", the same key the other device
     * and threshold builders use.
     */
    public static ApiRequest requestDeviceGetDetails(String macAddress, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.DEVICE_GET_DETAILS;
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestDeviceGetRoomTypes(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.DEVICE_ROOMS;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Chooses the endpoint from two flags but always sends the same five parameters.
     */
    public static ApiRequest requestDeviceSaveDetails(
            boolean newDevice, boolean isCorporate, String macAddress, String deviceTitle,
            int roomId, int floorId, String location,
            Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method;
        // For a new device, isCorporate selects DEVICE_SAVE_CORPORATE or DEVICE_SAVE_DETAILS; for
        // an existing device, isCorporate is ignored and DEVICE_EDIT_DETAILS is used.
        if (newDevice) {
            if (isCorporate)
                method = Method.DEVICE_SAVE_CORPORATE;
            else
                method = Method.DEVICE_SAVE_DETAILS;
        } else {
            method = Method.DEVICE_EDIT_DETAILS;
        }

        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        params.put("deviceName", deviceTitle);
        // Numeric ids are sent as decimal strings, so roomId 3 and floorId -1 become "3" and "-1".
        params.put("roomTypeId", String.valueOf(roomId));
        params.put("floor", String.valueOf(floorId));
        params.put("location", location);

        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestDeviceGetTimezones(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.DEVICE_TIMEZONES;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * POST naming the device by serial number and the new owner by email; no check is made here
     * that either value is non-empty.
     */
    public static ApiRequest requestDeviceTransferOwner(
            String macAddress, String email,
            Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.DEVICE_TRANSFER_OWNER;

        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        params.put("email", email);

        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestShareToList(boolean hasCorporate, String macAddress, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        // Corporate accounts use the sharetolistbiz endpoint and all others use sharetolist; the
        // parameters are the same for both.
        Method method = hasCorporate ? Method.SHARE_TO_LIST_BIZ : Method.SHARE_TO_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestShareDevice(UserRole userRole, String username, String macAddress, boolean enablePush, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method;
        // Switching on a null userRole throws NullPointerException, so callers must always pass a
        // role. Any role other than SUPERADMIN or ADMIN falls to the plain share endpoint.
        switch (userRole) {
            case SUPERADMIN: {
                method = Method.SHARE_DEVICE_SUPERADMIN;
                break;
            }
            case ADMIN: {
                method = Method.SHARE_DEVICE_ADMIN;
                break;
            }
            default: {
                method = Method.SHARE_DEVICE;
                break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("serialNumber", macAddress);
        // The boolean is sent as "1" or "0", not "true" or "false".
        params.put("notification", String.valueOf(enablePush ? 1 : 0));
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestShareUnshareDevice(UserRole userRole, String username, String macAddress, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method;
        // Same role mapping as requestShareDevice, again throwing on a null role, but with no
        // notification flag.
        switch (userRole) {
            case SUPERADMIN: {
                method = Method.SHARE_UNSHARE_DEVICE_SUPERADMIN;
                break;
            }
            case ADMIN: {
                method = Method.SHARE_UNSHARE_DEVICE_ADMIN;
                break;
            }
            default: {
                method = Method.SHARE_UNSHARE_DEVICE;
                break;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("serialNumber", macAddress);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Reads the stored thresholds of one device by serial number over POST.
     */
    public static ApiRequest requestThresholdsDevice(String macAddress, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.THRESHOLDS_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    public static ApiRequest requestThresholdsDefault(String macAddress, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.THRESHOLDS_DEFAULT;
        Map<String, String> params = new HashMap<>();
        // With a null MAC address the map is sent empty rather than null, so the request still
        // goes out as a POST with no fields.
        if (macAddress != null)
            params.put("serialNumber", macAddress);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Sends every threshold at once. The 18 base keys cover nine quantities as min/max pairs, and
     * the flag adds 12 more keys for six further quantities, 30 in total. Note the flag comes
     * after the listener in the parameter list.
     */
    public static ApiRequest requestThresholdsDeviceEdit(String macAddress, Thresholds thresholds, Object groupingTag, ApiRequest.ResponseListener responseListener, boolean isExtendedThresholdsEnabled) {
        Method method = Method.THRESHOLDS_DEVICE_EDIT;
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", macAddress);
        // Every getter in this block must return a non-null range, or the call throws before any
        // request is built. Each bound is turned into text by ViewUtils.formatThreshold.
        params.put("tmin", ViewUtils.formatThreshold(thresholds.getTemp().getMin()));
        params.put("tmax", ViewUtils.formatThreshold(thresholds.getTemp().getMax()));
        params.put("hmin", ViewUtils.formatThreshold(thresholds.getHumidity().getMin()));
        params.put("hmax", ViewUtils.formatThreshold(thresholds.getHumidity().getMax()));
        params.put("pmin", ViewUtils.formatThreshold(thresholds.getPressure().getMin()));
        params.put("pmax", ViewUtils.formatThreshold(thresholds.getPressure().getMax()));
        params.put("dmin", ViewUtils.formatThreshold(thresholds.getDust().getMin()));
        params.put("dmax", ViewUtils.formatThreshold(thresholds.getDust().getMax()));
        params.put("vmin", ViewUtils.formatThreshold(thresholds.getVoc().getMin()));
        params.put("vmax", ViewUtils.formatThreshold(thresholds.getVoc().getMax()));
        params.put("comin", ViewUtils.formatThreshold(thresholds.getCo().getMin()));
        params.put("comax", ViewUtils.formatThreshold(thresholds.getCo().getMax()));
        params.put("co2min", ViewUtils.formatThreshold(thresholds.getCo2().getMin()));
        params.put("co2max", ViewUtils.formatThreshold(thresholds.getCo2().getMax()));
        params.put("omin", ViewUtils.formatThreshold(thresholds.getOzone().getMin()));
        params.put("omax", ViewUtils.formatThreshold(thresholds.getOzone().getMax()));
        params.put("no2min", ViewUtils.formatThreshold(thresholds.getNo2().getMin()));
        params.put("no2max", ViewUtils.formatThreshold(thresholds.getNo2().getMax()));

        // The extended getters are called only when the flag is set, so their ranges may be null
        // while it is false; the server then receives only the 18 base keys.
        if (isExtendedThresholdsEnabled)
            params.put("pm1min", ViewUtils.formatThreshold(thresholds.getPm1().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("pm1max", ViewUtils.formatThreshold(thresholds.getPm1().getMax()));
        if (isExtendedThresholdsEnabled)
            params.put("pm4min", ViewUtils.formatThreshold(thresholds.getPm4().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("pm4max", ViewUtils.formatThreshold(thresholds.getPm4().getMax()));
        if (isExtendedThresholdsEnabled)
            params.put("pm10min", ViewUtils.formatThreshold(thresholds.getPm10().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("pm10max", ViewUtils.formatThreshold(thresholds.getPm10().getMax()));
        if (isExtendedThresholdsEnabled)
            params.put("ch2omin", ViewUtils.formatThreshold(thresholds.getCh2o().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("ch2omax", ViewUtils.formatThreshold(thresholds.getCh2o().getMax()));
        if (isExtendedThresholdsEnabled)
            params.put("lightmin", ViewUtils.formatThreshold(thresholds.getLight().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("lightmax", ViewUtils.formatThreshold(thresholds.getLight().getMax()));
        if (isExtendedThresholdsEnabled)
            params.put("soundmin", ViewUtils.formatThreshold(thresholds.getSound().getMin()));
        if (isExtendedThresholdsEnabled)
            params.put("soundmax", ViewUtils.formatThreshold(thresholds.getSound().getMax()));

        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Registers or unregisters push delivery for this install. Active is "1" or "0", the device id
     * tag comes from ViewUtils.buildAndroidIdTag, and the platform is fixed to "android".
     */
    public static ApiRequest requestPushSetDevice(Context context, boolean enable, String firebaseToken, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.PUSH_SET_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("token", firebaseToken);
        params.put("active", String.valueOf(enable ? 1 : 0));
        params.put("pushdeviceid", ViewUtils.buildAndroidIdTag(context));
        params.put("type", "android");
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Every field is a fixed literal: level "1", type "99", a set message and a hard-coded serial
     * number. No argument changes the payload.
     */
    public static ApiRequest requestPushTest(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.PUSH_TEST;
        Map<String, String> params = new HashMap<>();
        params.put("level", String.valueOf(1));
        params.put("type", String.valueOf(99));
        params.put("message", "Push Message");
        params.put("serialNumber", "54ff70067270545742431067");
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * GET with no parameters; the response handling belongs to the listener.
     */
    public static ApiRequest requestIntegrateIftttUserToken(Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.INTEGRATE_IFTTT_USERTOKEN;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * The email argument is sent under the key "error" and the MAC address under "macAddress". The
     * description is added only for a non-empty message.
     */
    public static ApiRequest sendFeedback(String macAddress, String email, String message, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.SEND_FEEDBACK;
        Map<String, String> params = new HashMap<>();
        params.put("macAddress", macAddress);
        params.put("error", email);
        if (message != null && !message.isEmpty())
            params.put("description", new String(message.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * GET using the constructor with the extra RequestQueue argument, like requestUserGetAvatar.
     */
    public static ApiRequest requestContractorList(RequestQueue glideLoader, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.CONTRACTOR_LIST;
        return new ApiRequest(
                0,
                method.ordinal(),
                Method.getUrl(method),
                null,
                null,
                null,
                glideLoader,
                groupingTag,
                responseListener);
    }

    /**
     * Each filter is optional and added only when non-null, so any mix of device, user and
     * contractor can be queried. The device goes under "macAddress" here, not "serialNumber", and
     * "ContractorName" is capitalized.
     */
    public static ApiRequest requestPartnerDeviceInfo(String serialNumber, String username, String contractorName, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.PARTNERS_BY_DEVICE;
        Map<String, String> params = new HashMap<>();
        if (serialNumber != null)
            params.put("macAddress", serialNumber);
        if (username != null)
            params.put("email", username);
        if (contractorName != null)
            params.put("ContractorName", contractorName);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * The only builder whose URL uses the SYNC_GOOGLE base host; it posts the email alone.
     */
    public static ApiRequest requestSyncGoogleHome(String email, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.SYNC_GOOGLE;
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Packs email, contractor and the serial list into one JSON object and sends its text as the
     * single form field "json". On Android, JSONObject.put with a null value removes the key, so a
     * null email or contractor is simply left out.
     */
    public static ApiRequest requestPartnerAssignDevice(String email, String contractorName, List<String> serialNumbers, Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.PARTNER_ASSIGN_DEVICE;
        Map<String, String> params = new HashMap<>();
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("ContractorName", contractorName);
            json.put("macAddress", new JSONArray(serialNumbers));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("json", json.toString());
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Maps to the rejectrequest path and sends the device as "serialNumber", while
     * requestPartnerDeviceInfo uses "macAddress" for the same value. All three fields are put even
     * when null.
     */
    public static ApiRequest requestUnSharePartnerDevice(
            String serialNumber, String username, String contractorName,
            Object groupingTag, ApiRequest.ResponseListener responseListener) {
        Method method = Method.PARTNER_UNSHARE_DEVICE;
        Map<String, String> params = new HashMap<>();
        params.put("serialNumber", serialNumber);
        params.put("email", username);
        params.put("ContractorName", contractorName);
        return new ApiRequest(
                1,
                method.ordinal(),
                Method.getUrl(method),
                params,
                null,
                null,
                groupingTag,
                responseListener);
    }

    /**
     * Without a network response the result is always CONNECTION_ERROR. Otherwise the tests run in
     * order: 401, then 403, then 409, each also matched by its error word. Anything else,
     * including a normal 200 reply, becomes API_ERROR, which the getProcessed methods treat as
     * "parse the body".
     */
    public static ApiResponse.Type getApiResponseType(boolean isNetworkResponse, int statusCode, String error) {
        ApiResponse.Type onFailType;
        if (isNetworkResponse) {
            // When statusCode is 401, short-circuit evaluation skips the string test. For any
            // other code, a null error throws NullPointerException, so network callers must pass
            // non-null text.
            if (statusCode == 401 || error.equalsIgnoreCase(RESPONSE_UNAUTHORIZED))
                onFailType = ApiResponse.Type.TOKEN_UNAUTHORIZED;
            else if (statusCode == 403 || error.equalsIgnoreCase(RESPONSE_FORBIDDEN))
                onFailType = ApiResponse.Type.TOKEN_FORBIDDEN;
            else if (statusCode == 409 || error.equalsIgnoreCase(RESPONSE_CONFLICT))
                onFailType = ApiResponse.Type.TOKEN_CONFLICT;
            else
                onFailType = ApiResponse.Type.API_ERROR;
        } else {
            onFailType = ApiResponse.Type.CONNECTION_ERROR;
        }
        return onFailType;
    }

    /**
     * Parses one object only when the classified type is API_ERROR, which also covers ordinary
     * replies. classForObject must produce an ApiObject, or the cast throws and is caught below.
     */
    public static ApiResponse getProcessedResponse(boolean isNetworkResponse, int statusCode, String errorOrResponse, Class<?> classForObject) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.type = Api.getApiResponseType(isNetworkResponse, statusCode, errorOrResponse);
        if (apiResponse.type == ApiResponse.Type.API_ERROR) {
            try {
                // If Gson returns null or the cast fails, the getMessage call below throws. The
                // catch then logs it and leaves the type at API_ERROR.
                apiResponse.responseObject = (ApiObject) new Gson().fromJson(errorOrResponse, classForObject);
                apiResponse.message = ((ApiObject) apiResponse.responseObject).getMessage();
                // The decision rests on getStatus(). A status equal to RESULT_ERROR (2) keeps
                // API_ERROR, while any other status, or a null one, yields SUCCESS. A body whose
                // status is 2 therefore fails even though the HTTP call went through.
                if (apiResponse.responseObject != null && ((ApiObject) apiResponse.responseObject).getStatus() != null && ((ApiObject) apiResponse.responseObject).getStatus() == Api.RESULT_ERROR)
                    apiResponse.type = ApiResponse.Type.API_ERROR;
                else
                    apiResponse.type = ApiResponse.Type.SUCCESS;
            } catch (Exception e) {
                // On a parse failure, message and responseObject may be left unset or null, so
                // listeners should check the type before reading them.
                Logger.error(Api.class, e);
            }
        } else {
            try {
                // For token and connection errors the body is still tried as an ApiObject to
                // extract a readable message, and the raw text is used when that fails;
                // responseObject is never set on this path.
                apiResponse.message = ((ApiObject) new Gson().fromJson(errorOrResponse, classForObject)).getMessage();
            } catch (Exception e) {
                apiResponse.message = errorOrResponse;
            }
        }
        // Set on every path, including connection errors, where it is whatever statusCode the
        // caller passed.
        apiResponse.httpStatus = statusCode;
        return apiResponse;
    }

    /**
     * List version of getProcessedResponse. responseObject starts as an empty ArrayList, so
     * listeners always get a non-null list, even on failure.
     */
    public static ApiResponse getProcessedResponseList(boolean isNetworkResponse, int statusCode, String errorOrResponse, Class<?> classForObject) {
        ApiResponse apiResponse = new ApiResponse<>();
        apiResponse.responseObject = new ArrayList<>();
        apiResponse.type = Api.getApiResponseType(isNetworkResponse, statusCode, errorOrResponse);
        if (apiResponse.type == ApiResponse.Type.API_ERROR) {
            try {
                // Success here means only that every element parsed; unlike the single-object
                // version, no per-item status is checked. An empty array "[]" yields an empty list
                // and SUCCESS.
                JSONArray jsonArray = new JSONArray(errorOrResponse);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String obj = jsonArray.get(i).toString();
                    // A JSON null element, or the string "null", adds a null entry, so list
                    // positions stay aligned with the array; a body of a null followed by one
                    // object gives a two-item list whose first entry is null.
                    if (obj.equals("\"null\"") || obj.equals("null"))
                        ((List) apiResponse.responseObject).add(null);
                    else {
                        // A non-object element such as a number makes getJSONObject throw. The
                        // whole parse then falls to the catch, and the list keeps only the items
                        // added before it.
                        ApiObject dev = (ApiObject) new Gson().fromJson(String.valueOf(jsonArray.getJSONObject(i)), classForObject);
                        // A null Gson result is skipped rather than stored, which shortens the
                        // list; unlike the null entries above, it does not keep array positions.
                        if (dev != null)
                            ((List) apiResponse.responseObject).add(dev);
                    }
                }
                // Reached only when every element parsed.
                apiResponse.type = ApiResponse.Type.SUCCESS;
            } catch (Exception e) {
                try {
                    // The body may be a single error object instead of an array, so its message is
                    // tried here. Any failure is ignored so that both log calls below still run.
                    apiResponse.message = ((ApiObject) new Gson().fromJson(errorOrResponse, classForObject)).getMessage();
                } catch (Exception ignored) {
                }
                Logger.error(Api.class, e);
                Logger.logError(Api.class, null, errorOrResponse);
            }
        } else {
            // For non-API_ERROR types the raw text becomes the message without any parse attempt,
            // unlike getProcessedResponse; the list stays empty.
            apiResponse.message = errorOrResponse;
        }
        // Recorded on every path, so listeners can tell an empty success from a failed call by
        // reading httpStatus together with the type.
        apiResponse.httpStatus = statusCode;
        return apiResponse;
    }
}
