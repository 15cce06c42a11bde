/*
 * Plain holder for one device's descriptive fields. Unlike the other models it has no Gson
 * annotations, so any binding goes by field name. Only the ssid getter changes what it returns,
 * showing "--" for a missing or placeholder value.
 */
package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;

public class DeviceDetails extends ApiObject {
    private String deviceName;
    private String firmwareInfo;
    private String floor;
    private String lastSyncTime;
    private String location;
    private String macAddress;
    private String room;
    private String serialNumber;
    private String ssid;

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getFirmwareInfo() {
        return this.firmwareInfo;
    }

    public String getFloor() {
        return this.floor;
    }

    public String getLastSyncTime() {
        return this.lastSyncTime;
    }

    public String getLocation() {
        return this.location;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getRoom() {
        return this.room;
    }

    public String getSerialNumber() {
        return this.serialNumber;
    }

    /**
     * Returns "--" when the ssid is null or exactly the string "ssid", which is case-sensitive. An
     * empty string is returned as it is.
     */
    public String getSsid() {
        if (this.ssid == null || "ssid".equals(this.ssid)) {
            return "--";
        }

        return this.ssid;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setFirmwareInfo(String firmwareInfo) {
        this.firmwareInfo = firmwareInfo;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * Stores the raw value. The "--" substitution happens only in getSsid, so the field can still
     * hold null or "ssid".
     */
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
