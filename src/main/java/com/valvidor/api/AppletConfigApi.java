/*
 * Enables or disables an applet by id, returning a PendingResult of the Applet.
 */
package com.valvidor.api;

import com.valvidor.Applet;

public interface AppletConfigApi {
    PendingResult<Applet> enableApplet(String accessToken, String appletId);

    PendingResult<Applet> disableApplet(String accessToken, String appletId);
}
