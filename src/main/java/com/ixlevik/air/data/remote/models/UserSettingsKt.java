/*
 * Builds one fixed SettingsItem per sensor and exposes each through a getter that returns the same
 * static instance on every call, with no copy made. Every item takes six arguments, in two triples
 * of code, display label and integer. When a sensor has a single unit, the second code and label
 * are null and the second integer is 0, as with HUMIDITY, DUST, LIGHT and OXYGEN.
 */
package com.ixlevik.air.data.remote.models;

/**
 * Default unit settings for each sensor
 */
public final class UserSettingsKt {
  /**
   * A code and its label need not match: here c pairs with °C, and below mbar pairs with hPa.
   */
  public static final UserSettings.SettingsItem TEMP = new UserSettings.SettingsItem("c", "°C", 1, "f", "°F", 1);
  public static final UserSettings.SettingsItem HUMIDITY = new UserSettings.SettingsItem("percent", "%", 1, null, null, 0);
  /**
   * Among items with two units, PRESSURE alone has differing integers: 1 for mbar and 2 for inHg.
   */
  public static final UserSettings.SettingsItem PRESSURE = new UserSettings.SettingsItem("mbar", "hPa", 1, "inHg", "inHg", 2);
  /**
   * DUST, PM1, PM4 and PM10 have identical values: ugm3 shown as µg/m3, integer 0, and no second
   * unit.
   */
  public static final UserSettings.SettingsItem DUST = new UserSettings.SettingsItem("ugm3", "µg/m3", 0, null, null, 0);
  public static final UserSettings.SettingsItem CO = new UserSettings.SettingsItem("ppm", "ppm", 1, "mgm3", "mg/m3", 1);
  /**
   * CO2 uses the same codes as CO, ppm then mgm3, but has 0 in both integer slots where CO has 1.
   */
  public static final UserSettings.SettingsItem CO2 = new UserSettings.SettingsItem("ppm", "ppm", 0, "mgm3", "mg/m3", 0);
  /**
   * VOC, NO2, OZONE and CH2O share identical values: ppb then ugm3, with integer 0 in both slots.
   */
  public static final UserSettings.SettingsItem VOC = new UserSettings.SettingsItem("ppb", "ppb", 0, "ugm3", "µg/m3", 0);
  public static final UserSettings.SettingsItem NO2 = new UserSettings.SettingsItem("ppb", "ppb", 0, "ugm3", "µg/m3", 0);
  public static final UserSettings.SettingsItem OZONE = new UserSettings.SettingsItem("ppb", "ppb", 0, "ugm3", "µg/m3", 0);
  public static final UserSettings.SettingsItem PM1 = new UserSettings.SettingsItem("ugm3", "µg/m3", 0, null, null, 0);
  public static final UserSettings.SettingsItem PM10 = new UserSettings.SettingsItem("ugm3", "µg/m3", 0, null, null, 0);
  public static final UserSettings.SettingsItem PM4 = new UserSettings.SettingsItem("ugm3", "µg/m3", 0, null, null, 0);
  public static final UserSettings.SettingsItem CH2O = new UserSettings.SettingsItem("ppb", "ppb", 0, "ugm3", "µg/m3", 0);
  public static final UserSettings.SettingsItem LIGHT = new UserSettings.SettingsItem("lux", "lux", 0, null, null, 0);
  /**
   * SOUND is the only item whose first label is empty; its second slot is decibel with label dBA.
   */
  public static final UserSettings.SettingsItem SOUND = new UserSettings.SettingsItem("noiseIndex", "", 0, "decibel", "dBA", 0);
  /**
   * NH3, H2S, NO and SO2 repeat CO's values exactly: ppm then mgm3, with integer 1 in both slots.
   */
  public static final UserSettings.SettingsItem NH3 = new UserSettings.SettingsItem("ppm", "ppm", 1, "mgm3", "mg/m3", 1);
  public static final UserSettings.SettingsItem H2S = new UserSettings.SettingsItem("ppm", "ppm", 1, "mgm3", "mg/m3", 1);
  public static final UserSettings.SettingsItem NO = new UserSettings.SettingsItem("ppm", "ppm", 1, "mgm3", "mg/m3", 1);
  public static final UserSettings.SettingsItem SO2 = new UserSettings.SettingsItem("ppm", "ppm", 1, "mgm3", "mg/m3", 1);
  /**
   * OXYGEN matches HUMIDITY: percent with label %, integer 1, and no second unit.
   */
  public static final UserSettings.SettingsItem OXYGEN = new UserSettings.SettingsItem("percent", "%", 1, null, null, 0);

  public static final UserSettings.SettingsItem getTEMP() {
    return TEMP;
  }

  public static final UserSettings.SettingsItem getHUMIDITY() {
    return HUMIDITY;
  }

  public static final UserSettings.SettingsItem getPRESSURE() {
    return PRESSURE;
  }

  public static final UserSettings.SettingsItem getDUST() {
    return DUST;
  }

  public static final UserSettings.SettingsItem getCO() {
    return CO;
  }

  public static final UserSettings.SettingsItem getCO2() {
    return CO2;
  }

  public static final UserSettings.SettingsItem getVOC() {
    return VOC;
  }

  public static final UserSettings.SettingsItem getNO2() {
    return NO2;
  }

  public static final UserSettings.SettingsItem getOZONE() {
    return OZONE;
  }

  public static final UserSettings.SettingsItem getPM1() {
    return PM1;
  }

  public static final UserSettings.SettingsItem getPM10() {
    return PM10;
  }

  public static final UserSettings.SettingsItem getPM4() {
    return PM4;
  }

  public static final UserSettings.SettingsItem getCH2O() {
    return CH2O;
  }

  public static final UserSettings.SettingsItem getLIGHT() {
    return LIGHT;
  }

  public static final UserSettings.SettingsItem getSOUND() {
    return SOUND;
  }

  public static final UserSettings.SettingsItem getNH3() {
    return NH3;
  }

  public static final UserSettings.SettingsItem getH2S() {
    return H2S;
  }

  public static final UserSettings.SettingsItem getNO() {
    return NO;
  }

  public static final UserSettings.SettingsItem getSO2() {
    return SO2;
  }

  public static final UserSettings.SettingsItem getOXYGEN() {
    return OXYGEN;
  }
}
