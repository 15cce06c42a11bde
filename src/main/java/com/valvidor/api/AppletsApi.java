/*
 * Lists applets for a platform in a chosen Order, or fetches one applet by identifier; each call
 * returns a PendingResult.
 */
package com.valvidor.api;

import com.valvidor.Applet;

import java.util.List;

public interface AppletsApi {
    PendingResult<List<Applet>> listApplets(String accessToken, Platform platform, Order order);

    PendingResult<Applet> showApplet(String accessToken, String identifier);

    enum Platform {
        android,
        ios,
    }

    enum Order {
        published_at_desc,
        published_at_asc,
        enabled_count_desc,
        enabled_count_asc,
    }
}
