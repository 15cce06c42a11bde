/*
 * Holds the contractor account as bound by Gson from JSON keys named by @SerializedName, with
 * getters for each field. The country list and deviceStatus are the only fields that can be set
 * after creation.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;

import java.util.List;

public final class Contractor extends ApiObject {
    public static final int $stable = 8;
    @SerializedName("activatedOn")
    @Expose
    private String activatedOn;

    @SerializedName("countries")
    @Expose
    private List<? extends DeviceRegion> countries;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("deviceLimit")
    @Expose
    private int deviceLimit;

    private int deviceStatus;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("logo")
    @Expose
    private String logo;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("paymentId")
    @Expose
    private String paymentId;

    @SerializedName("paymentPlanId")
    @Expose
    private String paymentPlanId;

    @SerializedName("paymentStatus")
    @Expose
    private String paymentStatus;

    @SerializedName("paymentType")
    @Expose
    private String paymentType;

    /**
     * The JSON key is all lower case, unlike the field name.
     */
    @SerializedName("supportemail")
    @Expose
    private String supportEmail;

    @SerializedName("website")
    @Expose
    private String website;

    public final String getActivatedOn() {
        return this.activatedOn;
    }

    public final List<DeviceRegion> getCountries() {
        // Returns the stored list itself, cast to a plain List, not a copy.
        return (List<DeviceRegion>) this.countries;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getDeviceLimit() {
        return this.deviceLimit;
    }

    public final int getDeviceStatus() {
        return this.deviceStatus;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final String getPaymentPlanId() {
        return this.paymentPlanId;
    }

    public final String getPaymentStatus() {
        return this.paymentStatus;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final String getSupportEmail() {
        return this.supportEmail;
    }

    public final String getWebsite() {
        return this.website;
    }

    public final void setCountries(List<? extends DeviceRegion> countries) {
        this.countries = countries;
    }

    public final void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
