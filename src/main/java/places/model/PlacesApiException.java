package places.model;

/**
 * Thrown when the Places API answers with an error status, or not at all.
 */
public class PlacesApiException extends RuntimeException {
    public PlacesApiException(String message) {
        super(message);
    }
}
