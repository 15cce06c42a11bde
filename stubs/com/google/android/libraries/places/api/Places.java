// Stand-in for the Google Places SDK (the served versions lack the API this app calls): only the
// members the app calls. Place lookups go through Android's Geocoder (see AutocompleteSupportFragment).
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {

    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return apiKey != null;
    }
}
