/*
 * Nine error categories as enum constants; ordinal() values run 0 to 8 in declaration order.
 */
package api;

public enum OperationErrorType {
    VALIDATION_ERROR,
    RESPONSE_ERROR_RENEW_TOKEN_401,
    RESPONSE_ERROR_RENEW_TOKEN_410,
    RESPONSE_ERROR_400_406,
    RESPONSE_ERROR_404,
    RESPONSE_ERROR_405,
    RESPONSE_ERROR,
    CONNECTION_ERROR,
    PROCESSING_ERROR
}
