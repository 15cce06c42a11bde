/*
 * Wraps Volley request queues for the app's REST calls and recovers when the server rejects a
 * token. queueRequest and queueAuthorizedRequest copy an ApiRequest into an ApiRequest2 whose
 * callback runs onApiRequestResponse; the authorized path also adds the user-agent and the cached
 * user's auth headers each time the request is sent. On a token error the request's queue is
 * stopped, mIsRequestsStopped is set and a RefreshTokenRequest is created. When that succeeds,
 * updateUser stores the new tokens and either restarts the queues and requeues the original
 * request, or first calls verifyPremium for premium users whose subscription looks expired or in
 * trial. restartRequestQueue resets the shared flags and builds a fresh default queue.
 */
package com.ixlevik.air.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.HttpStack;
import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.data.remote.response.VerifySubscriptionResponse;
import com.ixlevik.air.net.ApiRequest2;
import com.uhooair.R;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.cache.UserSessionStore;
import app.devicesetup2.Logger;
import app.net.HttpStackAdapter;
import app.ui.state.AesEncryptor;

/**
 * This class provides methods for interacting with the Rest API.
 * Calling the {@link #queueRequest(ApiRequest)} method will queue the request.
 *
 */
public class ApiHelper {

    /**
     * Folder under the app cache directory that holds Volley's disk cache.
     */
    private static final String DEFAULT_API_CACHE_DIR = "api_cache";

    /**
     * Default queue, given to any ApiRequest that has no queue of its own when it is first queued.
     */
    private RequestQueue mRequestQueue;
    private Context mContext;
    /**
     * Read when headers are built and when responses arrive, so refreshed tokens saved here reach
     * later requests.
     */
    private UserSessionStore mCache;

    /**
     * Non-null from the start of a token refresh until updateUser, verifyPremium or
     * restartRequestQueue clears it.
     */
    private RefreshTokenRequest mUserRefreshTokenRequest;
    /**
     * Set on a token error; while true, both queue methods return false without queuing anything.
     */
    private boolean mIsRequestsStopped;



    public ApiHelper(Context context, UserSessionStore cache) {

        this.mContext = context;
        this.mCache = cache;
        // Needs mContext assigned first, because createNewRequestQueue reads it.
        restartRequestQueue();

        // map request method codes to their names
        methodMapping.clear();
        methodMapping.put(Request.Method.DEPRECATED_GET_OR_POST, "DEPRECATED_GET_OR_POST");
        methodMapping.put(Request.Method.GET, "GET");
        methodMapping.put(Request.Method.POST, "POST");
        methodMapping.put(Request.Method.PUT, "PUT");
        methodMapping.put(Request.Method.DELETE, "DELETE");
        methodMapping.put(Request.Method.HEAD, "HEAD");
        methodMapping.put(Request.Method.OPTIONS, "OPTIONS");
        methodMapping.put(Request.Method.TRACE, "TRACE");
        methodMapping.put(Request.Method.PATCH, "PATCH");
    }

    /**
     * Builds a started queue whose disk cache lives in api_cache and whose HTTP stack is an
     * SslHttpStack loaded from a raw keystore resource, then adds a ClearCacheRequest on that same
     * directory so the new queue starts with an empty cache.
     */
    public static RequestQueue createNewRequestQueue(Context context) {
        File cacheDir = new File(context.getCacheDir(), DEFAULT_API_CACHE_DIR);
        DiskBasedCache cache = new DiskBasedCache(cacheDir);
        InputStream ksStream = context.getResources().openRawResource(R.raw.api2v1);
        app.net.SslHttpStack sslHttpStack = new app.net.SslHttpStack(ksStream, "KEYSTORE_PASSWORD");
        HttpStackAdapter w = new HttpStackAdapter(sslHttpStack);
        RequestQueue requestQueue = newRequestQueue(context, cacheDir, w);
        ClearCacheRequest clearCacheRequest = new ClearCacheRequest(cache, null);
        requestQueue.add(clearCacheRequest);
        return requestQueue;
    }

    /**
     * Passes the hash from getHashedPassword and the password to AesEncryptor.encryptToHex and
     * returns its hex result, or logs the exception and returns null if encryption throws.
     */
    public static String getEncryptedPassword(String username, String appID, String password) {
        String encodedPassword = getHashedPassword(username, appID);
        try {
            return AesEncryptor.encryptToHex(encodedPassword, password);
        } catch (Exception e) {
            Logger.printTrace(e);
            return null;
        }
    }

