/*
 * Converts objects to maps by a JSON round trip through one shared Gson instance: serialize, then
 * parse into a HashMap. Default Gson settings apply, so null fields are dropped, and toObjectMap
 * returns numbers as Double.
 */
package app.ui.state;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public abstract class GsonHolder {
    private static final Gson gson = new Gson();

    public static final Gson getGson() {
        return gson;
    }

    public static final HashMap<String, String> toRequestParams(Object value) {
        // Numbers and booleans come back as text, but a nested object or array field makes
        // fromJson throw.
        String str = getGson().toJson(value);
        return getGson().fromJson(str, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }

    public static final HashMap<String, Object> toObjectMap(Object value) {
        String str = getGson().toJson(value);
        return getGson().fromJson(str, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
}
