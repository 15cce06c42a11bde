/*
 * Implements fetch for every subclass: it wraps the shared PlaceParser in a StreamParser and
 * passes it with the URL to fetchFrom. fetchFrom does the network work and returns the parsed
 * response.
 */
package places.fetch;

import android.net.Uri;

import java.io.InputStream;

import places.parser.PlaceParser;
import places.model.PlaceResult;
import places.model.PlacesResponse;

abstract class BasePlacesFetcher implements PlacesFetcher {
    protected final PlaceParser parser;

    protected BasePlacesFetcher(PlaceParser parser) {
        this.parser = parser;
    }

    @Override
    public PlaceResult fetch(Uri placesUrl) {
        // The cast requires the PlacesResponse that fetchFrom returns to also be a PlaceResult.
        return (PlaceResult)this.fetchFrom(placesUrl, new StreamParser() {
            @Override
            public PlaceResult parse(InputStream stream) {
                return BasePlacesFetcher.this.parser.parse(stream);
            }
        });
    }

    protected abstract PlacesResponse fetchFrom(Uri placesUrl, StreamParser responseParser);
}
