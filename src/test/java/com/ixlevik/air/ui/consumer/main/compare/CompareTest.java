/*
 * Checks the chart on the compare tab by reading the series back out of the chart view, formatted
 * as name=[y values]. The first test seeds two devices, compares them over today, then switches to
 * comparing one device across two dates. The second test starts from the store returned by
 * Screens.premiumAnn, picks a week of last month on WeekBottomSheetDialog, and checks the date
 * label and the series. The store field is set inside each test so that tearDown can clear it
 * afterwards.
 */
package com.ixlevik.air.ui.consumer.main.compare;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.ui.state.DateUtils;
import backend.Backend;
import backend.Store;
import calendar.WeekBottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * A premium user's compare tab: the temperature of two devices over today, then of one device over
 * yesterday and today; each series holds the stored readings' hourly averages.
 */
@RunWith(RobolectricTestRunner.class)
public class CompareTest {

    /**
     * Each test must assign this, because tearDown clears the store through it.
     */
    private Store store;

    @After
    public void tearDown() {
        store.clear();
    }

    /**
     * Each point is a Number[] whose index 1 holds the y value. The result reads like
     * "[Bedroom=[21.0], Kitchen=[25.0]]".
     */
    private static String series(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (HISeries s : ((HIChartView) main.findViewById(R.id.high_chart_compare)).getOptions().getSeries()) {
            List<Double> ys = new ArrayList<>();
            for (Object point : s.getData()) ys.add(((Number[]) point)[1].doubleValue());
            out.add(s.getName() + "=" + ys);
        }
        return out.toString();
    }

    @Test
    public void twoDevicesThenTwoDatesOfOneDevice() throws Exception {
        store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Kitchen");
        // Integer division and multiplication by 3600 round the time down to the start of the
        // hour, and 60 seconds are added: 10:47:13 becomes 10:01:00. The readings at now and
        // now+60 therefore share one hour, and Bedroom's hourly average is (20 + 22) / 2 = 21.0.
        long now = System.currentTimeMillis() / 1000 / 3600 * 3600 + 60; // early in this hour
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 20, "humidity", 40));
        store.addReading("52A0B1C2D3E4F5", now + 60, Map.of("temp", 22, "humidity", 40));
        // The same hour yesterday; this value appears only once the compare switches to dates.
        store.addReading("52A0B1C2D3E4F5", now - 86400, Map.of("temp", 17, "humidity", 40));
        store.addReading("52A0B1C2D3E4F6", now, Map.of("temp", 25, "humidity", 50));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_compare).performClick();
        Screens.settle();
        // Each series has a single point, because all of today's readings fall within one hour.
        assertEquals("[Bedroom=[21.0], Kitchen=[25.0]]", series(main));

        // After this switch, date1 shows yesterday's 17.0 and date2 shows today's 21.0. The
        // expected series names are taken from the two labels, so the date format is not
        // hard-coded.
        main.findViewById(R.id.txt_compare_selection).performClick();
        Screens.settle();
        String shown = Screens.texts(main).toString();
        assertEquals(shown, "[" + ((TextView) main.findViewById(R.id.txt_compare_date1)).getText() + "=[17.0], "
                + ((TextView) main.findViewById(R.id.txt_compare_date2)).getText() + "=[21.0]]", series(main));
    }

    /** On the week tab the date opens the week sheet; the second week of last month, picked there, is compared. */
    @Test
    public void weekPickedOnTheWeekSheet() throws Exception {
        store = Screens.premiumAnn();
        // Works out the Sunday that starts the second week row of last month.
        Calendar sunday = Calendar.getInstance();
        sunday.add(Calendar.MONTH, -1);
        sunday.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. If the 1st is a Wednesday (4), 8 − 4 =
        // 4 days are added, giving Sunday the 5th; if the 1st is a Sunday, 7 days are added,
        // giving the 8th.
        sunday.add(Calendar.DAY_OF_MONTH, 8 - sunday.get(Calendar.DAY_OF_WEEK)); // the second row starts on the first Sunday after the 1st
        Calendar wednesday = (Calendar) sunday.clone();
        // The Wednesday of that week at noon, the time of the reading the week compare should
        // average.
        wednesday.add(Calendar.DAY_OF_MONTH, 3);
        wednesday.set(Calendar.HOUR_OF_DAY, 12);
        store.addReading("52A0B1C2D3E4F5", wednesday.getTimeInMillis() / 1000, Map.of("temp", 19, "humidity", 40));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_compare).performClick();
        Screens.settle();
        ((TabLayout) main.findViewById(R.id.tab_layout_compare)).getTabAt(2).select();
        Screens.settle();

        main.findViewById(R.id.txt_compare_date2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WeekBottomSheetDialog sheet = null;
        // The sheet is found among the child fragments of each top-level fragment; sheet stays
        // null if none is shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) if (child instanceof WeekBottomSheetDialog) sheet = (WeekBottomSheetDialog) child;
        }
        sheet.requireView().findViewById(R.id.img_chevron_left).performClick(); // last month
        shadowOf(Looper.getMainLooper()).idle();
        // After the chevron moves to last month, the week list is found in the fragment tagged f1.
        RecyclerView weeks = main.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.week_list);
        weeks.findViewHolderForAdapterPosition(2).itemView.performClick(); // below the header, the second week
        sheet.requireView().findViewById(R.id.action_button).performClick();
        // Lets the sheet close and the new range load before the label and series are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Screens.settle();
        // The label is the picked week's Sunday formatted with the "Week of" MMM d pattern.
        assertEquals(DateUtils.formatWithPattern(sunday, "'Week of' MMM d"), ((TextView) main.findViewById(R.id.txt_compare_date2)).getText().toString());
        // Both series are named Bedroom and hold 19.0, the hourly average of the one stored
        // reading.
        assertEquals("[Bedroom=[19.0], Bedroom=[19.0]]", series(main));
    }
}
