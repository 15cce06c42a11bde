/*
 * Defines a string code for each sensor and three fixed SensorType lists. The lists are built once
 * in the static initialiser, and the getters return those same instances. ALL_SENSOR_TYPES holds
 * twenty types; SENSOR_TYPE_HOMES and SENSOR_TYPE_AURA are subsets of it and share the same first
 * seven entries.
 */
package com.ixlevik.air.data.remote.models;

import java.util.Arrays;

import java.util.List;

public final class SensorKt {
  /**
   * The lists below hold SensorType values, not these string codes.
   */
  public static final String CODE_TEMP = "temp";
  public static final String CODE_PRESSURE = "pressure";
  public static final String CODE_HUMIDITY = "humidity";
  public static final String CODE_CO = "co";
  public static final String CODE_CO2 = "co2";
  public static final String CODE_VOC = "voc";
  public static final String CODE_ETHANOL = "ethanol";
  public static final String CODE_DUST = "dust";
  public static final String CODE_NO2 = "no2";
  public static final String CODE_OZONE = "ozone";
  public static final String CODE_PM10 = "pm10";
  public static final String CODE_CH2O = "ch2o";
  public static final String CODE_LIGHT = "light";
  public static final String CODE_SOUND = "sound";
  public static final String CODE_PM1 = "pm1";
  public static final String CODE_PM4 = "pm4";
  public static final String CODE_H2S = "h2s";
  public static final String CODE_NH3 = "nh3";
  public static final String CODE_SO2 = "so2";
  public static final String CODE_OXYGEN = "oxygen";
  public static final String CODE_NO = "no";
  public static final List<SensorType> ALL_SENSOR_TYPES;
  public static final List<SensorType> SENSOR_TYPE_HOMES;
  public static final List<SensorType> SENSOR_TYPE_AURA;

  static {
    // Arrays.asList returns a fixed-size list, so calling add or remove on any of these lists
    // throws UnsupportedOperationException. Iteration follows the order written here.
    ALL_SENSOR_TYPES = Arrays.asList(new SensorType[]{SensorType.TEMP,
      SensorType.HUMIDITY,
      SensorType.PRESSURE,
      SensorType.CO2,
      SensorType.VOC,
      SensorType.DUST,
      SensorType.CO,
      SensorType.NO2,
      SensorType.OZONE,
      SensorType.PM1,
      SensorType.PM4,
      SensorType.PM10,
      SensorType.CH2O,
      SensorType.LIGHT,
      SensorType.SOUND,
      SensorType.NH3,
      SensorType.H2S,
      SensorType.NO,
      SensorType.SO2,
      SensorType.OXYGEN
    });
    // Nine entries: exactly the first nine of ALL_SENSOR_TYPES, TEMP through OZONE, in the same
    // order.
    SENSOR_TYPE_HOMES = Arrays.asList(new SensorType[]{SensorType.TEMP,
      SensorType.HUMIDITY,
      SensorType.PRESSURE,
      SensorType.CO2,
      SensorType.VOC,
      SensorType.DUST,
      SensorType.CO,
      SensorType.NO2,
      SensorType.OZONE});
    // Thirteen entries: TEMP through CO as in SENSOR_TYPE_HOMES, then PM1, PM4, PM10, CH2O, LIGHT
    // and SOUND in place of NO2 and OZONE.
    SENSOR_TYPE_AURA = Arrays.asList(new SensorType[]{SensorType.TEMP,
      SensorType.HUMIDITY,
      SensorType.PRESSURE,
      SensorType.CO2,
      SensorType.VOC,
      SensorType.DUST,
      SensorType.CO,
      SensorType.PM1,
      SensorType.PM4,
      SensorType.PM10,
      SensorType.CH2O,
      SensorType.LIGHT,
      SensorType.SOUND});
  }

  public static final List<SensorType> getALL_SENSOR_TYPES() {
    return ALL_SENSOR_TYPES;
  }

  public static final List<SensorType> getSENSOR_TYPE_HOMES() {
    return SENSOR_TYPE_HOMES;
  }

  public static final List<SensorType> getSENSOR_TYPE_AURA() {
    return SENSOR_TYPE_AURA;
  }
}
