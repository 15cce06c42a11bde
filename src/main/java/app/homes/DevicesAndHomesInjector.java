/*
 * Hands a Gson instance to an existing DevicesAndHomesActivity through its setter, rather than
 * through a constructor.
 */
package app.homes;

import com.google.gson.Gson;
import com.ixlevik.air.ui.consumer.homes.devicesandhomes.DevicesAndHomesActivity;

/*
    Performs non-constructor dependency injection of DevicesAndHomesActivity.
 */
public abstract class DevicesAndHomesInjector {

    public static void injectGson(DevicesAndHomesActivity activity, Gson gson) {
        activity.setGson(gson);
    }

}
