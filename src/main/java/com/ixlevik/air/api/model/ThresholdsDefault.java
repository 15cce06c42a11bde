/*
 * Wraps a threshold set and the user settings that the API returns together. When the thresholds
 * are read, it tags each sensor's ThresholdData with that sensor's settings string, so later
 * unit-dependent lookups can use it.
 */
package com.ixlevik.air.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.data.remote.models.Sensor;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.data.remote.models.UserSettings;

public class ThresholdsDefault extends ApiObject {
   boolean isSettingsApplied;
   @Expose
   @SerializedName("data")
   private Thresholds thresholds;

    @Expose
    @SerializedName("usersettings")
    private UserSettings userSettings;

    public Thresholds getThresholds() {
        // Runs on every call while isSettingsApplied is false. SOUND uses getOriginalSound because
        // getSound returns a new object each time, and a type set on it would be lost.
        if (!isSettingsApplied && thresholds != null) {
            UserSettings settings = getUserSettings();
            for (SensorType type :
                    Sensor.getAllSensorTypes()) {
                ThresholdData data = type == SensorType.SOUND ? thresholds.getOriginalSound() : thresholds.getThresholdData(type);
                if (data != null) {
                    data.setType(settings.getSensorSettings(type.getCode()));
                }

            }
        }
        return thresholds;
    }

    public UserSettings getUserSettings() {
        if (userSettings == null) userSettings = new UserSettings();
        return userSettings;
    }

    public void setThresholds(Thresholds thresholds) {
        this.thresholds = thresholds;
    }

    public void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
    }
}
