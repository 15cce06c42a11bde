/*
 * Unchecked exception with a fixed message and no cause.
 */
package app.drawable;

public final class RequestCancelledException extends RuntimeException {
    public RequestCancelledException() {
            super("The request's data is null.");
        }}
