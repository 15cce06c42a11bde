/*
 * Builds and runs a Volley request whose body is either multipart form data or, for the
 * PARTNER_ASSIGN_DEVICE request code, the raw "json" parameter as UTF-8 text, and whose successes
 * and errors both end in one ResponseListener call. The request code doubles as an Api.Method
 * ordinal: getBody, getBodyContentType and the parse log all compare or index Api.Method with it,
 * so it must be a valid ordinal. parseNetworkResponse stores the HTTP status in a field that
 * deliverResponse later passes on. Every callback carries the request code, so one listener can
 * serve many requests.
 */
package com.ixlevik.air.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.ixlevik.air.api.Api;
import com.uhooair.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.devicesetup2.Logger;

public class ApiRequest2 extends Request {

    /**
     * In-memory file attachment that writeFilePart writes as one multipart part with a filename
     * and, when non-blank, a Content-Type header.
     */
    public static class ByteDataPart {
        private String fileName;
        private byte[] data;
        private String contentType;

        public ByteDataPart(String fileName, byte[] data, String contentType) {
            this.fileName = fileName;
            this.data = data;
            this.contentType = contentType;
        }

        public byte[] getData() {
            return data;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }
    }

    private static final String JSON_CHARSET = "utf-8";
    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Fixed per instance from the creation time in milliseconds, so getBody and getBodyContentType
     * use the same boundary for one request.
     */
    private final String mBoundary = "apiclient-" + System.currentTimeMillis();
    private Map<String, String> mParams;
    private Map<String, ByteDataPart> mByteDataParams;
    private Map<String, String> mHeaders;

    private Context mContext;

    private int mRequestCode;

    private ResponseListener mListener;

    private Priority mPriority = Priority.NORMAL;
    /**
     * Default used when the constructor gets null: 20000 ms socket timeout, one retry, and backoff
     * multiplier 1.0 so the retry keeps the same timeout.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy(20000, 1, 1.0f);
    /**
     * Status of the last parsed successful response; stays 0 until parseNetworkResponse runs.
     */
    private int mHttpStatus;


