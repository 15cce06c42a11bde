/*
 * Binds one contractor device from JSON and turns its numeric status code into a DeviceStatus
 * value.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ContractorDevice {
  public static final int $stable = 0;

  @SerializedName("DeviceName")
  @Expose
  private String deviceName;

  @SerializedName("status")
  @Expose
  private int deviceStatus;

  @SerializedName("macAddress")
  @Expose
  private String macAddress;

  @SerializedName("serialNumber")
  @Expose
  private String serialNumber;


  public final String getDeviceName() {
    return this.deviceName;
  }

  public final int getDeviceStatus() {
    return this.deviceStatus;
  }

  public final String getMacAddress() {
    return this.macAddress;
  }

  public final String getSerialNumber() {
    return this.serialNumber;
  }

  /**
   * 0 maps to PENDING and 1 to ACTIVE. Every other code, for example 2 or -1, maps to TERMINATED.
   */
  public final DeviceStatus getDeviceStatusEnum() {
    int status = this.deviceStatus;
    if (status != 0) {
      if (status != 1) {
        return DeviceStatus.TERMINATED;
      }
      return DeviceStatus.ACTIVE;
    }
    return DeviceStatus.PENDING;
  }

  public enum DeviceStatus {
    PENDING,
    ACTIVE,
    TERMINATED
  }
}
