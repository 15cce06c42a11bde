/*
 * Holds everything needed to build one Volley request, plus the listener that gets the result;
 * ApiHelper copies these fields into an ApiRequest2. The shorter constructors chain to the full
 * one and fill in NORMAL priority, a null retry policy and a null queue. A null queue means
 * ApiHelper assigns its default queue the first time the request is queued. cancel only sets a
 * flag that ApiHelper checks before queuing.
 */
package com.ixlevik.air.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.ixlevik.air.net.ApiRequest2;

import java.util.Map;

/**
 * Model class for server API requests.
 */
public class ApiRequest {

    /**
     * A Volley Request.Method code, passed through unchanged.
     */
    public int requestMethod;
    /**
     * ApiHelper uses it as an index into Api.Method.values(), so it must be an ordinal of that
     * enum.
     */
    public int requestCode;
    public String url;
    public Map<String, String> params;
    public Map<String, ApiRequest2.ByteDataPart> byteDataParams;
    public Map<String, String> headers;
    public Request.Priority priority;
    public RetryPolicy retryPolicy;
    /**
     * When null, ApiHelper drops the response without notifying anyone.
     */
    public ResponseListener listener;
    public Object requestTag;
    /**
     * Set on first queuing if null; ApiHelper stops and restarts this queue around token
     * refreshes.
     */
    private RequestQueue requestQueue;
    /**
     * Set by cancel and never cleared.
     */
    private boolean isCanceled;




    /**
     * Uses NORMAL priority, a null retry policy and the default queue.
     */
    public ApiRequest(int requestMethod, int requestCode,
                      String url, Map<String, String> params,
                      Map<String, ApiRequest2.ByteDataPart> byteDataParams,
                      Map<String, String> headers, Object requestTag, ResponseListener listener) {
        this(requestMethod, requestCode, url, params, byteDataParams, headers, Request.Priority.NORMAL, null, requestTag, listener);
    }

    /**
     * Only stops later queuing; a copy already in a Volley queue is canceled only through
     * ApiHelper.cancelAllRequests with its tag.
     */
    public void cancel() {
        isCanceled = true;
    }

    /**
     * Default {@link Request.Priority} is {@link Request.Priority#NORMAL}.
     */
    public ApiRequest(int requestMethod,
                      int requestCode,
                      String url,
                      Map<String, String> params,
                      Map<String, ApiRequest2.ByteDataPart> byteDataParams,
                      Map<String, String> headers,
                      RequestQueue requestQueue,
                      Object requestTag,
                      ResponseListener listener) {
        this(requestMethod, requestCode, url, params, byteDataParams, headers, Request.Priority.NORMAL, null, requestQueue, requestTag, listener);
    }

    /**
     * Default request queue will be used when executing.
     */
    public ApiRequest(int requestMethod,
                      int requestCode,
                      String url,
                      Map<String, String> params,
                      Map<String, ApiRequest2.ByteDataPart> byteDataParams,
                      Map<String, String> headers,
                      Request.Priority priority,
                      RetryPolicy retryPolicy,
                      Object requestTag,
                      ResponseListener listener) {
        this(requestMethod, requestCode, url, params, byteDataParams, headers, priority, retryPolicy, null, requestTag, listener);
    }

    /**
     * Every other constructor ends here; the values are stored as given, with no null checks.
     */
    public ApiRequest(int requestMethod,
                      int requestCode,
                      String url,
                      Map<String, String> params,
                      Map<String, ApiRequest2.ByteDataPart> byteDataParams,
                      Map<String, String> headers,
                      Request.Priority priority,
                      RetryPolicy retryPolicy,
                      RequestQueue requestQueue,
                      Object requestTag,
                      ResponseListener listener) {
        Request.Priority defaultPriority = Request.Priority.LOW;
        this.requestMethod = requestMethod;
        this.requestCode = requestCode;
        this.url = url;
        this.params = params;
        this.byteDataParams = byteDataParams;
        this.headers = headers;
        this.priority = priority;
        this.retryPolicy = retryPolicy;
        this.requestQueue = requestQueue;
        this.listener = listener;
        this.requestTag = requestTag;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    /**
     * onApiUnauthorizedResponse fires only for TOKEN_UNAUTHORIZED when no user or token is cached;
     * onApiResponse follows it and also receives every response that is not a token error.
     */
    public interface ResponseListener {
        void onApiResponse(int requestCode, boolean isSuccessful, int httpStatusCode, String responseString);

        void onApiUnauthorizedResponse(int requestCode);
    }
}
