/*
 * Stand-in for the product's back end (the REST server of the air-quality service), which cannot
 * be had here. The service's reference data (sensors, default thresholds, room types, languages,
 * time zones, cancel reasons) and the values it derives from readings: the colour of a reading
 * against its thresholds, per-sensor AQI, the discomfort and virus indexes, unit conversion.
 */
package backend;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Air {
    private Air() {
    }

    /** Sensor codes as the app's JSON names them (ConsumerDevice.data, UserSettings, Thresholds). */
    public static final List<String> SENSORS = List.of(
            "temp", "humidity", "pressure", "dust", "voc", "co2", "co", "ozone", "no2",
            "pm1", "pm4", "pm10", "ch2o", "light", "sound", "nh3", "h2s", "no", "so2", "oxygen");

    /** The nine sensors of a home monitor (notification settings, latest-hour AQI data). */
    public static final List<String> HOME_SENSORS = List.of(
            "temp", "humidity", "pressure", "dust", "voc", "co2", "co", "ozone", "no2");

    /** Sensors that have an AQI (Aqi.SENSOR_TYPES). */
    public static final List<String> AQI_SENSORS = List.of("dust", "voc", "co2", "co", "ozone", "no2");

    /** Two-sided sensors: green inside min..max, yellow in the outer bands, red outside aMin..aMax. */
    public static final Set<String> TWO_SIDED = Set.of("temp", "humidity", "pressure", "light", "oxygen");

    /** Default thresholds {aMin, min, max, aMax} in the default units (°C, %, hPa, µg/m3, ppb, ppm, lux, dBA). */
    public static Map<String, float[]> defaultThresholds() {
        Map<String, float[]> t = new LinkedHashMap<>();
        t.put("temp", new float[]{15, 21, 27, 33});
        t.put("humidity", new float[]{20, 40, 60, 80});
        t.put("pressure", new float[]{970, 1000, 1030, 1050});
        t.put("dust", new float[]{0, 12, 35, 500});
        t.put("voc", new float[]{0, 400, 1000, 10000});
        t.put("co2", new float[]{400, 800, 1500, 5000});
        t.put("co", new float[]{0, 9, 35, 100});
        t.put("ozone", new float[]{0, 50, 70, 500});
        t.put("no2", new float[]{0, 53, 100, 1000});
        t.put("pm1", new float[]{0, 12, 35, 500});
        t.put("pm4", new float[]{0, 25, 50, 500});
        t.put("pm10", new float[]{0, 54, 154, 600});
        t.put("ch2o", new float[]{0, 30, 80, 1000});
        t.put("light", new float[]{50, 300, 1000, 3000});
        t.put("sound", new float[]{0, 55, 70, 120});
        t.put("nh3", new float[]{0, 25, 35, 100});
        t.put("h2s", new float[]{0, 1, 5, 50});
        t.put("no", new float[]{0, 25, 50, 200});
        t.put("so2", new float[]{0, 0.5f, 1, 20});
        t.put("oxygen", new float[]{18, 19.5f, 23.5f, 25});
        t.put("ethanol", new float[]{0, 0, 0, 0});
        return t;
    }

    /** The app's rule (ThresholdData.getLevel + Thresholds.Level.getColor) as "green"/"yellow"/"red". */
    public static String color(String sensor, double value, float[] th) {
        if (th == null) return "green";
        float aMin = th[0], min = th[1], max = th[2], aMax = th[3];
        if (TWO_SIDED.contains(sensor)) {
            if (value >= min && value < max) return "green";
            if ((value >= aMin && value < min) || (value >= max && value < aMax)) return "yellow";
            return "red";
        }
        if (value < min) return "green";
        if (value < max) return "yellow";
        return "red";
    }

    /** Where the value sits on the aMin..aMax scale, 0..1 (the dot of the bar view). */
    public static float dot(double value, float[] th) {
        if (th == null || th[3] <= th[0]) return 0f;
        double d = (value - th[0]) / (th[3] - th[0]);
        return (float) Math.max(0, Math.min(1, d));
    }

    // AQI breakpoints: {concLow, concHigh} per band, bands map to 0-50, 51-100, 101-150, 151-200, 201-300, 301-500.
    private static final int[][] AQI_BANDS = {{0, 50}, {51, 100}, {101, 150}, {151, 200}, {201, 300}, {301, 500}};
    private static final Map<String, double[][]> AQI_BREAKPOINTS = Map.of(
            "dust", new double[][]{{0, 12}, {12.1, 35.4}, {35.5, 55.4}, {55.5, 150.4}, {150.5, 250.4}, {250.5, 500.4}},
            "co", new double[][]{{0, 4.4}, {4.5, 9.4}, {9.5, 12.4}, {12.5, 15.4}, {15.5, 30.4}, {30.5, 50.4}},
            "ozone", new double[][]{{0, 54}, {55, 70}, {71, 85}, {86, 105}, {106, 200}, {201, 604}},
            "no2", new double[][]{{0, 53}, {54, 100}, {101, 360}, {361, 649}, {650, 1249}, {1250, 2049}},
            "co2", new double[][]{{0, 800}, {801, 1200}, {1201, 1800}, {1801, 2500}, {2501, 5000}, {5001, 10000}},
            "voc", new double[][]{{0, 300}, {301, 500}, {501, 1000}, {1001, 3000}, {3001, 5000}, {5001, 10000}});

    /** US-EPA style AQI of one reading (linear inside its band); 0 for sensors without an AQI. */
    public static int aqi(String sensor, double value) {
        double[][] bp = AQI_BREAKPOINTS.get(sensor);
        if (bp == null) return 0;
        if (value <= 0) return 0;
        for (int i = 0; i < bp.length; i++) {
            double lo = bp[i][0], hi = bp[i][1];
            boolean last = i == bp.length - 1;
            double nextLo = last ? Double.MAX_VALUE : bp[i + 1][0];
            if (value < nextLo || last) {
                double v = Math.min(value, hi);
                v = Math.max(v, lo);
                double a = AQI_BANDS[i][0] + (AQI_BANDS[i][1] - AQI_BANDS[i][0]) * (v - lo) / (hi - lo);
                return (int) Math.round(Math.min(500, a));
            }
        }
        return 500;
    }

    /** Discomfort index on the app's 1..10 scale, from Thom's DI = T - 0.55(1 - 0.01 RH)(T - 14.5). */
    public static int discomfort(double tempC, double humidity) {
        double di = tempC - 0.55 * (1 - 0.01 * humidity) * (tempC - 14.5);
        double level;
        if (di < 15) level = 1;
        else if (di < 21) level = 1 + (di - 15) / 6 * 2;        // 1..3 good
        else if (di < 24) level = 4 + (di - 21) / 3 * 2;        // 4..6 mild
        else if (di < 27) level = 7 + (di - 24) / 3;            // 7..8 bad
        else level = 9 + Math.min(1, (di - 27) / 2);            // 9..10 severe
        return (int) Math.max(1, Math.min(10, Math.floor(level)));
    }

    /**
     * Virus index on the app's 1..10 scale (1 good, 10 severe): how far temperature, humidity, CO2
     * and PM2.5 are from the conditions that keep airborne viruses short-lived.
     */
    public static int virusScore(Map<String, Double> v) {
        double score = 1;
        Double h = v.get("humidity"), t = v.get("temp"), co2 = v.get("co2"), dust = v.get("dust");
        if (h != null) score += h < 40 ? Math.min(3, (40 - h) / 7) : h > 60 ? Math.min(3, (h - 60) / 7) : 0;
        if (t != null) score += t < 20 ? Math.min(2, (20 - t) / 3) : t > 24 ? Math.min(2, (t - 24) / 3) : 0;
        if (co2 != null) score += co2 > 800 ? Math.min(2, (co2 - 800) / 600) : 0;
        if (dust != null) score += dust > 12 ? Math.min(2, (dust - 12) / 20) : 0;
        return (int) Math.max(1, Math.min(10, Math.round(score)));
    }

    /** Molecular weights for ppm/ppb -> mg/m3 / µg/m3 (at 25 °C, 24.45 L/mol). */
    private static final Map<String, Double> MW = Map.of(
            "co", 28.01, "co2", 44.01, "voc", 78.95, "no2", 46.01, "ozone", 48.0,
            "ch2o", 30.03, "nh3", 17.03, "h2s", 34.08, "no", 30.01, "so2", 64.07);

    /** A value in the default unit converted to the unit code the user chose (UserSettingsKt codes). */
    public static double convert(String sensor, double value, String unit) {
        if (unit == null || unit.isEmpty()) return value;
        switch (unit) {
            case "f":
                return sensor.equals("temp") ? value * 9 / 5 + 32 : value;
            case "inHg":
                return sensor.equals("pressure") ? value * 0.0295300 : value;
            case "mgm3":
            case "ugm3": {
                Double mw = MW.get(sensor);
                // ppm -> mg/m3 and ppb -> µg/m3 use the same factor
                return mw == null ? value : value * mw / 24.45;
            }
            default:
                return value;
        }
    }

    /** Default unit codes per sensor (UserSettingsKt *.defaultCode) and the data view. */
    public static Map<String, String> defaultSettings() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("dataview", "bar");
        m.put("temp", "c");
        m.put("humidity", "percent");
        m.put("pressure", "mbar");
        m.put("dust", "ugm3");
        m.put("co", "ppm");
        m.put("co2", "ppm");
        m.put("voc", "ppb");
        m.put("no2", "ppb");
        m.put("ozone", "ppb");
        m.put("pm1", "ugm3");
        m.put("pm4", "ugm3");
        m.put("pm10", "ugm3");
        m.put("ch2o", "ppb");
        m.put("light", "lux");
        m.put("sound", "noiseIndex");
        m.put("nh3", "ppm");
        m.put("h2s", "ppm");
        m.put("no", "ppm");
        m.put("so2", "ppm");
        m.put("oxygen", "percent");
        return m;
    }

    /** Room types (getlocationtypes): id and name. */
    public static final List<String> ROOM_TYPES = List.of(
            "Living Room", "Bedroom", "Kitchen", "Office", "Dining Room", "Nursery", "Basement",
            "Bathroom", "Garage", "Classroom", "Meeting Room", "Other");

    /** Languages the service offers (languagelist): code and name. */
    public static Map<String, String> languages() {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("en", "English");
        m.put("ja", "日本語");
        m.put("zh-Hant", "繁體中文");
        m.put("zh-Hans", "简体中文");
        m.put("de", "Deutsch");
        m.put("fr", "Français");
        m.put("nl", "Nederlands");
        return m;
    }

    public static final List<String> CANCEL_REASONS = List.of(
            "Too expensive", "I don't use the premium features", "I found another product",
            "Technical problems", "Other");

    /** One time-zone entry: city = zone id, location = zone id with spaces, timezone = "+08:00". */
    public static final class Zone {
        public final String city, location, timezone;
        public final int offsetSeconds;

        Zone(String id, int offsetSeconds) {
            this.city = id;
            this.offsetSeconds = offsetSeconds;
            String off = ZoneOffset.ofTotalSeconds(offsetSeconds).getId();
            this.timezone = off.equals("Z") ? "+00:00" : off;
            // As the app's own list (res/raw/timezone.json, "displayedtimezone") names it, so the
            // sign-up form can preselect the phone's zone.
            this.location = "(GMT" + timezone + ") " + id;
        }
    }

    private static List<Zone> zones;

    /** The region time zones of the JDK's tz database, ordered by current offset, then name. */
    public static synchronized List<Zone> zones() {
        if (zones == null) {
            List<Zone> list = new ArrayList<>();
            Instant now = Instant.now();
            for (String id : ZoneId.getAvailableZoneIds()) {
                if (!id.matches("(Africa|America|Antarctica|Asia|Atlantic|Australia|Europe|Indian|Pacific)/[A-Za-z_/-]+|Etc/UTC|UTC")) continue;
                list.add(new Zone(id, ZoneId.of(id).getRules().getOffset(now).getTotalSeconds()));
            }
            list.sort(Comparator.<Zone>comparingInt(z -> z.offsetSeconds).thenComparing(z -> z.city));
            zones = list;
        }
        return zones;
    }

    /** The zone whose location, city or last segment matches; null when none does. */
    public static Zone zoneFor(String location) {
        if (location == null || location.isEmpty()) return null;
        String l = location.trim();
        for (Zone z : zones()) if (z.location.equalsIgnoreCase(l) || z.city.equalsIgnoreCase(l)) return z;
        String key = l.replace(' ', '_');
        for (Zone z : zones()) if (z.city.endsWith("/" + key)) return z;
        return null;
    }
}
