/*
 * Holds the limits for one sensor: an inner band min..max, an outer band aMin..aMax, and a type
 * string used to find the sensor type. getLevel classes a reading into a Thresholds.Level by
 * comparing it with these bounds, and getLevelMin and getLevelMax give the bounds of each level.
 * getMaxaMax and getMaxaMin give fixed outer limits for some sensors, chosen by unit. The outer
 * bounds arrive under either camel-case or lower-case JSON keys, and the getters fall back from
 * one to the other.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;

import java.io.Serializable;

import app.devicesetup2.Logger;

public class ThresholdData implements Serializable,Cloneable {
    @Expose
    @SerializedName("min")
    private float min;

    @Expose
    @SerializedName("max")
    private float max;

    @Expose
    @SerializedName("aMax")
    private float aMax;
    @Expose
    @SerializedName("aMin")
    private float aMin;
    @Expose
    @SerializedName("amin")
    private float amin;
    @Expose
    @SerializedName("amax")
    private float amax;
    private String type;



    /**
     * Bands run aMin..min for MIN, min..max for CENTER, and max..aMax for both MAX and OUTSIDE,
     * matching getLevelMax.
     */
    public float getLevelMin(Thresholds.Level level) {
        switch (level) {
            case MIN:
                return getaMin();
            case CENTER:
                return getMin();

            default:
                return getMax();

        }
    }

    public float getLevelMax(Thresholds.Level level) {
        switch (level) {
            case MIN:
                return getMin();
            case CENTER:
                return getMax();

            default:
                return getaMax();

        }
    }


    /**
     * For these four sensors each band is half-open: with aMin 10, min 20, max 26 and aMax 30, a
     * reading of 25 is CENTER, 26 is MAX, and 30 or 9 is OUTSIDE.
     */
    public Thresholds.Level getLevel(SensorType st, float value){
        Thresholds.Level level= Thresholds.Level.OUTSIDE;
        switch (st) {
            case TEMP:
            case HUMIDITY:
            case PRESSURE:
            case LIGHT:
                if(value <getMin()&& value >= getaMin())
                    level= Thresholds.Level.MIN;
                else if (value < getMax() && value >= getMin()) {
                    level= Thresholds.Level.CENTER;

                } else if (value < getaMax() && value >= getMax()) {
                    level= Thresholds.Level.MAX;
                }
                break;

            // Other sensors are one-sided and never OUTSIDE: below min is MIN, below max is
            // CENTER, and anything else is MAX.
            default:
                level= value < getMin() ? Thresholds.Level.MIN : value < getMax() ? Thresholds.Level.CENTER : Thresholds.Level.MAX;
                break;

        }
        return level;
    }




    public float getMax() {
        return max;
    }

    /**
     * pressureFormat is dereferenced only for TEMP and PRESSURE, where it must be non-null; sensor
     * types with no case get 0.
     */
    public float getMaxaMax(String pressureFormat) {
        switch (getSensorType()) {
            case TEMP:
                return pressureFormat.equalsIgnoreCase("c") ? 85 : 185;
            case PRESSURE:
                return pressureFormat.equalsIgnoreCase("mbar") || pressureFormat.equalsIgnoreCase("hPa") ? 1200 : 35.44f;
            case HUMIDITY:
                return 100;
            case LIGHT:
                return 40000;
            case OXYGEN:
                return 30;

        }
        return 0;

    }

    public float getMaxaMin(String pressureFormat) {
        switch (getSensorType()) {
            case TEMP:
                return -40;
            case PRESSURE:
                return pressureFormat.equalsIgnoreCase("mbar") || pressureFormat.equalsIgnoreCase("hPa") ? 300 : 8.86f;
        }
        return 0;

    }

    public float getMin() {
        return min;
    }

    public SensorType getSensorType() {
        return Sensor.getSensorType(getType());
    }

    public String getType() {
        return type;
    }


    public void setMax(float max) {
        this.max = max;
    }

    /**
     * Position 0 selects min, and any other position selects max.
     */
    public float getValue(int position) {
        return position == 0 ? getMin() : getMax();
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setType(String type) {
        this.type = type;
    }


    public float getaMax() {
        // When both camel-case values are zero, the JSON used the lower-case keys, so both are
        // copied over once; getaMin runs the same check.
        if(aMin==0&&aMax==0){
            aMin=amin;
            aMax=amax;
        }
        return aMax;
    }

    public void setaMax(float aMax) {
        this.aMax = aMax;
    }

    public float getaMin() {
        if(aMin==0&&aMax==0){
            aMin=amin;
            aMax=amax;
        }
        return aMin;
    }

    public void setaMin(float aMin) {
        this.aMin = aMin;
    }

    public float getamax() {
        return amax;
    }

    public float getamin() {
        return amin;
    }

    @Override
    public ThresholdData clone() {
        try {
            return (ThresholdData) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.printTrace(e);
            return null;
        }
    }
}
