/*
 * Builds a place-autocomplete request URI from a query, an optional type filter and optional
 * location bias, then passes it to the fetcher and returns the fetcher's PlaceResult. Location,
 * radius, language and the bias flag are mutable settings read during each autocomplete() call, so
 * setters affect only later calls. With bias off, the caller's location and radius are ignored and
 * fixed defaults are sent instead.
 */
package autocomplete;

import android.location.Location;
import android.net.Uri;

import model.ItemList;

import geo.LocationFormatter;

import places.fetch.PlacesFetcher;
import places.model.PlaceResult;

public class AutocompleteRequest {
    public static final ItemList defaultType = ItemList.ADDRESS;

    /**
     * Fixed radius, sent only when location bias is switched off.
     */
    private static final Long defaultRadius = 20000000L;
    private static final Location defaultLocation = new Location("none");

    static {
        defaultLocation.setLatitude(0);
        defaultLocation.setLongitude(0);
    }

    private final PlacesFetcher client;
    private final String apiKey;
    private Location location;
    private Long radius;
    private String language;
    private boolean useLocation = true;

    public AutocompleteRequest(PlacesFetcher client, String apiKey) {
        this.client = client;
        this.apiKey = apiKey;
    }

    public PlaceResult autocomplete(String query, ItemList type) {
        // A null query is sent as empty input instead of failing, and a null type falls back to
        // ADDRESS.
        if (query == null) {
            query = "";
        }
        if (type == null) {
            type = defaultType;
        }

        Uri.Builder builder = Uri.parse("https://maps.googleapis.com/maps/api/place").buildUpon()
                .appendPath("autocomplete")
                .appendPath("json")
                .appendQueryParameter("key", apiKey)
                .appendQueryParameter("input", query);
        // NO_TYPE leaves out the types parameter entirely.
        if (type != ItemList.NO_TYPE) {
            builder.appendQueryParameter("types", type.getQueryParam());
        }
        // Location and radius are checked separately, so with bias on either may be sent alone, or
        // neither if both are unset.
        if (useLocation && location != null) {
            builder.appendQueryParameter("location", LocationFormatter.format(location));
        }
        if (useLocation && radius != null) {
            builder.appendQueryParameter("radius", radius.toString());
        }
        if (!useLocation) {
            // Location bias is off: send the fixed default location and radius.
            builder.appendQueryParameter("location", LocationFormatter.format(defaultLocation));
            builder.appendQueryParameter("radius", defaultRadius.toString());
        }
        // Language is sent whenever set, regardless of the bias flag.
        if (language != null) {
            builder.appendQueryParameter("language", language);
        }
        return client.fetch(builder.build());
    }

    public Location getLocation() {
        return location;
    }

    public Long getRadius() {
        return radius;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUseLocation(boolean useLocation) {
        this.useLocation = useLocation;
    }

    public void setRadius(Long radius) {
        this.radius = radius;
    }
}
