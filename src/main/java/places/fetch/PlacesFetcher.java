/*
 * Defines the single operation that turns a Places URL into a PlaceResult. BasePlacesFetcher
 * implements it.
 */
package places.fetch;

import android.net.Uri;

import places.model.PlaceResult;

public interface PlacesFetcher {
    PlaceResult fetch(Uri placesUrl);
}
