package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;

/**
 * One entry of the time zone list: city id, display location and UTC offset ("+08:00").
 */
public class Timezone extends ApiObject {
    private String city;
    private String location;
    private String timezone;

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getTimezone() {
        return timezone;
    }
}
