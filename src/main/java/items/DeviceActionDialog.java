package items;

import com.google.gson.annotations.SerializedName;

/**
 * One predicted place of an autocomplete answer; text is its description, the line that a list
 * of suggestions shows.
 */
public class DeviceActionDialog {
    @SerializedName("description")
    public String text;
}