    /**
     * Returns the SHA-256 of appID + username + a fixed suffix, encoded as UTF-8, as 64 lowercase
     * hex characters (32 bytes, two digits each).
     */
    public static String getHashedPassword(String username, String appID) {
        String key = appID + username + "@company.example";
        byte[] input;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            input = digest.digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < input.length; i++) {
                // The mask turns the signed byte into 0..255, so byte -1 gives "ff" rather than
                // "ffffffff"; a byte of 10 gives "a", which the next step pads to "0a".
                String hex = Integer.toHexString(input[i] & 0xFF);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked exceptions from the digest or the encoding become unchecked, so callers need
            // no try block.
            throw new RuntimeException(e);
        }
    }

    public static RequestQueue newRequestQueue(Context context, File cacheDir, HttpStack stack) {
        // package info is read but not used
        try {
            String packageName = context.getPackageName();
            int versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // A null stack falls back to Volley's HurlStack.
        HttpStack httpStack = stack == null ? new HurlStack() : stack;
        BasicNetwork network = new BasicNetwork(httpStack);
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
        // start() launches the cache and network dispatchers; requests added to a queue that was
        // never started are not sent.
        requestQueue.start();
        return requestQueue;
    }

    /**
     * Only affects the default queue; requests that were placed on their own queue keep running.
     */
    public void cancelAllRequests(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * Reports a refresh as in progress when one is held and its hasChanged() returns false.
     */
    public boolean isUserRefreshingToken() {
        return mUserRefreshTokenRequest != null && !mUserRefreshTokenRequest.hasChanged();
    }

    /**
     * Returns false only when requests are stopped; a null or canceled request, or a missing
     * cached user, queues nothing and still returns true.
     */
    public boolean queueAuthorizedRequest(final ApiRequest req) {
        if (req != null && !req.isCanceled() && mCache.getUser() != null) {

            ApiRequest2 request = new ApiRequest2(mContext,
                    req.requestMethod,
                    req.requestCode,
                    req.url,
                    req.params,
                    req.byteDataParams,
                    null,
                    req.priority,
                    req.retryPolicy,
                    req.requestTag, (code, success, httpStatusCode, response) -> onApiRequestResponse(req, success, httpStatusCode, response)) {

                // Built at send time, so a request requeued after a refresh carries the newest
                // tokens from mCache.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headerMap = super.getHeaders();
                    // remove magic empty header
                    if (headerMap == null || headerMap.equals(Collections.emptyMap())) {
                        headerMap = new HashMap<>();
                    }
                    headerMap.put("User-agent", ApiRequest2.getUserAgent(mContext));
                    headerMap.putAll(Api.buildHeaders(mCache.getUser()));
                    ApiRequest2.logDetails(req.requestCode + " header", headerMap);
                    return headerMap;
                }
            };

            // Checked after the wrapper is built, so while requests are stopped the wrapper is
            // discarded unsent.
            if (mIsRequestsStopped) {
                return false;
            }
            // Recording the default queue on req lets later token handling stop and restart the
            // same queue this request used.
            if (req.getRequestQueue() == null) {
                req.setRequestQueue(mRequestQueue);
            }

            RequestQueue requestQueue = req.getRequestQueue();
            requestQueue.add(request);
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                Logger.debug("print apiRequest %s", request.getBodyContentType());
            } catch (Exception e) {
                e.printStackTrace();


            }
        }

        return true;
    }

    /**
     * Same flow as queueAuthorizedRequest but without the user check or the auth headers, so it
     * also serves calls made before login.
     */
    public boolean queueRequest(final ApiRequest req) {
        if (req != null && !req.isCanceled()) {
            ApiRequest2 request = new ApiRequest2(mContext,
                    req.requestMethod,
                    req.requestCode,
                    req.url,
                    req.params,
                    req.byteDataParams,
                    null,
                    req.priority,
                    req.retryPolicy,
                    req.requestTag, (code, success, httpStatusCode, response) -> onApiRequestResponse(req, success, httpStatusCode, response));
            if (mIsRequestsStopped) {
                return false;
            }
            if (req.getRequestQueue() == null) {
                req.setRequestQueue(mRequestQueue);
            }
            req.getRequestQueue().add(request);
            try {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();


            }
        }

        return true;
    }

    /**
     * Clears the old queue's cache, swaps in a new queue and resets both flags, so the queue
     * methods accept requests again.
     */
    public void restartRequestQueue() {
        mUserRefreshTokenRequest = null;
        if (mRequestQueue != null) {
            mRequestQueue.getCache().clear();
        }
        mRequestQueue = createNewRequestQueue(mContext);
        mIsRequestsStopped = false;
    }

    /**
     * Success with a body goes to updateUser; each CONNECTION_ERROR creates another refresh for
     * the same request; any other status leaves the queues stopped and mIsRequestsStopped true.
     */
    private void requestUserRefreshTokenForRequest(ApiRequest req) {
        mUserRefreshTokenRequest = new RefreshTokenRequest(mContext, this, (status, refreshTokenResponse) -> {
            if (status == ApiResponse.Type.SUCCESS && refreshTokenResponse != null) {
                updateUser(refreshTokenResponse, req);
            } else if (status == ApiResponse.Type.CONNECTION_ERROR) {
                requestUserRefreshTokenForRequest(req);
            }
        });
    }

    private void updateUser(RefreshToken refreshTokenResponse, ApiRequest req) {
        // Tokens are persisted first, then every returned field is copied onto the cached user and
        // saved through updateUser.
        mCache.saveTokens(refreshTokenResponse.getRefreshToken(), refreshTokenResponse.getToken(), refreshTokenResponse.getGdpr(), refreshTokenResponse.getLanguage());

        UserKotlin user = mCache.getUser();
        user.setRefreshTokenReturn(refreshTokenResponse.getRefreshToken());
        user.setToken(refreshTokenResponse.getToken());
        user.setGdpr(refreshTokenResponse.getGdpr());
        user.setLanguage(refreshTokenResponse.getLanguage());
        user.setRole(refreshTokenResponse.getRole());
        user.setPaymentName(refreshTokenResponse.getPaymentName());
        user.setPaymentExpires(refreshTokenResponse.getPaymentExpires());
        // A null or empty value gives false; otherwise Boolean.parseBoolean, so "TRUE" gives true
        // and "yes" gives false.
        user.setTrialPeriod(refreshTokenResponse.getTrialPeriod() != null && !refreshTokenResponse.getTrialPeriod().isEmpty() ? Boolean.parseBoolean(refreshTokenResponse.getTrialPeriod()) : false);
        user.setProductType(refreshTokenResponse.getProductType());
        user.setSmartAlert(refreshTokenResponse.getSmartAlert() != null ? refreshTokenResponse.getSmartAlert() : false);
        user.setPaymentRenewStatus(refreshTokenResponse.getPaymentRenewStatus());
        user.setPaymentStatus(refreshTokenResponse.getPaymentStatus());
        user.setSystemTime(refreshTokenResponse.getSystemTime());
        // A null or empty billing retry is stored as "0".
        user.setBillingRetry(refreshTokenResponse.getBillingRetry() != null && !refreshTokenResponse.getBillingRetry().isEmpty() ? refreshTokenResponse.getBillingRetry() : "0");

        mCache.updateUser(user);

        long expirationDate = mCache.getUser().getLongPaymentExpires();
        // A null system time counts as 0, so any positive expiry counts as unexpired. Example:
        // expiry 1000 and system time 1200 run verifyPremium; expiry 2000, system time 1200 and no
        // trial requeue at once.
        long systemDate = mCache.getUser().getSystemTime() == null ? 0 : mCache.getUser().getSystemTime();
        boolean trialPeriod = mCache.getUser().getTrialPeriod() == null ? false : mCache.getUser().getTrialPeriod();
        if (mCache.isPremium() && (expirationDate <= systemDate || trialPeriod)) {
            // subscription expired or in trial - verify it
            verifyPremium(req);
        } else {
            // Both queues are restarted because the request's own queue may differ from the
            // default one, and either may have been stopped.
            if (req != null && req.getRequestQueue() != null) {
                req.getRequestQueue().start();
            }
            mRequestQueue.start();
            mIsRequestsStopped = false;
            mUserRefreshTokenRequest = null;
            // requeue the original request
            queueAuthorizedRequest(req);
        }
    }

    /**
     * Uses a new queue of its own, so the check runs while the stopped queues stay stopped. The
     * user is read from preferences, not mCache; with no token nothing is sent and the queues stay
     * stopped. SUCCESS updates the payment fields, restarts the queues and requeues req;
     * CONNECTION_ERROR starts a new token refresh; any other status does nothing.
     */
    private void verifyPremium(ApiRequest req) {
        RequestQueue requestQueue = createNewRequestQueue(mContext);

        UserKotlin user = UserSessionStore.readUserFromPrefs(mContext);
        if (user.getToken() != null) {
            // Method 0 is Volley's GET; the request code is the Api.Method ordinal, matching how
            // other request codes are looked up.
            ApiRequest2 request = new ApiRequest2(mContext, 0,
                    Api.Method.SHOP_VERIFY_SUBSCRIPTION.ordinal(),
                    Api.Method.getUrl(Api.Method.SHOP_VERIFY_SUBSCRIPTION),
                    null, null, null, Request.Priority.IMMEDIATE, null, ApiHelper.this, (code, success, httpStatusCode, response) -> {
                ApiResponse<VerifySubscriptionResponse> apiResponse = Api.getProcessedResponse(success, httpStatusCode, response, VerifySubscriptionResponse.class);
                ApiResponse.Type status = apiResponse.type;
                if (status == ApiResponse.Type.SUCCESS) {
                    VerifySubscriptionResponse verifySubscriptionResponse = apiResponse.responseObject;
                    UserKotlin userKotlin = mCache.getUser();
                    userKotlin.setPaymentName(verifySubscriptionResponse.getPaymentName());
                    userKotlin.setPaymentExpires(verifySubscriptionResponse.getPaymentExpires());
                    userKotlin.setTrialPeriod(verifySubscriptionResponse.getTrialPeriod() != null && !verifySubscriptionResponse.getTrialPeriod().isEmpty() ? Boolean.parseBoolean(verifySubscriptionResponse.getTrialPeriod()) : false);
                    userKotlin.setProductType(verifySubscriptionResponse.getProductType());
                    userKotlin.setPaymentRenewStatus(verifySubscriptionResponse.getPaymentRenewStatus());
                    userKotlin.setSystemTime(verifySubscriptionResponse.getSystemTime());
                    userKotlin.setBillingRetry(verifySubscriptionResponse.getBillingRetry() != null && !verifySubscriptionResponse.getBillingRetry().isEmpty() ? verifySubscriptionResponse.getBillingRetry() : "0");

                    // Saved to both the user record and the payment info before the queues
                    // restart, so the requeued request sees the updated subscription.
                    mCache.saveUser(userKotlin);
                    mCache.updatePaymentInfo(userKotlin);
                    if (req != null && req.getRequestQueue() != null) {
                        req.getRequestQueue().start();
                    }
                    mRequestQueue.start();
                    mIsRequestsStopped = false;
                    mUserRefreshTokenRequest = null;
                    // requeue the original request
                    queueAuthorizedRequest(req);
                } else if (status == ApiResponse.Type.CONNECTION_ERROR) {
                    requestUserRefreshTokenForRequest(req);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headerMap = super.getHeaders();
                    // remove magic empty header
                    if (headerMap == null || headerMap.equals(Collections.emptyMap())) {
                        headerMap = new HashMap<>();
                    }
                    headerMap.put("User-agent", ApiRequest2.getUserAgent(mContext));
                    // Uses the user read from preferences when verifyPremium started, not the
                    // current mCache user.
                    headerMap.putAll(Api.buildHeaders(user));
                    ApiRequest2.logDetails(Api.Method.SHOP_VERIFY_SUBSCRIPTION.ordinal() + " header", headerMap);
                    Logger.info(this, "REFRESH: Token " + (user.getToken() != null ? "<present>" : "null") + " RefreshToken: " + (user.getRefreshTokenReturn() != null ? "<present>" : "null"));

                    return headerMap;
                }
            };
            requestQueue.add(request);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    /**
     * Does nothing when the request has no listener. TOKEN_UNAUTHORIZED with no user or no token
     * calls onApiUnauthorizedResponse and then onApiResponse. The other token cases start a
     * refresh and return, so the listener hears only from the requeued request. Every other type
     * passes straight to onApiResponse.
     */
    private void onApiRequestResponse(ApiRequest request, boolean isSuccessful, int httpStatusCode, String responseString) {
        if (request.listener != null) {
            ApiResponse.Type type = Api.getApiResponseType(isSuccessful, httpStatusCode, responseString);
            // requestCode must be an Api.Method ordinal, or the array lookup throws
            // ArrayIndexOutOfBoundsException.
            Logger.verbose(this, request.requestCode + " " + Api.Method.values()[request.requestCode] + " " + isSuccessful + " " + (type != ApiResponse.Type.API_ERROR ? type : ""));
            UserKotlin user = mCache.getUser();
            switch (type) {
                case TOKEN_UNAUTHORIZED:
                case TOKEN_FORBIDDEN:
                case TOKEN_CONFLICT:
                    if (user != null) {
                        Logger.verbose(this, request.requestCode + " - " + type + " token present: " + (user.getToken() != null) + " refresh token present: " + (user.getRefreshTokenReturn() != null));
                    }
                    // Stopping the queue keeps its other queued requests from going out with the
                    // rejected token until the refresh restarts it.
                    request.getRequestQueue().stop();
                    mIsRequestsStopped = true;
                    if (type == ApiResponse.Type.TOKEN_UNAUTHORIZED && (user == null || user.getToken() == null)) {
                        request.listener.onApiUnauthorizedResponse(request.requestCode);
                    } else {
                        requestUserRefreshTokenForRequest(request);
                        return;
                    }
                    break;
                default:
                    // no action
            }
            // A null response body is passed on as an empty string.
            request.listener.onApiResponse(request.requestCode, isSuccessful, httpStatusCode, responseString == null ? "" : responseString);
        }
    }

    /**
     * Maps Volley method codes to their names; the constructor fills it.
     */
    private HashMap<Integer, String> methodMapping = new HashMap<>();
}
