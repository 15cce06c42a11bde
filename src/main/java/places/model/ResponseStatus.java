package places.model;

/**
 * The status of a Places API answer; OK and ZERO_RESULTS are answers, the others are errors.
 */
public enum ResponseStatus {
    OK,
    ZERO_RESULTS,
    OVER_QUERY_LIMIT,
    REQUEST_DENIED,
    INVALID_REQUEST,
    UNKNOWN_ERROR;

    public boolean isSuccessful() {
        return this == OK || this == ZERO_RESULTS;
    }
}
