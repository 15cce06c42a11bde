/*
 * Holds one on/off flag for each of nine sensor types and turns them into lists or a map over the
 * types given by Sensor.getSensorsForSam(). isEnabled is the single lookup that getEnabled,
 * getDisabled and getNotifSettingsMap all use.
 */
package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationSettings extends ApiObject {

  /**
   * Like the other eight flags, this one has no setter and no annotations here, and stays false
   * unless something else fills it.
   */
  private boolean temp;
  private boolean humidity;
  private boolean dust;
  private boolean voc;
  private boolean co2;
  private boolean co;
  private boolean pressure;
  private boolean ozone;
  private boolean no2;

  public boolean getCo() {
    return co;
  }

  public boolean getCo2() {
    return co2;
  }

  /**
   * List of disabled sensors
   */
  public List<SensorType> getDisabled() {
    // Because both lists run the same isEnabled test over the same source, getEnabled and
    // getDisabled split that list with no overlap.
    List<SensorType> disabled = new ArrayList<>();
    for (SensorType sensorType : Sensor.getSensorsForSam()) {
      if (!isEnabled(sensorType)) {
        disabled.add(sensorType);
      }
    }
    return disabled;
  }

  public boolean getDust() {
    return dust;
  }

  /**
   * List of enabled sensors
   */
  public List<SensorType> getEnabled() {
    List<SensorType> enabled = new ArrayList<>();
    for (SensorType sensorType : Sensor.getSensorsForSam()) {
      if (isEnabled(sensorType)) {
        enabled.add(sensorType);
      }
    }
    return enabled;
  }

  public boolean getHumidity() {
    return humidity;
  }

  public boolean getNo2() {
    return no2;
  }

  /**
   * A HashMap keeps no order, so use getEnabled or getDisabled when the order of getSensorsForSam
   * matters.
   */
  public Map<SensorType, Boolean> getNotifSettingsMap() {
    Map<SensorType, Boolean> map = new HashMap<>();
    for (SensorType sensorType : Sensor.getSensorsForSam()) {
      map.put(sensorType, isEnabled(sensorType));
    }
    return map;
  }

  public boolean getOzone() {
    return ozone;
  }

  public boolean getPressure() {
    return pressure;
  }

  public boolean getTemp() {
    return temp;
  }

  public boolean getVoc() {
    return voc;
  }

  /**
   * A null type throws a NullPointerException at the switch.
   */
  public Boolean isEnabled(SensorType type) {
    switch (type) {
      case TEMP:
        return getTemp();
      case HUMIDITY:
        return getHumidity();
      case CO2:
        return getCo2();
      case VOC:
        return getVoc();
      case DUST:
        return getDust();
      case PRESSURE:
        return getPressure();
      case CO:
        return getCo();
      case OZONE:
        return getOzone();
      case NO2:
        return getNo2();
      // LIGHT, SOUND, CH2O and any type not among the nine flags fall through to false, so they
      // always show as disabled.
      case LIGHT:
      case SOUND:
      case CH2O:
      default:
    }
    return false;
  }
}
