/*
 * Holds the user ID that Gson reads from the "uId" key of a user config response.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;

public class UserConfig extends ApiObject {

    @Expose
    @SerializedName("uId")
    private String uId;

    public String getuId() {
        return uId;
    }
}
