package places.fetch;

import places.parser.PlaceParser;
import places.parser.PlaceParsers;

public abstract class PlacesFetchers {
    /**
     * Chosen once when the class initializes and shared by all callers.
     */
    public static final PlacesFetcher fetcher = initPlacesFetcher(PlaceParsers.DEFAULT);

    // Uses the OkHttp based fetcher only when the OkHttp client class can be loaded.
    private static PlacesFetcher initPlacesFetcher(PlaceParser parser) {
        boolean hasOkHttp;
        try {
            // Probing by name avoids a hard dependency, so builds without OkHttp still load this
            // class.
            Class.forName("com.squareup.okhttp.OkHttpClient");
            hasOkHttp = true;
        } catch (ClassNotFoundException e) {
            hasOkHttp = false;
        }

        return (PlacesFetcher)(hasOkHttp?new OkHttpPlacesFetcher(parser):new HttpUrlPlacesFetcher(parser));
    }
}
