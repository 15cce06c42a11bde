/*
 * Finds the list index of the timezone that best matches the device's, first by name and then by
 * offset. It also builds floor labels from basement five to 99 and resolves sensor status to
 * background and text colors from app resources.
 */
package app.ui.state;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.devicesetup2.Logger;

import com.ixlevik.air.api.model.Timezone;
import com.ixlevik.air.data.remote.models.SensorColor;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import model.FloorItem;

public abstract class DeviceFloors {
    /**
     * Returns 0 when the default zone or the list is missing or empty, and also when nothing
     * matches, so 0 is both a real answer and the fallback.
     */
    public static int findClosestTimezoneIndex(List<Timezone> timezones) {
        TimeZone fTZ = TimeZone.getDefault();
        if (fTZ == null || timezones == null || timezones.isEmpty()) {
            return 0;
        }
        String tzID;
        // Dividing the millisecond offset by 36000 matches an "HH:MM" offset with the colon
        // removed. UTC+8 gives 28800000 / 36000 = 800, the same as "+08:00" parsed as 800;
        // UTC+5:30 gives 550, against "+05:30" as 530. The raw offset leaves out daylight saving.
        int tzOffsetHour = fTZ.getRawOffset() / 36000;
        int closestIndex = -1;
        int closestTzOffsetHour = 0;
        String tzID2 = fTZ.getID();
        if (tzID2.contains("/")) {
            String[] tzList = tzID2.split("/");
            tzID = tzList[tzList.length - 1].replace("_", "");
        } else {
            tzID = tzID2;
        }
        int i = 0;
        while (i < timezones.size()) {
            // A name match returns at once. The last id segment has underscores stripped
            // (America/New_York becomes NewYork), and so do cities, while locations have spaces
            // stripped.
            if (timezones.get(i).getCity().replace("_", "").contains(tzID) || timezones.get(i).getLocation().replace(" ", "").contains(tzID)) {
                return i;
            }
            try {
                int check = Integer.parseInt(timezones.get(i).getTimezone().replace(":", ""));
                // An entry is a candidate when the device offset lies in [check, check+100). Later
                // candidates replace earlier ones until one equals the device offset exactly,
                // which then sticks; for example, device 550 accepts 530.
                if (closestIndex == -1 || closestTzOffsetHour != tzOffsetHour) {
                    if (tzOffsetHour >= check && tzOffsetHour < check + 100) {
                        closestIndex = i;
                        closestTzOffsetHour = check;
                    }
                }
            } catch (Exception e) {
                Logger.printTrace(e);
            }
            i++;
        }
        if (closestIndex != -1) {
            return closestIndex;
        }
        return 0;
    }

    /**
     * Produces 105 items in order: B5 down to B1 with values -5 to -1, then G for 0, then "1" to
     * "99".
     */
    public static List<FloorItem> buildTemperatureLabels() {
        List<FloorItem> temps = new ArrayList<>();
        for (int i = -5; i <= 99; i++) {
            String label;
            if (i < 0) {
                label = "B" + Math.abs(i);
            } else if (i == 0) {
                label = "G";
            } else {
                label = String.valueOf(i);
            }
            temps.add(new FloorItem(label, i));
        }
        return temps;
    }

    public static int getSensorColor(Context context, String strColor) {
        int backgroundColor;
        // Null or empty means gray, matching is case-insensitive, and any other text maps to red.
        if (strColor == null || strColor.isEmpty()) {
            backgroundColor = R.color.sensorGray;
        } else if (strColor.equalsIgnoreCase("green")) {
            backgroundColor = R.color.sensorGreen;
        } else if (strColor.equalsIgnoreCase("yellow")) {
            backgroundColor = R.color.sensorYellow;
        } else {
            backgroundColor = R.color.sensorRed;
        }
        // The id is resolved through the context, so the result is an ARGB color, not a resource
        // id.
        return ContextCompat.getColor(context, backgroundColor);
    }

    public static int getSensorTextColor(Context context, SensorColor sensorColor) {
        int textColor;
        // Null, or any value besides GREEN, RED and YELLOW, falls back to gray text.
        if (sensorColor != null) {
            switch (sensorColor) {
                case GREEN:
                    textColor = R.color.sensorGreenText;
                    break;
                case RED:
                    textColor = R.color.sensorRedText;
                    break;
                case YELLOW:
                    textColor = R.color.sensorYellowText;
                    break;
                default:
                    textColor = R.color.sensorGrayText;
                    break;
            }
        } else {
            textColor = R.color.sensorGrayText;
        }
        return ContextCompat.getColor(context, textColor);
    }
}
