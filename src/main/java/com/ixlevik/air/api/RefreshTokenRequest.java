/*
 * Sends a token-refresh POST as soon as it is constructed, using the token and device id of the
 * user stored in preferences. The outcome goes both to one RefreshTokenResponseListener and to any
 * Observable observers. The queued request calls back into onRequestResponse, which picks the
 * handler by the Api.Method ordinal it carries. onRefreshTokenResponse then classifies the reply,
 * parses a RefreshToken on success, and sends every outcome through onGetRefreshToken. When no
 * user or token is stored, that failure path runs inside the constructor, before any observer can
 * have been added.
 */
package com.ixlevik.air.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.ixlevik.air.data.remote.models.RefreshToken;
import com.ixlevik.air.data.remote.models.UserKotlin;
import com.ixlevik.air.net.ApiRequest2;
import com.ixlevik.air.net.ResponseListener;

import app.devicesetup2.Logger;
import app.cache.UserSessionStore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

public class RefreshTokenRequest extends Observable implements ResponseListener {

	/**
	 * Maps Volley Request.Method constants to their names. It is filled once in the constructor.
	 */
	private HashMap<Integer, String> methodMapping = new HashMap<>();
	private Context mContext;
	private Object mRequestTag;
	private RequestQueue mRequestQueue;
	private RefreshTokenResponseListener mRefreshTokenListener;

	public RefreshTokenRequest(Context context, Object tag, RefreshTokenResponseListener refreshListener) {
		mContext = context;
		mRequestTag = tag;
		mRefreshTokenListener = refreshListener;
		// Each instance gets its own queue from ApiHelper instead of sharing one.
		mRequestQueue = ApiHelper.createNewRequestQueue(mContext);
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

		// This runs last, after the listener field is set, because the no-user path calls the
		// listener synchronously from here.
		requestRefreshToken();
	}

	/**
	 * java.util.Observable only notifies after setChanged, so the flag is set first. The single
	 * listener hears first, then observers get an ApiResponse that carries only the type.
	 * notifyObservers clears the flag, and the final setChanged sets it again.
	 */
	private void onGetRefreshToken(ApiResponse.Type type, RefreshToken token) {
		setChanged();
		if (mRefreshTokenListener != null) {
			if (token != null) {
				Logger.debug(RefreshTokenRequest.this, "new token: " + type);
			}
			mRefreshTokenListener.onRefreshToken(type, token);
		}

		ApiResponse lastApiResponse = new ApiResponse();
		lastApiResponse.type = type;
		notifyObservers(lastApiResponse);
		setChanged();
	}

	private void onGetRefreshTokenError(ApiResponse.Type type) {
		onGetRefreshToken(type, null);
	}

	private void onRefreshTokenResponse(boolean success, int statusCode, String response) {

		setChanged();
		ApiResponse.Type type = Api.getApiResponseType(success, statusCode, response);
		// Starts true, so every path that leaves the switch by break reports TOKEN_UNAUTHORIZED.
		// That covers a parse exception, a null token, and any type other than SUCCESS or
		// CONNECTION_ERROR. For example, Gson returns null for an empty body, so a SUCCESS with no
		// body ends as unauthorized.
		boolean returnAuthorizeError = true;
		Logger.log("onRefreshTokenResponse %s", type);
		switch (type) {

		case SUCCESS: {
			// Try to read a token from the body; otherwise report unauthorized below.
			try {
				Gson gson = new Gson();
				RefreshToken refreshToken = gson.fromJson(response, RefreshToken.class);
				if (refreshToken != null) {
					returnAuthorizeError = false;
					onGetRefreshToken(ApiResponse.Type.SUCCESS, refreshToken);
					return;
				}
			} catch (Exception e) {
				Logger.printTrace(e);
			}
			break;
		}

		// Connection errors are passed on as they are, and the return keeps them from being turned
		// into unauthorized.
		case CONNECTION_ERROR:
			onGetRefreshTokenError(ApiResponse.Type.CONNECTION_ERROR);
			return;

		default:
			break;
		}

		if (returnAuthorizeError) {
			onGetRefreshTokenError(ApiResponse.Type.TOKEN_UNAUTHORIZED);
		}
	}

	private void requestRefreshToken() {
		final UserKotlin currUser = UserSessionStore.readUserFromPrefs(mContext);
		if (currUser != null && currUser.getToken() != null) {
			final Api.Method method = Api.Method.USER_REFRESH_TOKEN;
			Map<String, String> postParams = new HashMap<>();

			// These form keys carry the current token and the device id to the refresh endpoint.
			postParams.put("Token", currUser.getToken());
			postParams.put("userDeviceId", currUser.getDeviceId());
			// The method ordinal passed here comes back as the method argument of
			// onRequestResponse. That is how the reply is routed to USER_REFRESH_TOKEN.
			ApiRequest2 request = new ApiRequest2(mContext, Request.Method.POST, method.ordinal(), Api.Method.getUrl(method), postParams, null, null, Request.Priority.IMMEDIATE, null, mRequestTag, this) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> superHeaders = super.getHeaders();
					// A null or empty header map is replaced with a new HashMap so the puts below
					// have a map to write into. Api.buildHeaders entries are added after
					// User-agent, so they win on a key clash.
					if (superHeaders == null || superHeaders.equals(Collections.
							emptyMap())) {
						superHeaders = new HashMap<>();
					}
					superHeaders.put("User-agent", getUserAgent(RefreshTokenRequest.this.mContext));
					superHeaders.putAll(Api.buildHeaders(currUser));
					logDetails(method.ordinal() + " header", superHeaders);
					Logger.info(this, "REFRESH: Token [redacted] RefreshToken: [redacted]");
					return superHeaders;
				}
			};
			try {
				// Calling getHeaders here runs the override above once, just for logging. Only key
				// sets and the content type are logged, not values.
				Logger.log("requestRefreshToken %s", request.getHeaders().keySet());
				Logger.log("requestRefreshToken %s", request.getParams().keySet());
				Logger.log("requestRefreshToken %s", request.getBodyContentType());
			} catch (AuthFailureError authFailureError) {
				authFailureError.printStackTrace();
			}

			// A 10000 ms timeout with zero retries and no backoff means exactly one attempt.
			DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 0, 0.0f);
			request.setRetryPolicy(retryPolicy);
			mRequestQueue.add(request);

			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Nothing is done on the main thread after queueing.
				}
			});
		} else
			onGetRefreshTokenError(ApiResponse.Type.TOKEN_UNAUTHORIZED);
	}

	@Override
	public void onRequestResponse(int method, boolean success, int statusCode, String response) {
		// Indexes Api.Method.values() with the ordinal given at request creation, so only values
		// produced that way map to a constant.
		Logger.verbose(this, Api.Method.values()[method] + " " + success);
		switch (Api.Method.values()[method]) {
			case USER_REFRESH_TOKEN: {
				onRefreshTokenResponse(success, statusCode, response);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Gets every refresh outcome. The token is non-null only for SUCCESS.
	 */
	public interface RefreshTokenResponseListener {

		void onRefreshToken(ApiResponse.Type type, RefreshToken token);
	}
}
