package places.model;

import com.google.gson.annotations.SerializedName;

/**
 * The fields every Places API answer has: its status and, for an error, the message.
 */
public class PlacesResponse {
    public ResponseStatus status;

    @SerializedName("error_message")
    public String errorMessage;
}
