/*
 * Seeds one monitor for a user marked premium, signs in, opens the analytics tab and follows two
 * screens: DayDetailsActivity from today's AQI card and MonthViewActivity from the month grid.
 * Expected AQI values come from backend.Air.aqi, so the assertions use the same AQI calculation as
 * the store. Two recursive helpers walk the view tree: one collects chart views that have options,
 * the other collects the tints of empty month-grid cells. The second test opens the day screen
 * with readings that lack ozone and checks that shares are computed over seven values.
 */
package com.ixlevik.air.ui.consumer.main.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Air;
import backend.Backend;
import backend.Store;
import com.highsoft.highcharts.common.hichartsclasses.HIData;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.data.remote.models.Aqi;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * From a premium user's analytics tab: today's AQI card opens the day's details (highest and lowest AQI, dominant
 * sensor, shares of green/yellow/red readings); the month grid opens the month view, which says which sensor led on how many days.
 */
@RunWith(RobolectricTestRunner.class)
public class DayAndMonthTest {

    /**
     * The one device serial that every reading and device in both tests uses.
     */
    private static final String SERIAL = "52A0B1C2D3E4F5";

    /**
     * Stores a reading for all eight sensors. Only dust and CO2 vary by call; temperature,
     * humidity, VOC, CO, ozone and NO2 stay fixed.
     */
    private static void read(Store store, long at, double dust, double co2) {
        store.addReading(SERIAL, at, Map.of("temp", 22, "humidity", 45, "dust", dust, "voc", 100, "co2", co2,
                "co", 0.5, "ozone", 10, "no2", 5));
    }

    /**
     * Depth-first walk that keeps only chart views with non-null options, so charts.get(0) is the
     * first configured chart in tree order.
     */
    private static void collectCharts(View view, List<HIChartView> out) {
        if (view instanceof HIChartView && ((HIChartView) view).getOptions() != null) out.add((HIChartView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectCharts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Keeps views with id txt_month_grid whose text is empty and whose background carries a
     * PorterDuff filter, and records each filter's colour.
     */
    private static void collectDayTints(View view, List<Integer> out) {
        if (view.getId() == R.id.txt_month_grid && ((TextView) view).getText().length() == 0
                && view.getBackground().getColorFilter() instanceof PorterDuffColorFilter) {
            out.add(((PorterDuffColorFilter) view.getBackground().getColorFilter()).getColor());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectDayTints(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void todaysCardOpensTheDayAndTheGridOpensTheMonth() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", SERIAL, "Bedroom");
        long now = System.currentTimeMillis() / 1000;
        // An hour back, but never before today's midnight, so the reading stays on today. At
        // 00:20, for example, an hour back would be the previous day at 23:20, so midnight is used
        // instead.
        read(store, Math.max(now - 3600, LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()), 8, 400); // earlier today
        read(store, now, 100, 400);
        // another day of this month, led by CO2
        read(store, LocalDate.now().getDayOfMonth() > 1 ? now - 86400 : now + 86400, 8, 1500);
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_analytics).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        ArrayList<View> cards = new ArrayList<>();
        // Finds the views that show the AQI header text; the card itself is the parent of the
        // first match and is what gets clicked.
        main.getWindow().getDecorView().findViewsWithText(cards, main.getString(R.string.aqi_info_header), View.FIND_VIEWS_WITH_TEXT);
        ((View) cards.get(0).getParent()).performClick();
        DayDetailsActivity day = Screens.follow(main, DayDetailsActivity.class);
        List<String> shown = Screens.texts(day);
        // The day's highest AQI is the dust reading of 100.
        assertTrue(shown.toString(), shown.contains(String.valueOf(Air.aqi("dust", 100))));
        assertTrue(shown.toString(), shown.contains(String.valueOf(Air.aqi("no2", 5)))); // the day's lowest sensor AQI
        assertTrue(shown.toString(), shown.contains(day.getString(SensorType.DUST.getNameRes(day))));
        // the shares of the day's sensor readings: 15 of 16 green, 1 red (dust at 100)
        List<HIChartView> charts = new ArrayList<>();
        collectCharts(day.getWindow().getDecorView(), charts);
        List<Double> shares = new ArrayList<>();
        for (Object point : ((HISeries) charts.get(0).getOptions().getSeries().get(0)).getData()) {
            shares.add(((HIData) point).getY().doubleValue());
        }
        // Two readings of eight sensors make 16 values: 15/16 = 93.75 and 1/16 = 6.25. Only the
        // first three points, green, yellow and red, are compared.
        assertEquals(List.of(93.75, 0.0, 6.25), shares.subList(0, 3));
        day.finish();

        // The transparent overlay on this month's grid receives the click that opens the month
        // view.
        main.findViewById(R.id.transparent_this_month_view).performClick();
        MonthViewActivity month = Screens.follow(main, MonthViewActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the summary fills in after 500 ms
        Screens.settle();
        // Matched by substring, so surrounding words or counts in the summary do not affect the
        // check.
        assertTrue(Screens.texts(month).toString(), Screens.texts(month).stream().anyMatch(t -> t.contains("day with several sensors out of range")));
        // each day cell is tinted by its AQI level; days without readings keep the neutral colour
        List<Integer> tints = new ArrayList<>();
        collectDayTints(month.getWindow().getDecorView(), tints);
        // Today's cell must carry the colour of the level for the day's highest AQI, which is dust
        // at 100.
        assertTrue(tints.toString(), tints.contains(month.getColor(Aqi.Level.Companion.get(Air.aqi("dust", 100)).getColorRes())));
        assertTrue(tints.toString(), tints.contains(month.getColor(R.color.colorIndexBg)));
    }

    @Test
    public void aDayWhoseReadingsLackASensorStillOpens() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", SERIAL, "Bedroom");
        // a monitor without an ozone sensor
        store.addReading(SERIAL, System.currentTimeMillis() / 1000, Map.of("temp", 22, "humidity", 45, "dust", 100, "voc", 100,
                "co2", 400, "co", 0.5, "no2", 5));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_analytics).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        ArrayList<View> cards = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(cards, main.getString(R.string.aqi_info_header), View.FIND_VIEWS_WITH_TEXT);
        ((View) cards.get(0).getParent()).performClick();
        DayDetailsActivity day = Screens.follow(main, DayDetailsActivity.class);
        List<String> shown = Screens.texts(day);
        assertTrue(shown.toString(), shown.contains(String.valueOf(Air.aqi("dust", 100))));
        assertTrue(shown.toString(), shown.contains(day.getString(SensorType.DUST.getNameRes(day))));
        // the shares of the seven readings there are: 6 green, 1 red (dust at 100)
        List<HIChartView> charts = new ArrayList<>();
        collectCharts(day.getWindow().getDecorView(), charts);
        // The points are taken in order: index 0 is green, index 2 is red, and index 1 (yellow) is
        // not checked.
        List<Object> points = ((HISeries) charts.get(0).getOptions().getSeries().get(0)).getData();
        // With seven values per reading, the shares are 600/7 ≈ 85.71 for green and 100/7 ≈ 14.29
        // for red, compared within 0.01.
        assertEquals(600.0 / 7, ((HIData) points.get(0)).getY().doubleValue(), 0.01);
        assertEquals(100.0 / 7, ((HIData) points.get(2)).getY().doubleValue(), 0.01);
    }
}
