/*
 * Runs Volley requests through an Apache HttpClient. performRequest turns the Volley method code
 * into an HttpUriRequest with createRequest, then lays on headers from the passed map and then the
 * request's own headers. It calls the prepareRequest hook, sets both timeouts on the request's
 * params and executes it on the delegate. The response is then copied into new Basic* objects,
 * rebuilding its status line, entity and headers. The delegate is set once in the constructor and
 * serves every call.
 */
package app.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;

import org.apache.http.entity.ByteArrayEntity;

import org.apache.http.client.HttpClient;

import java.io.IOException;


import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.util.Map;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * A simple wrapper that lets Apache HttpClient be used through the {@link HttpStack} interface.
 */
public class HttpStackAdapter implements HttpStack {

    /**
     * An HTTP client abstraction.
     */
    protected final HttpClient delegate;

    /**
     * The delegate is stored without a null check, so a null client only fails at the first
     * performRequest.
     */
    public HttpStackAdapter(HttpClient delegate) {
        this.delegate = delegate;
    }

    /**
     * setHeader replaces any header already set under the same name, so a later call wins over an
     * earlier one for a shared name; a null map throws when iterated.
     */
    private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> additionalHeaders) {
        for (String name : additionalHeaders.keySet()) {
            httpRequest.setHeader(name, additionalHeaders.get(name));
        }
    }

    /**
     * The content stream is handed over rather than read, so the copy and the source share one
     * stream. A null entity yields an empty BasicHttpEntity with no content, length, encoding or
     * type set.
     */
    private HttpEntity toHttpEntity(HttpEntity entity) throws IOException {
        BasicHttpEntity apacheEntity = new BasicHttpEntity();
        if (entity != null) {
            apacheEntity.setContent(entity.getContent());
            apacheEntity.setContentLength(entity.getContentLength());

            Header contentEncoding = entity.getContentEncoding();
            if (contentEncoding != null) {
                apacheEntity.setContentEncoding(toHeader(contentEncoding));
            }

            Header contentType = entity.getContentType();
            if (contentType != null) {
                apacheEntity.setContentType(toHeader(contentType));
            }
        }
        return apacheEntity;
    }

    /**
     * Each field is copied by value, e.g. a response "HTTP/1.1 404 Not Found" becomes protocol
     * "HTTP", major 1, minor 1, code 404 and the phrase "Not Found".
     */
    private HttpResponse toHttpResponse(HttpResponse response) throws IOException {
        ProtocolVersion protocolVersion =
                new ProtocolVersion(response.getProtocolVersion().getProtocol(),
                        response.getProtocolVersion().getMajor(),
                        response.getProtocolVersion().getMinor());
        BasicStatusLine statusLine = new BasicStatusLine(protocolVersion,
                response.getStatusLine().getStatusCode(), response.getStatusLine()
                .getReasonPhrase());
        BasicHttpResponse httpResponse = new BasicHttpResponse(statusLine);
        httpResponse.setEntity(toHttpEntity(response.getEntity()));

        // addHeader keeps repeated names in order, so two Set-Cookie headers both reach the copy.
        for (Header header : response.getAllHeaders()) {
            httpResponse.addHeader(toHeader(header));
        }

        return httpResponse;
    }

    private Header toHeader(Header header) {
        return new BasicHeader(header.getName(), header.getValue());
    }

    /**
     * Creates the appropriate subclass of HttpUriRequest for passed in request.
     */
    static HttpUriRequest createRequest(
            Request request, Map<String, String> additionalHeaders
    ) throws AuthFailureError {
        // Codes handled: -1 (legacy), 0 GET, 1 POST, 2 PUT, 3 DELETE; any other code throws
        // IllegalStateException.
        switch (request.getMethod()) {
            case -1:
                // This is the deprecated way that needs to be handled for backwards compatibility.
                // If the request's post body is null, then the assumption is that the request is
                // GET.  Otherwise, it is assumed that the request is a POST.
                byte[] postBody = request.getPostBody();
                // The legacy path reads getPostBody and getPostBodyContentType, not getBody and
                // getBodyContentType as the POST and PUT cases do.
                if (postBody != null) {
                    HttpPost postRequest =
                            new HttpPost(request.getUrl());
                    postRequest.addHeader("Content-Type", request.getPostBodyContentType());
                    ByteArrayEntity entity = new ByteArrayEntity(postBody);
                    postRequest.setEntity(entity);
                    return postRequest;
                } else {
                    return new HttpGet(request.getUrl());
                }
            case 0:
                // GET
                return new HttpGet(request.getUrl());
            case 3:
                // DELETE
                return new HttpDelete(request.getUrl());
            case 1:
                // POST
                HttpPost postRequest =
                        new HttpPost(request.getUrl());
                // Content-Type is added even when getBody returns null and no entity is attached.
                postRequest.addHeader("Content-Type", request.getBodyContentType());
                setRequestBody(postRequest, request);
                return postRequest;
            case 2:
                // PUT
                HttpPut putRequest =
                        new HttpPut(request.getUrl());
                putRequest.addHeader("Content-Type", request.getBodyContentType());
                setRequestBody(putRequest, request);
                return putRequest;
            default:
                throw new IllegalStateException("Unknown request method.");
        }
    }

    /**
     * A null body leaves the request without an entity, so the POST or PUT is sent with an empty
     * body.
     */
    private static void setRequestBody(
            HttpEntityEnclosingRequestBase httpRequest, Request request
    ) throws AuthFailureError {
        byte[] body = request.getBody();
        if (body != null) {
            ByteArrayEntity entity = new ByteArrayEntity(body);
            httpRequest.setEntity(entity);
        }
    }

    @Override
    public HttpResponse performRequest(
            Request request, Map map
    ) throws AuthFailureError, IOException {
        // Order matters: the map's headers go first and the request's own headers second, so for a
        // shared name the request wins, e.g. map Accept: a plus request Accept: b sends b.
        HttpUriRequest httpRequest = createRequest(request, map);
        addHeaders(httpRequest, map);
        addHeaders(httpRequest, request.getHeaders());
        // The hook runs after every header is set, so a subclass sees and can override the final
        // headers, and before the timeouts are applied.
        prepareRequest(httpRequest);
        HttpParams httpParams = httpRequest.getParams();
        int timeoutMs = request.getTimeoutMs();
        // The connect timeout is fixed at 5000 ms whatever the request asks; only the socket read
        // timeout comes from getTimeoutMs.
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
        return toHttpResponse(delegate.execute(httpRequest));
    }

    /**
     * Called before the request is executed using the underlying HttpClient.
     *
     * <p>Overwrite in subclasses to augment the request.</p>
     */
    protected void prepareRequest(HttpUriRequest request) {
    }
}