    public ApiRequest2(
            Context context,
            int method,
            final int requestCode,
            String url,
            Map params,
            Map byteDataParams,
            Map headers,
            Priority priority,
            RetryPolicy retryPolicy,
            Object tag,
            ResponseListener listener) {
        // The error listener handed to Volley routes to the same handleError path as the
        // deliverError override below.
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApiRequest2.forwardError(error, requestCode, listener);
            }
        });
        this.mContext = context;
        this.mRequestCode = requestCode;
        this.mListener = listener;

        this.mParams = params;
        this.mByteDataParams = byteDataParams;
        this.mHeaders = headers;

        // A null priority or retry policy keeps the field defaults above.
        if (null != priority) {
            this.mPriority = priority;
        }

        if (null != retryPolicy) {
            mRetryPolicy = retryPolicy;
        }
        setTag(tag);
        setRetryPolicy(mRetryPolicy);
        // The URL and tag are logged here only when no params were given; otherwise getParams logs
        // them each time it is called.
        if (null == mParams)Logger.debug(this, mRequestCode + " " + getUrl() + " " + tag);
    }

    static void forwardError(VolleyError error, int requestCode, ResponseListener listener) {
        handleError(error, requestCode, listener);
    }

    @Override
    public void deliverError(VolleyError error) {
        handleError(error, mRequestCode, mListener);
    }

    /**
     * Errors that carry a response body are reported as handled, with the server's status code and
     * body text; errors without one, such as timeouts or no connection, are reported as not
     * handled with status 0 and null data, so the listener can tell a server reply from a
     * transport failure.
     */
    private static void handleError(VolleyError error, int requestCode, ResponseListener listener) {
        Logger.logError(error, null, requestCode + " ERROR");
        if (null != error.networkResponse && null != error.networkResponse.data) {
            Logger.logError(error, null, "response error: " + requestCode  + " - " + error.networkResponse.statusCode + " " + error + " " + new String(error.networkResponse.data));
            if (null != listener) {
                // An exact class match, so subclasses of AuthFailureError take the generic branch;
                // both branches pass the same status and body text.
                if (error.getClass().equals(AuthFailureError.class)) {
                    int statusCode = error.networkResponse.statusCode;
                    String message = new String(error.networkResponse.data);
                    if (statusCode == HttpsURLConnection.HTTP_UNAUTHORIZED) {
                        listener.onRequestResponse(requestCode, true, statusCode, message);
                    } else {
                        listener.onRequestResponse(requestCode, true, statusCode, message);
                    }
                } else {
                    String responseData = new String(error.networkResponse.data);
                    // A VolleyError built from a string has that string as its message, so the
                    // listener receives the raw body text here too.
                    VolleyError apiError = new VolleyError(responseData);
                    listener.onRequestResponse(requestCode, true, error.networkResponse.statusCode, apiError.getMessage());
                }
            }
        } else {
            Logger.logError(error, error.getCause(), requestCode + " " + error.toString());

            if (null != listener) {
                listener.onRequestResponse(requestCode, false, 0, null);
            }
        }
    }


    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((String) response);
    }

    /**
     * Marks the request delivered, then reports success as handled with the status captured in
     * parseNetworkResponse; String.valueOf turns a null response into the text "null".
     */
    protected void deliverResponse(String response) {
        markDelivered();
        if (null != mListener) {
            mListener.onRequestResponse(mRequestCode, true, mHttpStatus, String.valueOf(response));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    /**
     * Joins the app name with spaces removed, a fixed "7.0", the OS release, the device model and
     * a phone or tablet flag from resources; for example name "My App", release "14" and tablet
     * false give "MyApp/7.0 (Android; Android 14; <model>; phone)".
     */
    public static String getUserAgent(Context context) {
        String ua = context.getString(R.string.app_name).replace(" ", "")
                + "/" + "7.0"
                + " ("
                + "Android; Android "
                + Build.VERSION.RELEASE
                + "; "
                + Build.MODEL
                + "; "
                + (context.getResources().getBoolean(R.bool.screen_tablet) ? "tablet" : "phone")
                + ")";
        return ua;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Saved before decoding so deliverResponse can hand the listener the real status code.
            mHttpStatus = response.statusCode;
                Logger.verbose(this, "parse: " + mHttpStatus + " " + Api.Method.values()[mRequestCode]);
            // Bodies over 10000 bytes are kept out of the Volley cache; smaller ones are cached
            // according to the response's cache headers.
            if (response.data.length > 10000) {
                setShouldCache(false);
            }
            // Decodes with the charset named in the Content-Type header, or Volley's default when
            // none is given; an unknown charset name becomes a ParseError.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Writes one file part: boundary line, Content-Disposition with the field name and filename,
     * optional Content-Type, a blank line, the bytes, then a closing CRLF.
     */
    private void writeFilePart(DataOutputStream outputStream,
                               ByteDataPart byteDataPart,
                               String key) throws IOException {
        outputStream.writeBytes(TWO_HYPHENS + mBoundary + LINE_END);
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + byteDataPart.getFileName() + "\"" + LINE_END);

        if (byteDataPart.getContentType() != null && !byteDataPart.getContentType().trim().isEmpty()) {
            outputStream.writeBytes("Content-Type: " + byteDataPart.getContentType() + LINE_END);
        }

        outputStream.writeBytes(LINE_END);

        ByteArrayInputStream fileInputStream = new ByteArrayInputStream(byteDataPart.getData());
        int bytesAvailable = fileInputStream.available();

        // Copies in chunks of at most 1 MiB: a 2.5 MiB part is written as 1 MiB, 1 MiB and 0.5
        // MiB, while an empty array gives a zero-length buffer, the first read returns 0 and the
        // loop is skipped.
        int maxBufferSize = 1024 * 1024;
        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
        byte[] buffer = new byte[bufferSize];

        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

        while (bytesRead > 0) {
            // A ByteArrayInputStream read fills the whole requested length when that many bytes
            // are available, so bufferSize equals bytesRead here.
            outputStream.write(buffer, 0, bufferSize);
            bytesAvailable = fileInputStream.available();
            bufferSize = Math.min(bytesAvailable, maxBufferSize);
            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
        }
        outputStream.writeBytes(LINE_END);
    }

    /**
     * For key "name" and value "abc" this writes "--<boundary>", CRLF, the line
     * Content-Disposition: form-data; name="name", a blank line, "abc" encoded as UTF-8, then
     * CRLF.
     */
    private void writeTextPart(DataOutputStream outputStream,
                               String key, String value) throws IOException {
        outputStream.writeBytes(TWO_HYPHENS + mBoundary + LINE_END);
        outputStream.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END);
        outputStream.writeBytes(LINE_END);
        outputStream.write(value.getBytes("UTF-8"));
        outputStream.writeBytes(LINE_END);
    }

    /**
     * Each entry becomes one text part; paramsEncoding only appears in the error message, since
     * writeTextPart always encodes as UTF-8.
     */
    private void writeParams(DataOutputStream dataOutputStream, Map<String, String> params, String paramsEncoding) throws IOException {
        try {
            //post request params
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                writeTextPart(dataOutputStream, key, value);
            }
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }


    private void writeByteDataParts(DataOutputStream outputStream,
                                    Map<String, ByteDataPart> byteDataParts) throws IOException {
        for (Map.Entry<String, ByteDataPart> entry : byteDataParts.entrySet()) {
            writeFilePart(outputStream, entry.getValue(), entry.getKey());
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Must stay in step with getBodyContentType, which sends a JSON content type for the same
        // request code.
        if (mRequestCode == Api.Method.PARTNER_ASSIGN_DEVICE.ordinal()) {
            try {
                // If the params are null or lack a "json" entry, the exception is caught and the
                // method falls through to return null, meaning no body.
                String body = getParams().get("json");
                return body.getBytes(JSON_CHARSET);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            try {
                Map<String, String> params = getParams();
                // Text parts go first, then file parts; with neither, the body is only the closing
                // delimiter.
                if (params != null && params.size() > 0) {
                    writeParams(dos, params, getParamsEncoding());
                }
                // populate byteData parts
                Map<String, ByteDataPart> data = getByteData();
                if (data != null && data.size() > 0) {
                    writeByteDataParts(dos, data);
                }

                // close multipart form data after text and file data
                dos.writeBytes(TWO_HYPHENS + mBoundary + TWO_HYPHENS + LINE_END);

                return bos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getBodyContentType() {
        if (mRequestCode == Api.Method.PARTNER_ASSIGN_DEVICE.ordinal()) {
            return JSON_CONTENT_TYPE;
        } else {
            // Carries the same boundary that getBody writes between parts.
            return "multipart/form-data;boundary=" + mBoundary;
        }
    }

    /**
     * Custom method handle data byte array.
     *
     * @return Map data part label with data byte array
     * @throws AuthFailureError
     */
    protected Map<String, ByteDataPart> getByteData() throws AuthFailureError {
        if (null != mByteDataParams) Logger.debug(this, mRequestCode + " bytedata " + mByteDataParams);
        // Returns the constructor's map as given, or null when none was passed, which getBody
        // treats as no file parts.
        return mByteDataParams != null ? mByteDataParams : null;
    }

    /**
     * Evaluates to "application/json; charset=utf-8".
     */
    private static final String JSON_CONTENT_TYPE = String.format("application/json; charset=%s", JSON_CHARSET);

    @Override
    public Map getHeaders() throws AuthFailureError {
        // Volley's default getHeaders returns an immutable empty map, so it is swapped for a
        // HashMap before any put.
        Map headers = super.getHeaders();
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap();
        }
        // Set before the caller's headers are merged, so a caller entry with the exact key
        // "User-agent" replaces it.
        headers.put("User-agent", getUserAgent(mContext));

        if (null != mHeaders) {
            headers.putAll(mHeaders);
        }

        // Logs only the caller's header names; the User-agent entry and all values are left out.
        logDetails(mRequestCode + " header", mHeaders);

        return headers;
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        Logger.debug(this, mRequestCode + " " + getUrl() + " " + getTag());

        logDetails(mRequestCode + " param", mParams);
        // Without constructor params this falls back to Volley's default, which supplies no
        // parameters (null).
        return mParams != null ? mParams : super.getParams();
    }

    /**
     * Logs one "label: key" line per entry from a copy of the map; values are read but never
     * logged, and removing through the iterator empties only the copy, not the caller's map.
     */
    public static void logDetails(String label, Map<String, String> detailMap) {

        if (null != detailMap) {
            Map<String, String> trackableMap = new HashMap<>();
            trackableMap.putAll(detailMap);
            Iterator<Map.Entry<String, String>> it = trackableMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                String key = String.valueOf(pair.getKey());
                String value = String.valueOf(pair.getValue());
                Logger.info(ApiRequest2.class, label + ": " + key);
                it.remove();
            }
        }

    }

    @Override
    public Priority getPriority() {
        // Returns the constructor's priority, or NORMAL when none was given.
        return mPriority != null ? mPriority : super.getPriority();
    }
}
