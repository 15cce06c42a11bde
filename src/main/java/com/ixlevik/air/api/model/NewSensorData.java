/*
 * Holds one parsed set of air readings, with one object per measured quantity plus the serial
 * number, a timestamp and a score, and summarises them into a single status colour. Nine of the
 * reading getters create and keep an empty object the first time they find none, so callers can
 * use them without a null check; the other six (pm1, pm4, pm10, ch2o, light, sound) can return
 * null. getSensor maps a SensorType to one of these getters, and getStatusColor runs a list of
 * types through getSensor to decide GREEN, YELLOW, RED or NO_DATA.
 */
package com.ixlevik.air.api.model;

import app.devicesetup2.Logger;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.Ch2o;
import com.ixlevik.air.data.remote.models.Co;
import com.ixlevik.air.data.remote.models.Co2;
import com.ixlevik.air.data.remote.models.Dust;
import com.ixlevik.air.data.remote.models.Humidity;
import com.ixlevik.air.data.remote.models.Light;
import com.ixlevik.air.data.remote.models.No2;
import com.ixlevik.air.data.remote.models.Ozone;
import com.ixlevik.air.data.remote.models.Pm1;
import com.ixlevik.air.data.remote.models.Pm10;
import com.ixlevik.air.data.remote.models.Pm4;
import com.ixlevik.air.data.remote.models.Pressure;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorColor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.models.Sound;
import com.ixlevik.air.data.remote.models.Temp;
import com.ixlevik.air.data.remote.models.Voc;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NewSensorData extends ApiObject {

  @SerializedName("temp")
  @Expose
  private Temp temp;
  @SerializedName("humidity")
  @Expose
  private Humidity humidity;
  @SerializedName("dust")
  @Expose
  private Dust dust;
  @SerializedName("voc")
  @Expose
  private Voc voc;
  @SerializedName("co2")
  @Expose
  private Co2 co2;
  @SerializedName("co")
  @Expose
  private Co co;
  @SerializedName("pressure")
  @Expose
  private Pressure pressure;
  @SerializedName("ozone")
  @Expose
  private Ozone ozone;
  @SerializedName("no2")
  @Expose
  private No2 no2;
  @SerializedName("pm1")
  @Expose
  private Pm1 pm1;
  @SerializedName("pm4")
  @Expose
  private Pm4 pm4;
  @SerializedName("pm10")
  @Expose
  private Pm10 pm10;
  @SerializedName("ch2o")
  @Expose
  private Ch2o ch2O;
  @SerializedName("light")
  @Expose
  private Light light;
  @SerializedName("sound")
  @Expose
  private Sound sound;
  @SerializedName("serialNumber")
  @Expose
  private String serialNumber;
  @SerializedName("timestamp")
  @Expose
  private long timestamp;
  @SerializedName("virusScore")
  @Expose
  private int virusScore;

  /**
   * Cache for getCalendarDate; it has no Gson annotations and is filled only on the first call to
   * that getter.
   */
  private Calendar calendarDate;

  /**
   * Built once from timestamp, which is read as seconds: a timestamp of 90 becomes 90000 ms. Later
   * changes made through setTimestamp do not update the cached Calendar.
   */
  public Calendar getCalendarDate() {
    if (calendarDate == null) {
      calendarDate = Calendar.getInstance();
      calendarDate.setTimeInMillis(getTimestamp() * 1000);
    }
    return calendarDate;
  }

  public Ch2o getCh2O() {
    return ch2O;
  }

  /**
   * The first call stores a new, empty Co in the field, so after it toString prints that object
   * rather than null; the same pattern is used by getCo2, getDust, getHumidity, getNo2, getOzone,
   * getPressure, getTemp and getVoc.
   */
  public Co getCo() {
    if (co == null) {
      co = new Co();
    }
    return co;
  }

  public Co2 getCo2() {
    if (co2 == null) {
      co2 = new Co2();
    }
    return co2;
  }

  public Dust getDust() {
    if (dust == null) {
      dust = new Dust();
    }
    return dust;
  }

  public Humidity getHumidity() {
    if (humidity == null) {
      humidity = new Humidity();
    }
    return humidity;
  }

  public Light getLight() {
    return light;
  }

  public No2 getNo2() {
    if (no2 == null) {
      no2 = new No2();
    }
    return no2;
  }

  public Ozone getOzone() {
    if (ozone == null) {
      ozone = new Ozone();
    }
    return ozone;
  }

  /**
   * Unlike the lazily filled getters, this one and the getters for pm4, pm10, ch2O, light and
   * sound return the field as it is, so they can yield null.
   */
  public Pm1 getPm1() {
    return pm1;
  }

  public Pm10 getPm10() {
    return pm10;
  }

  public Pm4 getPm4() {
    return pm4;
  }

  public Pressure getPressure() {
    if (pressure == null) {
      pressure = new Pressure();
    }
    return pressure;
  }

  /**
   * @param sensorType Sensor type defined by {@link SensorType}
   * @return Sensor object, or null when no data was received for it
   */
  public Sensor getSensor(SensorType sensorType) {
    Sensor sensor;
    // Only PM1, PM4, PM10, CH2O, LIGHT and SOUND can produce null here, because the other branches
    // go to getters that create a placeholder. A null sensorType throws a NullPointerException at
    // the switch.
    switch (sensorType) {
      case HUMIDITY:
          sensor = getHumidity();
        break;
      case CO2:
          sensor = getCo2();
        break;
      case VOC:
          sensor = getVoc();
        break;
      case DUST:
          sensor = getDust();
        break;
      case PRESSURE:
          sensor = getPressure();
        break;
      case CO:
        sensor = getCo();
        break;
      case OZONE:
        sensor = getOzone();
        break;
      case NO2:
        sensor = getNo2();
        break;
      case PM1:
        sensor = getPm1();
        break;
      case PM4:
        sensor = getPm4();
        break;
      case PM10:
        sensor = getPm10();
        break;
      case CH2O:
        sensor = getCh2O();
        break;
      case LIGHT:
        sensor = getLight();
        break;
      case SOUND:
        sensor = getSound();
        break;
      // TEMP and every type not listed above both resolve to the temperature reading.
      case TEMP:
      default:
        sensor = getTemp();
    }
    return sensor;
  }

  public String getSerialNumber() {
    return serialNumber;
  }

  public Sound getSound() {
    return sound;
  }

  /**
   * Any sensor found RED gives RED at once; otherwise three or more YELLOW sensors give RED, one
   * or two give YELLOW, and none gives GREEN. Example: CO2, VOC and DUST all YELLOW return RED,
   * while only CO2 and VOC YELLOW return YELLOW.
   */
  public StatusColor getStatusColor(SensorType[] sensorTypes) {
    try {
      List<Sensor> sensors = new ArrayList<>();
      List<Sensor> yellowSensors = new ArrayList<>();
      for (SensorType type : sensorTypes) {
        Sensor sensor = getSensor(type);
        // A sensor counts only when it is non-null and its getColor() is non-null; placeholder
        // objects from the lazy getters are kept or dropped by the same test.
        if (sensor != null) {
          if (sensor.getColor() != null) {
            sensors.add(sensor);
          }
        }
      }

      // NO_DATA needs both an empty sensor list and a null serial number; with a serial number
      // set, an empty list falls through to GREEN.
      if (sensors.isEmpty() && getSerialNumber() == null) {
        return StatusColor.NO_DATA;
      }

      // The scan stops at the first RED, so yellowSensors may be only partly filled when RED is
      // returned.
      for (Sensor sensor : sensors) {
        SensorColor color = sensor.getSensorColor();
        if (color == SensorColor.RED) {
          return StatusColor.RED;
        } else if (color == SensorColor.YELLOW) {
          yellowSensors.add(sensor);
        }
      }

      // Three yellows are treated as one red, so the result rises from YELLOW to RED.
      if (yellowSensors.size() >= 3) {
        return StatusColor.RED;
      } else if (!yellowSensors.isEmpty()) {
        return StatusColor.YELLOW;
      }
    } catch (Exception e) {
      // After any exception, including a null array or a null entry reaching the switch in
      // getSensor, the method logs it and returns GREEN.
      Logger.printTrace(e);
    }
    return StatusColor.GREEN;
  }

  public Temp getTemp() {
    if (temp == null) {
      temp = new Temp();
    }
    return temp;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public int getVirusScore() {
    return virusScore;
  }

  public Voc getVoc() {
    if (voc == null) {
      voc = new Voc();
    }
    return voc;
  }

  public void setCh2O(Ch2o ch2O) {
    this.ch2O = ch2O;
  }

  public void setCo(Co co) {
    this.co = co;
  }

  public void setCo2(Co2 co2) {
    this.co2 = co2;
  }

  public void setDust(Dust dust) {
    this.dust = dust;
  }

  public void setHumidity(Humidity humidity) {
    this.humidity = humidity;
  }

  public void setLight(Light light) {
    this.light = light;
  }

  public void setNo2(No2 no2) {
    this.no2 = no2;
  }

  public void setOzone(Ozone ozone) {
    this.ozone = ozone;
  }

  public void setPm1(Pm1 pm1) {
    this.pm1 = pm1;
  }

  public void setPm10(Pm10 pm10) {
    this.pm10 = pm10;
  }

  public void setPm4(Pm4 pm4) {
    this.pm4 = pm4;
  }

  public void setPressure(Pressure pressure) {
    this.pressure = pressure;
  }

  public void setSerialNumber(String serialNumber) {
    this.serialNumber = serialNumber;
  }

  public void setSound(Sound sound) {
    this.sound = sound;
  }

  public void setTemp(Temp temp) {
    this.temp = temp;
  }

  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public void setVirusScore(int virusScore) {
    this.virusScore = virusScore;
  }

  public void setVoc(Voc voc) {
    this.voc = voc;
  }

  @Override
  public String toString() {
    // Reads the fields directly rather than through the lazy getters, so readings that have not
    // been fetched yet print as null.
    return "NewSensorData{" +
        "temp=" + temp +
        ", humidity=" + humidity +
        ", dust=" + dust +
        ", voc=" + voc +
        ", co2=" + co2 +
        ", co=" + co +
        ", pressure=" + pressure +
        ", ozone=" + ozone +
        ", no2=" + no2 +
        ", pm1=" + pm1 +
        ", pm4=" + pm4 +
        ", pm10=" + pm10 +
        ", ch2O=" + ch2O +
        ", light=" + light +
        ", sound=" + sound +
        ", serialNumber='" + serialNumber + '\'' +
        ", timestamp=" + timestamp +
        ", virusScore=" + virusScore +
        ", calendarDate=" + calendarDate +
        '}';
  }

  /**
   * NO_DATA is returned only by getStatusColor's empty-list, null-serial case.
   */
  public enum StatusColor {
    GREEN,
    YELLOW,
    RED,
    NO_DATA
  }
}
