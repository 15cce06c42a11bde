package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;

/**
 * A country or region a partner serves.
 */
public class DeviceRegion extends ApiObject {
    private String name;

    public String getName() {
        return name;
    }
}
