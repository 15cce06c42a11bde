/*
 * Payload of a push message with a device name, serial number, level and an int type code, plus
 * constants for the type codes.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;

public class PushNotification extends ApiObject {

  @SerializedName("deviceName")
  @Expose
  private String deviceName;

  @SerializedName("serialNumber")
  @Expose
  private String serialNumber;

  @SerializedName("level")
  @Expose
  private int level;

  @SerializedName("typeId")
  @Expose
  private int typeId;

  /**
   * Equal to 10 while Notification.SENSOR_TYPES holds nine entries; it moves whenever that array
   * changes size.
   */
  public static final int TYPE_SENSOR = Notification.SENSOR_TYPES.length + 1;
  /**
   * These fixed codes sit well above TYPE_SENSOR, so they stay distinct from it unless the array
   * grows to about 88 entries.
   */
  public static final int TYPE_DAILY_SCORE = 89;
  public static final int TYPE_NEW_UHOO = 90;
  public static final int TYPE_DEVICE_OFFLINE = 91;
  public static final int TYPE_SHARED_NEW = 99;

  public String getDeviceName() {
    return deviceName;
  }

  public int getLevel() {
    return level;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public int getTypeId() {
    return typeId;
  }
}
