package geo;

import android.location.Location;

import java.util.Locale;

/**
 * A location as the Places API takes it: "latitude,longitude".
 */
public abstract class LocationFormatter {
    public static String format(Location location) {
        return String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude());
    }
}
