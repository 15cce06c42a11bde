/*
 * A processed API response: type starts as API_ERROR until it is set, plus the parsed object, HTTP
 * status and message.
 */
package com.ixlevik.air.api;

/**
 * Model class for a processed API response.
 */
public class ApiResponse<T> {

    public Type type = Type.API_ERROR;
    public T responseObject;
    public int httpStatus;

    public String message;

    public enum Type {
        SUCCESS,
        TOKEN_UNAUTHORIZED,
        TOKEN_FORBIDDEN,
        TOKEN_CONFLICT,
        API_ERROR,
        CONNECTION_ERROR,
        ;
    }

}
