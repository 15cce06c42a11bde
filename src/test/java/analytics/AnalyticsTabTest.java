/*
 * Runs the app's analytics tab under Robolectric against a local back end, whose store each test
 * clears and seeds with a user, one device and its readings. Each test logs in through the real
 * login screen, taps the analytics navigation item, then idles the main looper and settles pending
 * work. It then checks two things: the store's request log, which shows whether the AQI endpoints
 * were called, and what the screen drew. The premium case reads the series out of the Highcharts
 * views' options. The non-premium case reads the fragment's private binding by reflection so it
 * can tap the premium gate.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.databinding.AnalyticsFragmentBinding;
import backend.Air;
import backend.Backend;
import backend.Store;
import com.highsoft.highcharts.common.hichartsclasses.HIData;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.premium.getpremium.GetPremiumActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A premium user's analytics tab charts today's and yesterday's hourly AQI of the stored readings; without premium it shows the gate. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTabTest {

    /**
     * Walks the view tree depth-first and keeps only chart views whose options are already set, so
     * charts that are not yet configured are skipped. The list follows layout order, which is why
     * charts.get(0) below is the first card drawn.
     */
    private static void collectCharts(View view, List<HIChartView> out) {
        if (view instanceof HIChartView && ((HIChartView) view).getOptions() != null) out.add((HIChartView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectCharts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Collects the y values of a series in point order and drops points whose y is null, so the
     * result holds one entry for each point that has a value.
     */
    private static List<Object> yValues(HISeries series) {
        List<Object> out = new ArrayList<>();
        for (Object point : series.getData()) if (((HIData) point).getY() != null) out.add(((HIData) point).getY());
        return out;
    }

    @Test
    public void analyticsTabChartsTheHourlyAqiOfTodayAndYesterday() throws Exception {
        // The back end's store is shared with other tests, so clearing it first keeps their users,
        // devices and readings out of this one.
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // With premium set, the tab is expected to request the day and month AQI; the second test
        // leaves premium off and checks that neither request is made.
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // Timestamps are epoch seconds, so now - 86400 is exactly one day earlier; that reading is
        // expected in yesterday's series and the other in today's.
        long now = System.currentTimeMillis() / 1000;
        store.addReading("52A0B1C2D3E4F5", now - 86400, Map.of("temp", 22, "humidity", 50, "co2", 500, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 40));

        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);

        main.findViewById(R.id.navigation_analytics).performClick();
        // Advancing the looper 300 ms lets delayed work posted by the tab switch run before settle
        // waits for the rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        String log = store.requestLog().toString();
        // Each log entry reads path, parameter names, then status; a substring match is enough
        // because only the presence of the call with a 200 matters.
        assertTrue(log, log.contains("/dayaqi [serialNumber, prevDateTime] -> 200"));
        assertTrue(log, log.contains("/monthaqi [serialNumber, prevDateTime] -> 200"));
        List<HIChartView> charts = new ArrayList<>();
        collectCharts(main.getWindow().getDecorView(), charts);
        assertTrue("no chart drawn", !charts.isEmpty());
        List<?> series = charts.get(0).getOptions().getSeries();
        // the AQI card: yesterday's dashed series, then today's, one point per hour with readings
        assertEquals(2, series.size());
        // Each day has a single reading, so each series has exactly one y value, expected to equal
        // Air.aqi of that reading's dust figure: dust 8 for yesterday's series, dust 40 for
        // today's.
        assertEquals(List.of(Air.aqi("dust", 8)), yValues((HISeries) series.get(0)));
        assertEquals(List.of(Air.aqi("dust", 40)), yValues((HISeries) series.get(1)));
        // Today's AQI must also appear among the screen's texts, compared as the decimal string of
        // the same number Air.aqi returns.
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).contains(String.valueOf(Air.aqi("dust", 40))));
    }

    /** Without premium the tab shows the premium gate over sample cards and loads no chart; the gate opens the plans. */
    @Test
    public void withoutPremiumTheGateShowsAndNoChartIsLoaded() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // This user is not made premium; the opt-in flag is set instead, and the texts checked
        // below include the "90 days left" line.
        store.setOptInEligible("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 40));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.navigation_analytics).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        String log = store.requestLog().toString();
        // Neither AQI path may appear at all, whatever its parameters or status, which proves the
        // gated tab makes no chart request.
        assertFalse(log, log.contains("/dayaqi") || log.contains("/monthaqi"));
        List<String> shown = Screens.texts(main);
        // The room names here belong to the sample cards shown behind the gate, not to the seeded
        // device, which is named Bedroom.
        assertTrue(shown.toString(), shown.containsAll(List.of("90 days left", "Living Room", "Nursery", "Air quality index", "Virus risk in your room")));
        AnalyticsFragment tab = null;
        // The last AnalyticsFragment in the manager's list wins; if there is none, tab stays null
        // and field.get below throws, because binding is an instance field.
        for (Object f : main.getSupportFragmentManager().getFragments()) if (f instanceof AnalyticsFragment) tab = (AnalyticsFragment) f;
        // The binding field is private and is reached by reflection, so renaming that field breaks
        // this test.
        Field field = AnalyticsFragment.class.getDeclaredField("binding");
        field.setAccessible(true);
        AnalyticsFragmentBinding binding = (AnalyticsFragmentBinding) field.get(tab);
        // isShown is true only when the view and every ancestor are visible, so this proves the
        // gate is really on screen before it is tapped.
        assertTrue(binding.content.itemLayout.isShown());
        binding.content.itemLayout.performClick();
        Screens.settle();
        // The gate's click is expected to have started the plans screen from main, which follow
        // picks up.
        Screens.follow(main, GetPremiumActivity.class);
    }
}
