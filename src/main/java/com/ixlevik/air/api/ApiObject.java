/*
 * Gson model for the status, message and errorId fields shared by API responses; the fields are
 * Integer and String, so keys missing from the JSON stay null, and Serializable lets subclasses be
 * passed through Java serialization.
 */
package com.ixlevik.air.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiObject implements Serializable {
    /**
     * The same constants name the JSON keys in the annotations below, so code that reads raw JSON
     * uses the same keys.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_MESSAGE = "message";

    @Expose
    @SerializedName(KEY_STATUS)
    protected Integer status;

    @Expose
    @SerializedName(KEY_MESSAGE)
    protected String message;

    @Expose
    @SerializedName("errorId")
    protected Integer errorId;


    public Integer getErrorId() {
        return errorId;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setErrorId(Integer errorId) {
        this.errorId = errorId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
