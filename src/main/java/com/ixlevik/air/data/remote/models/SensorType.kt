/*
 * Lists the sensor kinds and gives each a lowercase code. The code builds Android resource names
 * for labels and icons and is the key for UserSettings defaults. Each kind also has a display rank
 * that differs between indoor and outdoor lists.
 */
package com.ixlevik.air.data.remote.models

import android.content.Context

enum class SensorType {
  TEMP,
  HUMIDITY,
  CO2,
  VOC,
  DUST,
  PRESSURE,
  CO,
  OZONE,
  NO2,
  PM1,
  PM4,
  PM10,
  CH2O,
  LIGHT,
  SOUND,
  NH3,
  H2S,
  NO,
  SO2,
  OXYGEN;

  /**
   * Resolves by name at runtime, so TEMP looks up the string sensor_temp; getIdentifier returns 0
   * when no resource has that name, rather than throwing.
   */
  fun getNameRes(context: Context) =
      context.resources.getIdentifier("sensor_$code", "string", context.packageName)

  fun getFullNameRes(context: Context) =
      context.resources.getIdentifier("sensor_${code}_full", "string", context.packageName)

  fun getShortNameRes(context: Context) =
      context.resources.getIdentifier("sensor_${code}_short", "string", context.packageName)

  /**
   * For CO2 this looks up sensor_co2_short_biz.
   */
  fun getShortBizNameRes(context: Context) =
      context.resources.getIdentifier("sensor_${code}_short_biz", "string",
                                      context.packageName)

  /**
   * For CO2 this looks up the drawable ic_sensor_co2.
   */
  fun getIconRes(context: Context) =
      context.resources.getIdentifier("ic_sensor_$code", "drawable", context.packageName)

  /**
   * The indoor ranking covers nine types and gives all others 0, which is below every ranked type.
   * The outdoor ranking covers all twenty, so it needs no else branch.
   */
  fun getSensorSortNumber(isIndoor: Boolean) = when (isIndoor) {
    true  -> when (this) {
      TEMP     -> 1
      HUMIDITY -> 2
      PRESSURE -> 3
      CO2      -> 4
      VOC      -> 5
      DUST     -> 6
      CO       -> 7
      NO2      -> 8
      OZONE    -> 9
      else     -> 0
    }
    false -> when (this) {
      TEMP     -> 1
      HUMIDITY -> 2
      PRESSURE -> 3
      CO2      -> 4
      VOC      -> 5
      CH2O     -> 6
      PM1      -> 7
      DUST     -> 8
      PM4      -> 9
      PM10     -> 10
      CO       -> 11
      LIGHT    -> 12
      SOUND    -> 13
      NO2      -> 14
      OZONE    -> 15
      NH3      -> 16
      H2S      -> 17
      NO       -> 18
      SO2      -> 19
      OXYGEN   -> 20
    }
  }.toInt()

  /**
   * Each code is the enum name in lowercase, such as PM10 -> "pm10". Resource lookups and settings
   * keys rely on these exact strings.
   */
  val code: String
    get() {
      return when (this) {
        VOC      -> "voc"
        PRESSURE -> "pressure"
        DUST     -> "dust"
        PM1      -> "pm1"
        CO2      -> "co2"
        TEMP     -> "temp"
        HUMIDITY -> "humidity"
        CO       -> "co"
        OZONE    -> "ozone"
        NO2      -> "no2"
        PM4      -> "pm4"
        PM10     -> "pm10"
        LIGHT    -> "light"
        SOUND    -> "sound"
        CH2O     -> "ch2o"
        NH3      -> "nh3"
        H2S      -> "h2s"
        NO       -> "no"
        SO2      -> "so2"
        OXYGEN   -> "oxygen"
      }
    }
}
