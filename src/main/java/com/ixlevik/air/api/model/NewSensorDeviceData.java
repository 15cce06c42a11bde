/*
 * Wraps one device's latest reading (a NewSensorData) with its date string, network name, serial
 * number, time offset, calibration, user settings, thresholds and score. Several getters replace a
 * missing value with a default: data and thresholds are created and stored, user settings are
 * created fresh on each call, and the network name becomes "--".
 */
package com.ixlevik.air.api.model;

import app.ui.state.DateUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.UserSettings;

import java.util.Calendar;

public class NewSensorDeviceData extends ApiObject {

  /**
   * Pattern passed to DateUtils.parseCalendar to read the date field.
   */
  public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

  @SerializedName("data")
  @Expose
  private NewSensorData data;

  @SerializedName("date")
  @Expose
  private String date;

  @SerializedName("ssid")
  @Expose
  private String ssid;

  @SerializedName("serialNumber")
  @Expose
  private String serialNumber;

  @SerializedName("timeDiff")
  @Expose
  private long timeDiff;

  @SerializedName("calibration")
  @Expose
  private Integer calibration;

  @SerializedName("usersettings")
  @Expose
  private UserSettings userSettings;

  @SerializedName("threshold")
  @Expose
  private Thresholds thresholds;

  @SerializedName("virusScore")
  @Expose
  private int virusScore;

  /**
   * Starts as true for every instance and changes only through setUpdated.
   */
  private boolean isUpdated = true;

  private Calendar calendarDate;

  /**
   * Parses date again on every call and overwrites calendarDate with the result, so a value set by
   * setCalendarDate lasts only until the next call.
   */
  public Calendar getCalendarDate() {
    return calendarDate = DateUtils.parseCalendar(date, DATE_FORMAT);
  }

  public Integer getCalibration() {
    return calibration;
  }

  /**
   * Stores the new empty NewSensorData, so later calls and setters on it act on the same object.
   */
  public NewSensorData getData() {
    if (data == null) {
      data = new NewSensorData();
    }
    return data;
  }

  public String getDate() {
    return date;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public String getSsid() {
    // A missing name and the literal value "ssid" are both shown as "--".
    if (ssid == null || ssid.equals("ssid")) return "--";
    return ssid;
  }

  public Thresholds getThresholds() {
    if (thresholds == null) {
      thresholds = new Thresholds();
    }
    return thresholds;
  }

  public long getTimeDiff() {
    return timeDiff;
  }

  public UserSettings getUserSettings() {
      // The default is not stored, so changes made to the returned object are lost when
      // userSettings is null.
      return userSettings != null? userSettings : new UserSettings();

  }

  public int getVirusScore() {
    return virusScore;
  }

  public boolean isOffline() {
    // The cut-off is inclusive: a timeDiff of 29 counts as online and 30 as offline.
    return getTimeDiff() >= 30;
  }

  public boolean isUpdated() {
    return isUpdated;
  }

  public void setCalendarDate(Calendar calendarDate) {
    this.calendarDate = calendarDate;
  }

  public void setCalibration(Integer calibration) {
    this.calibration = calibration;
  }

  public void setData(NewSensorData data) {
    this.data = data;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setSsid(String ssid) {
    this.ssid = ssid;
  }

  public void setThresholds(Thresholds thresholds) {
    this.thresholds = thresholds;
  }

  public void setTimeDiff(long timeDiff) {
    this.timeDiff = timeDiff;
  }

  public void setUpdated(boolean updated) {
    isUpdated = updated;
  }

  public void setUserSettings(UserSettings userSettings) {
    this.userSettings = userSettings;
  }

  public void setVirusScore(int virusScore) {
    this.virusScore = virusScore;
  }

  @Override
  public String toString() {
    // The message and status values come from ApiObject.
    return "NewSensorDeviceData{" +
        "date='" + date + '\'' +
        ", ssid='" + ssid + '\'' +
        ", serialNumber='" + serialNumber + '\'' +
        ", timeDiff=" + timeDiff +
        ", calibration=" + calibration +
        ", userSettings=" + userSettings +
        ", data=" + data +
        ", thresholds=" + thresholds +
        ", virusScore=" + virusScore +
        ", isUpdated=" + isUpdated +
        ", calendarDate=" + calendarDate +
        ", message='" + message + '\'' +
        ", status=" + status +
        '}';
  }
}
