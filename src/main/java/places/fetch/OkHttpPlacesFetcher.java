/*
 * Fetches Places data with OkHttp. One client, built in the constructor with 15 second connect,
 * read and write timeouts, serves every call. Each request runs synchronously, and its body stream
 * is parsed by the supplied StreamParser. A status that is present and unsuccessful becomes a
 * PlacesApiException. The body is closed in a finally block, and any throwable is rethrown
 * unchanged.
 */
package places.fetch;

import android.net.Uri;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import places.parser.PlaceParser;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import places.model.PlacesApiException;
import places.model.PlacesResponse;
import places.model.ResponseStatus;

class OkHttpPlacesFetcher extends BasePlacesFetcher {
    private final OkHttpClient client;

    OkHttpPlacesFetcher(PlaceParser parser) {
        super(parser);
        this.client = (new OkHttpClient.Builder()).connectTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).build();
    }

    protected PlacesResponse fetchFrom(Uri placesUrl, StreamParser responseParser) {
        try {
            Request request = (new Request.Builder()).url(placesUrl.toString()).build();
            // execute blocks the calling thread until the response arrives, so fetch has to run
            // off Android's main thread.
            Response response = this.client.newCall(request).execute();

            PlacesResponse result;
            try {
                PlacesResponse placesResponse = (PlacesResponse)responseParser.parse(response.body().byteStream());
                ResponseStatus respStatus = placesResponse.status;
                // Unlike the HttpURLConnection path, a missing status passes here and the response
                // is returned. Only a status that is present and reports failure throws.
                if (null != respStatus && !respStatus.isSuccessful()) {
                    String errorMessage = placesResponse.errorMessage;
                    String messageToShow = null == errorMessage?"Unknown Places Api Error":errorMessage;
                    throw new PlacesApiException(messageToShow);
                }

                result = placesResponse;
            } finally {
                if (response != null) {
                    try {
                        // A failure while closing is logged rather than thrown, so it cannot
                        // replace the parse result or an exception already in flight.
                        response.body().close();
                    } catch (Exception e) {
                        Log.w("MapsPlacesAutoComplete", "Exception Closing Response body..", e);
                    }
                }

            }

            return result;
        } catch (Throwable e) {
            // Passes IOException from execute, and any other throwable, to the caller as itself
            // despite the missing throws clause.
            throw rethrow(e);
        }
    }

    // Throws the given throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
