/*
 * Seeds one consumer user with one device and its readings, signs in, taps the first sensor row
 * and inspects the HIChartView on the chart screen. Three cases are covered: minute readings
 * reaching the chart, the granularity tabs and the date sheet moving the range, and a load that
 * fails while the back end is unreachable. Values are read from the chart's options, either as [x,
 * value] pairs of the first series or as HIData points of the "Avg" series, with null gaps
 * skipped.
 */
package com.ixlevik.air.ui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.ChartActivityBinding;
import backend.Backend;
import backend.Store;
import calendar.DateTimeBottomSheetDialog;
import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDayPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.highsoft.highcharts.common.hichartsclasses.HIData;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import start.Screens;

/** Tapping a sensor opens its chart, whose series holds the minute readings stored for it. */
@RunWith(RobolectricTestRunner.class)
public class SensorChartTest {

    /**
     * Depth-first search, in child order, for the first HIChartView under the view; null if there
     * is none.
     */
    private static HIChartView chartOf(View view) {
        if (view instanceof HIChartView) return (HIChartView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                HIChartView found = chartOf(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theSensorChartShowsTheStoredMinuteReadings() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // Seconds since the epoch; the three readings sit 120, 60 and 0 seconds before now.
        long now = System.currentTimeMillis() / 1000;
        store.addReading("52A0B1C2D3E4F5", now - 120, Map.of("temp", 21, "humidity", 45, "co2", 600, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now - 60, Map.of("temp", 22, "humidity", 45, "co2", 600, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));

        ChartActivity chart = openChart();

        // The request log must show a minute-data request answered with 200, so the chart did ask
        // the back end.
        assertTrue(store.requestLog().toString(),
                store.requestLog().stream().anyMatch(line -> line.contains("/getminutedata [") && line.endsWith("-> 200")));
        assertEquals(List.of(21f, 22f, 23f), values(chart));
    }

    /** The day tab shows the hourly averages of the last week, the month tab the month's daily averages; a date picked three days back ends the hour range there. */
    @Test
    public void theDayTabAndThePickedDateMoveTheRange() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // Three days back with minutes and seconds zeroed, so picked is the top of an hour; the
        // older reading, at picked minus 1800 s, lies half an hour before it.
        Calendar picked = Calendar.getInstance();
        picked.add(Calendar.DATE, -3);
        picked.set(Calendar.MINUTE, 0);
        picked.set(Calendar.SECOND, 0);
        long now = System.currentTimeMillis() / 1000;
        store.addReading("52A0B1C2D3E4F5", picked.getTimeInMillis() / 1000 - 1800, Map.of("temp", 30, "humidity", 45, "co2", 600, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        ChartActivity chart = openChart();
        // The opening range holds only recent data, so the three-day-old reading is absent and
        // only 23 shows.
        assertEquals(List.of(23f), values(chart));
        // binding is private in ChartActivity, so reflection is used to reach its tabs and back
        // button.
        Field field = ChartActivity.class.getDeclaredField("binding");
        field.setAccessible(true);
        ChartActivityBinding binding = (ChartActivityBinding) field.get(chart);

        binding.granularityTabs.getTabAt(1).select();
        Screens.settle();
        // Tab 1 spans a week of hourly averages; each reading is alone in its hour, so the
        // averages equal the readings, 30 then 23.
        assertEquals(List.of(30f, 23f), values(chart));
        binding.granularityTabs.getTabAt(2).select();
        Screens.settle();
        Calendar earlier = Calendar.getInstance();
        earlier.setTimeInMillis(picked.getTimeInMillis() - 1800 * 1000);
        // The month tab covers the current month, so the older reading counts only when half an
        // hour before picked still falls in this month; only the month field is compared.
        boolean thisMonth = earlier.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
        assertEquals(thisMonth ? List.of(30f, 23f) : List.of(23f), monthAverages(chart)); // one reading a day

        binding.granularityTabs.getTabAt(0).select();
        // With the first tab selected again, the back button opens the date sheet, which is looked
        // up among the screen's fragments.
        binding.backButton.performClick();
        Screens.settle();
        DateTimeBottomSheetDialog sheet = null;
        for (Fragment f : chart.getSupportFragmentManager().getFragments()) if (f instanceof DateTimeBottomSheetDialog) sheet = (DateTimeBottomSheetDialog) f;
        View view = sheet.requireView();
        ((WheelYearPicker) view.findViewById(R.id.wheel_year_picker)).setSelectedYear(picked.get(Calendar.YEAR));
        ((WheelPicker) view.findViewById(R.id.wheel_month_picker)).setSelectedItemPosition(picked.get(Calendar.MONTH));
        ((WheelDayPicker) view.findViewById(R.id.wheel_day_picker)).setSelectedDay(picked.get(Calendar.DAY_OF_MONTH));
        ((WheelPicker) view.findViewById(R.id.wheel_hour_picker)).setSelectedItemPosition(picked.get(Calendar.HOUR));
        // The hour wheel gets Calendar.HOUR (0 to 11) and this wheel Calendar.AM_PM (0 for AM, 1
        // for PM); for example, 15:00 sets hour position 3 and am/pm position 1.
        WheelPicker amPm = view.findViewById(R.id.wheel_ampm_picker);
        amPm.setSelectedItemPosition(picked.get(Calendar.AM_PM));
        sheet.onItemSelected(amPm, null, picked.get(Calendar.AM_PM)); // the wheel settling
        view.findViewById(R.id.action_button).performClick();
        // Idling 600 ms lets delayed main-looper work from the button run before the final settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.settle();
        // The range now ends at the picked hour, so only the reading half an hour before it (30)
        // remains, and the reading taken now falls outside.
        assertEquals(List.of(30f), values(chart));
    }

    /** With the back end out of reach the chart's load fails, and a dialog shows the failure. */
    @Test
    public void aChartThatFailsToLoadSaysSo() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        // The back end is unreachable only while the sensor is tapped and the chart opens, so the
        // chart's request fails; reachability is restored once the screen has been followed.
        Backend.get().reachable(false);
        ((RecyclerView) main.findViewById(R.id.recyclerView_sensors)).getChildAt(0).performClick();
        Screens.follow(main, ChartActivity.class);
        Backend.get().reachable(true);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertTrue(((TextView) error.findViewById(R.id.txt_msg)).getText().toString().startsWith("unexpected end of stream"));
    }

    /** Ann signs in and taps the first sensor of the main screen. */
    private static ChartActivity openChart() throws Exception {
        // Marks the app online, signs Ann in and follows to the main screen; clicking the first
        // sensor row must start ChartActivity.
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);
        RecyclerView sensors = main.findViewById(R.id.recyclerView_sensors);
        sensors.getChildAt(0).performClick();
        return Screens.follow(main, ChartActivity.class);
    }

    /** The month chart's daily averages, days without readings left out. */
    private static List<Float> monthAverages(ChartActivity chart) {
        // Only series named "Avg" count; their points are HIData, and a null y is a day without
        // readings.
        List<Float> values = new ArrayList<>();
        for (Object series : chartOf(chart.getWindow().getDecorView()).getOptions().getSeries()) {
            if (!"Avg".equals(((HISeries) series).getName())) continue;
            for (Object point : ((HISeries) series).getData()) if (((HIData) point).getY() != null) values.add(((HIData) point).getY().floatValue());
        }
        return values;
    }

    /** The values of the chart's first series, gaps left out. */
    private static List<Float> values(ChartActivity chart) throws Exception {
        // Each point of the first series is a Number array; element 1 holds the value, and null
        // there is a gap.
        List<?> series = chartOf(chart.getWindow().getDecorView()).getOptions().getSeries();
        List<Float> values = new ArrayList<>();
        for (Object point : ((HISeries) series.get(0)).getData()) {
            Number value = ((Number[]) point)[1];
            if (value != null) values.add(value.floatValue());
        }
        return values;
    }
}
