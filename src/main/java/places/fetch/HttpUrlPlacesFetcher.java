/*
 * Fetches Places data with HttpURLConnection. It opens the URL, sets 15 second connect and read
 * timeouts, parses the body with the supplied StreamParser, and then disconnects and closes the
 * stream. A null or unsuccessful response becomes a PlacesApiException with the server's error
 * message. Any throwable, checked or not, leaves through rethrow unchanged.
 */
package places.fetch;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import places.parser.PlaceParser;
import places.model.PlacesApiException;
import places.model.PlacesResponse;
import places.model.ResponseStatus;

class HttpUrlPlacesFetcher extends BasePlacesFetcher {
    HttpUrlPlacesFetcher(PlaceParser parser) {
        super(parser);
    }

    /**
     * True when the response is missing, its status is missing, or the status reports failure.
     * Each of these three cases makes fetchFrom throw.
     */
    private static boolean isInvalid(PlacesResponse resp, ResponseStatus respStatus) {
        return resp == null || respStatus == null || !respStatus.isSuccessful();
    }

    protected PlacesResponse fetchFrom(Uri placesUrl, StreamParser responseParser) {
        try {
            URL url = new URL(placesUrl.toString());
            HttpURLConnection connection = null;
            InputStream inputStream = null;

            PlacesResponse response;
            try {
                if (null == (connection = (HttpURLConnection)url.openConnection())) {
                    response = null;
                } else {
                    // Both values are in milliseconds, so each timeout is 15 seconds. When one
                    // expires, the resulting SocketTimeoutException reaches the caller through
                    // rethrow.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    inputStream = connection.getInputStream();
                    response = (PlacesResponse)responseParser.parse(inputStream);
                }
            } finally {
                // Runs even when parsing throws, so the connection and stream are released on
                // every path.
                if (connection != null) {
                    connection.disconnect();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

            }

            // For example, a parsed response whose status is successful is returned as is, while a
            // null response fails the first check of isInvalid.
            if (isInvalid(response, null == response?null:response.status)) {
                String errorMessage = null == response?null:response.errorMessage;
                // Falls back to fixed text when either the response or its errorMessage is null.
                String messageToShow = null == errorMessage?"Unknown Places Api Error":errorMessage;
                throw new PlacesApiException(messageToShow);
            } else {
                return response;
            }
        } catch (Throwable e) {
            // Also catches the PlacesApiException thrown just above and rethrows it unchanged, so
            // callers see the original exception type.
            throw rethrow(e);
        }
    }

    // Throws the given throwable unchanged, without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased generic cast lets a checked exception pass through a method that declares
        // none. The RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
