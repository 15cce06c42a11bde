/*
 * Builds string-keyed parameter maps for analytics events. The title and error builders add only
 * the non-null text fields they are given, plus a deviceInfo entry holding ApiRequest2's user
 * agent for the context. The ForUser variants and the chart builder first set the analytics user
 * id to the current username from AppPrefs. The ForUser variants then delegate to the plain
 * builders.
 */
package app.cache;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.ixlevik.air.data.remote.response.ConsumerDataResponse;
import com.ixlevik.air.net.ApiRequest2;
import com.ixlevik.air.ui.charts.ChartActivity;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsParams {

    public static Map<String, String> buildErrorParams(Context context, String errorTitle) {

        Map<String, String> params = new HashMap<>();
        if (errorTitle != null) {
            params.put("errorTitle", errorTitle);
        }
        // deviceInfo is added on every call, so a null title still gives a one-entry map.
        params.put("deviceInfo",ApiRequest2.getUserAgent(context));
        return params;
    }

    public static Map<String, String> buildTitledParams(Context context, String title, String uhooAp, String targetWiFi) {

        Map<String, String> params = new HashMap<>();
        if (title != null ) {
            params.put("title", title);
        }
        if (uhooAp != null ) {
            params.put("uHooAP", uhooAp);
        }
        if (targetWiFi != null ) {
            params.put("targetWiFi", targetWiFi);
        }
        params.put("deviceInfo",ApiRequest2.getUserAgent(context));
        return params;
    }

    public static Map<String, String> buildChartParams(Context context,
                                       ConsumerDataResponse.ConsumerDevice device,
                                       ConsumerDataResponse.ConsumerDevice.NewDeviceData data,
                                       ChartActivity.Companion.Range range,
                                       Boolean fromRefresh) {

        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(context));

        Map<String, String> params = new HashMap<>();
        // A null device or data is recorded as the text "null" rather than skipped, but range and
        // fromRefresh are dereferenced directly and must not be null.
        params.put("device", device == null ? "null" : device.toString());
        params.put("data", data == null ? "null" : data.toString());
        params.put("range", range.toString());
        params.put("fromRefresh", fromRefresh.toString());

        return params;
    }


    public static Map<String, String> buildErrorParamsForUser(Context context, String errorTitle) {
        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(context));
        return buildErrorParams(context, errorTitle);
    }

    public static Map<String, String> buildParamsForUser(Context context, String title, String uhooAp, String targetWiFi) {
        FlurryAgent.setUserId(AppPrefs.getCurrentUsername(context));
        return buildTitledParams(context, title, uhooAp, targetWiFi);
    }
}
