/*
 * Models one alert about a device, either a sensor reading crossing a level or an offline event,
 * as received with Gson fields or built locally through the constructor. Text fields are turned
 * into enums on read: level into a SensorColor, typeId into a SensorType or a Type, and getIconRes
 * uses both lookups to pick a drawable. getSensorColor, getSensorType and getType store an empty
 * string into a null field as a side effect, and getLastUpdated caches a Calendar built from
 * updatedAt.
 */
package com.ixlevik.air.api.model;

import android.content.Context;

import app.devicesetup2.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.SensorColor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.uhooair.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Notification extends ApiObject implements Cloneable {

  @SerializedName("deviceId")
  @Expose
  private String deviceId;
  @SerializedName("deviceName")
  @Expose
  private String deviceName;
  @SerializedName("timestamp")
  @Expose
  private long timestamp;
  @SerializedName("updatedAt")
  @Expose
  private long updatedAt;
  @SerializedName("min")
  @Expose
  private float min;
  @SerializedName("counter")
  @Expose
  private int counter;
  @SerializedName("aMin")
  @Expose
  private float aMin;
  @SerializedName("aMax")
  @Expose
  private float aMax;
  @SerializedName("max")
  @Expose
  private float max;
  @SerializedName("typeId")
  @Expose
  private String typeId;
  @SerializedName("level")
  @Expose
  private String level;
  @SerializedName("close")
  @Expose
  private boolean close;
  @SerializedName("sensorValue")
  @Expose
  private float sensorValue;
  @SerializedName("serialNumber")
  @Expose
  private String serialNumber;
  private boolean isMessageFormatted;

  /**
   * Nine types; PushNotification derives TYPE_SENSOR from this length, so adding or removing an
   * entry changes that constant.
   */
  public static final SensorType[] SENSOR_TYPES = {
      SensorType.TEMP,
      SensorType.HUMIDITY,
      SensorType.CO2,
      SensorType.VOC,
      SensorType.DUST,
      SensorType.PRESSURE,
      SensorType.CO,
      SensorType.OZONE,
      SensorType.NO2};

  /** Only for local use */
  private Calendar lastUpdated;
  /**
   * 1440 minutes per day, used with HOUR_MINUTES to split a minute count in formatMessage.
   */
  private static final int DAY_MINUTES = 60 * 24;
  private static final int HOUR_MINUTES = 60;

  /**
   * Stores the type's code as typeId, and the given Calendar, so getLastUpdated returns it instead
   * of deriving one from updatedAt.
   */
  public Notification(String deviceId, String deviceName, SensorType type, float sensorValue, String level, Calendar lastUpdated) {
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.typeId = type.getCode();
    this.sensorValue = sensorValue;
    this.level = level;
    this.lastUpdated = lastUpdated;
  }

  /**
   * Rewrites the first " N minute(s)" phrase in message as days, hours and minutes.
   */
  private void formatMessage() {
    try {
      // "minutes*" matches "minute" followed by any number of "s". A null message makes matcher()
      // throw, and the outer catch logs it and leaves the message as it was.
      Matcher matcher = Pattern.compile("\\s\\d+\\s(minutes*)").matcher(message);
      if (matcher.find()) {
        String timeline = matcher.group();
        try {
          // The match starts with a whitespace character, so when that character is a space
          // splits[0] is empty and splits[1] holds the digits.
          String[] splits = timeline.split(" ");
          int min = Integer.parseInt(splits[1]);
          // Example: 1500 minutes gives days 1500/1440 = 1, hours (1500%1440)/60 = 1 and remain
          // 60%60 = 0, so the text becomes " 1 day 1 hour". A value of 0 produces an empty string
          // and removes the phrase.
          int days = min / DAY_MINUTES;
          int hours = min % DAY_MINUTES / HOUR_MINUTES;
          int remain = min % DAY_MINUTES % HOUR_MINUTES;
          timeline = ((days > 0 ? " " + days + " day" + (days > 1 ? "s" : "") : "") +
                       (hours > 0 ? " " + hours + " hour" + (hours > 1 ? "s" : "") : "") +
              (remain > 0 ? " " + remain + " minute" + (remain > 1 ? "s" : "") : ""));
        } catch (Exception e) {
          Logger.printTrace(e);
          // A count that does not parse as an int leaves message unchanged, because this returns
          // before replaceFirst.
          return;
        }
        // Each part of the new text starts with its own space, which takes the place of the
        // leading whitespace in the match.
        message = matcher.replaceFirst(timeline);
      }
    } catch (Exception e) {
      Logger.printTrace(e);
    }
  }

  public int getCounter() {
    return counter;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getDeviceName() {
    return deviceName;
  }

  /**
   * Only SENSOR notifications whose typeId maps to a known SensorType get that type's icon;
   * OFFLINE ones and unrecognised codes fall through to the offline drawable.
   */
  public int getIconRes(Context context) {
    switch (getType()){
      case SENSOR :
        SensorType type = getSensorType();
        if(type != null)
          return type.getIconRes(context);
    }
    return R.drawable.ic_insight_offline;
  }

  public Calendar getLastUpdated() {
    if (lastUpdated == null) {
      lastUpdated = Calendar.getInstance();
      // updatedAt is read as seconds and the default zone's raw offset (without daylight saving)
      // is subtracted. Example: updatedAt 3600 with a +1 h offset gives 3600000 - 3600000 = 0 ms.
      lastUpdated.setTimeInMillis(getUpdatedAt() * 1000 -
          lastUpdated.getTimeZone().getRawOffset());
    }
    return lastUpdated;
  }

  public String getLevel() {
    return level;
  }

  public float getMax() {
    return max;
  }

  @Override
  public String getMessage() {
    return message;
  }

  public float getMin() {
    return min;
  }

  public SensorColor getSensorColor() {
    // A null level is stored as "", and anything that is not "green" or "yellow" in any case,
    // including "", gives RED.
    if (level == null) {
      level = "";
    }

    if (level.equalsIgnoreCase("green")) {
      return SensorColor.GREEN;
    } else if (level.equalsIgnoreCase("yellow")) {
      return SensorColor.YELLOW;
    } else {
      return SensorColor.RED;
    }
  }

  public SensorType getSensorType() {
    if (typeId == null) {
      typeId = "";
    }
    // The checks run in order, and the substring tests for "voc" and "pm" catch codes that the
    // exact matches miss. Any code containing "voc" is VOC even if it also contains "pm", and
    // "pm10" becomes DUST. Unmatched and empty codes return null.
    if (typeId.equalsIgnoreCase("temperature") || typeId.equalsIgnoreCase(SensorType.TEMP.getCode())) {
      return SensorType.TEMP;
    } else if (typeId.equalsIgnoreCase("humidity")) {
      return SensorType.HUMIDITY;
    } else if (typeId.equalsIgnoreCase("ozone")) {
      return SensorType.OZONE;
    } else if (typeId.equalsIgnoreCase("co")) {
      return SensorType.CO;
    } else if (typeId.equalsIgnoreCase("co2")) {
      return SensorType.CO2;
    } else if (typeId.equalsIgnoreCase("no2")) {
      return SensorType.NO2;
    } else if (typeId.equalsIgnoreCase("voc") || typeId.toLowerCase().indexOf("voc") != -1) {
      return SensorType.VOC;
    } else if (typeId.equalsIgnoreCase("air pressure") || typeId.equalsIgnoreCase(SensorType.PRESSURE.getCode())) {
      return SensorType.PRESSURE;
    } else if (typeId.equalsIgnoreCase("pm2.5") || typeId.toLowerCase().indexOf("pm") != -1 || typeId.equalsIgnoreCase(SensorType.DUST.getCode())) {
      return SensorType.DUST;
    } else {
      return null;
    }
  }

  public float getSensorValue() {
    return sensorValue;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public Type getType(){
    if(typeId == null){
      typeId = "";
    }
    // Only "offline" and an empty or null typeId give OFFLINE; every other code, including ones
    // getSensorType does not know, gives SENSOR.
    return typeId.equalsIgnoreCase("offline") || typeId.isEmpty() ? Type.OFFLINE : Type.SENSOR;
  }

  public String getTypeId() {
    return typeId;
  }

  public long getUpdatedAt() {
    return updatedAt;
  }

  public float getaMax() {
    return aMax;
  }

  public float getaMin() {
    return aMin;
  }

  public boolean isClose() {
    return close;
  }

  public boolean isOffline() {
    // Unlike getType, a null or empty typeId counts as not offline here, and this method does not
    // change the field.
    return typeId != null && typeId.equalsIgnoreCase("offline");
  }

  public void setClose(boolean close) {
    this.close = close;
  }

  public void setCounter(int counter) {
    this.counter = counter;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public void setLevel(String level) {
    this.level = level;
  }

  public void setMax(float max) {
    this.max = max;
  }

  public void setMin(float min) {
    this.min = min;
  }

  public void setSensorValue(float sensorValue) {
    this.sensorValue = sensorValue;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setTypeId(String typeId) {
    this.typeId = typeId;
  }

  public void setUpdatedAt(long updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setaMax(float aMax) {
    this.aMax = aMax;
  }

  public void setaMin(float aMin) {
    this.aMin = aMin;
  }

  @Override
  public Notification clone() {
    try {
      return (Notification) super.clone();
    } catch (CloneNotSupportedException e) {
      Logger.printTrace(e);
      return null;
    }
  }

  public enum Type {
    SENSOR,
    OFFLINE
  }
}
