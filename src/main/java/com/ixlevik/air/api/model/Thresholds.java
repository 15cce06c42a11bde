/*
 * Groups the per-sensor ThresholdData objects of one threshold set and looks them up by
 * SensorType. Level, nested here, is the band a reading falls into; ThresholdData.getLevel
 * produces it and getColor turns it into a display colour. modifiedClone copies the set so its
 * limits can be edited without touching the original, and getThresholdResolution picks the edit
 * step for a sensor from the default user settings. Sound is handled differently: getSound builds
 * fixed values on each call, while getOriginalSound returns the stored data.
 */
package com.ixlevik.air.api.model;

import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.SensorColor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.models.UserSettings;

import app.devicesetup2.Logger;

public class Thresholds extends ApiObject implements Cloneable{


    private ThresholdData temp;

    private ThresholdData pm1;

    private ThresholdData pm4;

    private ThresholdData pm10;

    private ThresholdData ch2o;

    private ThresholdData humidity;

    private ThresholdData dust;

    private ThresholdData voc;

    private ThresholdData co2;

    private ThresholdData co;

    private ThresholdData pressure;

    private ThresholdData ethanol;

    private ThresholdData ozone;
    private ThresholdData no2;
    private ThresholdData sound;
    private ThresholdData light;
    private ThresholdData nh3;
    private ThresholdData h2s;
    private ThresholdData no;
    private ThresholdData so2;
    private ThresholdData oxygen;

    public ThresholdData getTemp() {
        return temp;
    }

    /**
     * Types without a case here get null. SOUND goes through getSound, so it gets the fixed values
     * rather than the stored sound data.
     */
    public ThresholdData getThresholdData(SensorType type) {
        switch (type) {
            case TEMP:
                return getTemp();
            case HUMIDITY:
                return getHumidity();
            case PRESSURE:
                return getPressure();
            case VOC:
                return getVoc();
            case CO:
                return getCo();
            case CO2:
                return getCo2();
            case DUST:
                return getDust();
            case SOUND:
                return getSound();
            case LIGHT:
                return getLight();
            case OZONE:
                return getOzone();
            case NO2:
                return getNo2();
            case CH2O:
                return getCh2o();
            case PM1:
                return getPm1();
            case PM4:
                return getPm4();
            case PM10:
                return getPm10();
            case NO:
                return getNo();
            case NH3:
                return getNh3();
            case H2S:
                return getH2s();
            case SO2:
                return getSo2();
            case OXYGEN:
                return getOxygen();

        }
        return null;
    }

    /**
     * Looks up the default settings item for the sensor's code and asks it for the decimals of
     * this data's type string: a result of 1 gives a 0.1 step, anything else 1.0. The sensor must
     * have ThresholdData here, since its getType is called.
     */
    public float getThresholdResolution(SensorType type) {
        return UserSettings.getDefaultItem(type.getCode()).getDecimal(getThresholdData(type).getType()) == 1 ? 0.1f : 1.0f;

    }


    /**
     * Returns a new object on every call, with fixed bands 0..2.5..4.5..5 and no type, so changes
     * made to it are not kept; getOriginalSound gives the stored data.
     */
    public ThresholdData getSound() {
        ThresholdData data = new ThresholdData();
        data.setMin(2.5f);
        data.setMax(4.5f);
        data.setaMin(0);
        data.setaMax(5);
        return data;
    }

    public ThresholdData getPm1() {
        return pm1;
    }

    public ThresholdData getPm4() {
        return pm4;
    }

    public ThresholdData getPm10() {
        return pm10;
    }

    public ThresholdData getCh2o() {
        return ch2o;
    }

    public ThresholdData getHumidity() {
        return humidity;
    }

    public ThresholdData getDust() {
        return dust;
    }

    public ThresholdData getVoc() {
        return voc;
    }

    public ThresholdData getCo2() {
        return co2;
    }

    public ThresholdData getCo() {
        return co;
    }

    public ThresholdData getEthanol() {
        return ethanol;
    }

    public ThresholdData getNo2() {
        return no2;
    }

    public ThresholdData getOzone() {
        return ozone;
    }

    public ThresholdData getLight() {
        return light;
    }

    public ThresholdData getOriginalSound() {
        return sound;
    }

    public ThresholdData getNh3() {
        return nh3;
    }

    public ThresholdData getNo() {
        return no;
    }

    public ThresholdData getH2s() {
        return h2s;
    }

    public ThresholdData getSo2() {
        return so2;
    }

    public ThresholdData getOxygen() {
        return oxygen;
    }

    public ThresholdData getPressure() {
        return pressure;
    }

    public Thresholds modifiedClone(boolean isAdvancedThreshold) {
        try {
            // super.clone copies only references, so each ThresholdData that should be independent
            // is cloned below, letting the copy's bounds change without affecting this object.
            Thresholds thresholds = (Thresholds) super.clone();
            // These ten are always copied, so each must be non-null here.
            thresholds.temp= getTemp().clone();
            thresholds.humidity= getHumidity().clone();
            thresholds.dust= getDust().clone();
            thresholds.voc= getVoc().clone();
            thresholds.co2= getCo2().clone();
            thresholds.co= getCo().clone();
            thresholds.pressure= getPressure().clone();
            thresholds.ethanol= getEthanol().clone();
            thresholds.ozone= getOzone().clone();
            thresholds.no2= getNo2().clone();

            // Without isAdvancedThreshold, the advanced sensors keep the same ThresholdData
            // instances as the original, so edits to them show in both sets.
            if(isAdvancedThreshold)thresholds.pm1= getPm1().clone();
            if(isAdvancedThreshold)thresholds.pm4= getPm4().clone();
            if(isAdvancedThreshold)thresholds.pm10= getPm10().clone();
            if(isAdvancedThreshold)thresholds.ch2o= getCh2o().clone();

            if(isAdvancedThreshold)thresholds.light= getLight().clone();
            if(isAdvancedThreshold)thresholds.sound= getOriginalSound().clone();
            if(isAdvancedThreshold)thresholds.nh3= getNh3().clone();
            if(isAdvancedThreshold)thresholds.h2s= getH2s().clone();
            if(isAdvancedThreshold)thresholds.no= getNo().clone();
            if(isAdvancedThreshold)thresholds.so2= getSo2().clone();
            if(isAdvancedThreshold)thresholds.oxygen= getOxygen().clone();
            return thresholds;
        } catch (CloneNotSupportedException e) {
            Logger.printTrace(e);
            return null;
        }


    }

    /**
     * ThresholdData.getLevel returns OUTSIDE only for TEMP, HUMIDITY, PRESSURE and LIGHT.
     */
    public enum Level {

        MIN, CENTER, MAX, OUTSIDE;

        /**
         * For TEMP, PRESSURE, HUMIDITY, LIGHT and OXYGEN, CENTER is green, MIN and MAX are yellow,
         * and OUTSIDE is red. For all other sensors, MIN is green, CENTER is yellow, and MAX and
         * OUTSIDE are red.
         */
        public SensorColor getColor(SensorType type) {
            switch (type) {
                case TEMP:
                case PRESSURE:
                case HUMIDITY:
                case LIGHT:
                case OXYGEN:
                    switch (this) {
                        case CENTER:
                            return SensorColor.GREEN;
                        case MAX:
                        case MIN:
                            return SensorColor.YELLOW;
                        default:
                            return SensorColor.RED;
                    }

                default:
                    switch (this) {
                        case CENTER:
                            return SensorColor.YELLOW;
                        case MIN:
                            return SensorColor.GREEN;
                        default:
                            return SensorColor.RED;
                    }
            }



        }
    };
}
