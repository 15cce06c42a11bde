package com.ixlevik.air.ui.consumer.main.compare;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.util.ArrayList;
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

    private Store store;

    @After
    public void tearDown() {
        store.clear();
    }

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
        long now = System.currentTimeMillis() / 1000 / 3600 * 3600 + 60; // early in this hour
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 20, "humidity", 40));
        store.addReading("52A0B1C2D3E4F5", now + 60, Map.of("temp", 22, "humidity", 40));
        store.addReading("52A0B1C2D3E4F5", now - 86400, Map.of("temp", 17, "humidity", 40));
        store.addReading("52A0B1C2D3E4F6", now, Map.of("temp", 25, "humidity", 50));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_compare).performClick();
        Screens.settle();
        assertEquals("[Bedroom=[21.0], Kitchen=[25.0]]", series(main));

        main.findViewById(R.id.txt_compare_selection).performClick();
        Screens.settle();
        String shown = Screens.texts(main).toString();
        assertEquals(shown, "[" + ((android.widget.TextView) main.findViewById(R.id.txt_compare_date1)).getText() + "=[17.0], "
                + ((android.widget.TextView) main.findViewById(R.id.txt_compare_date2)).getText() + "=[21.0]]", series(main));
    }
}
