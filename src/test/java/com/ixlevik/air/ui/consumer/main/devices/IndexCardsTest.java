/*
 * Checks the index cards a premium user sees on the monitor page and the explainers they open. The
 * expected AQI is computed with backend.Air.aqi from the dust reading rather than written as a
 * number, so the test tracks that function. The second test repeats the taps with the app language
 * set to Turkish. It puts the JVM default locale back afterwards, because starting screens changes
 * it.
 */
package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import app.ui.state.LocaleUtils;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.index.AqiInfoActivity;
import com.ixlevik.air.ui.index.DiscomfortIndexInfoActivity;
import com.uhooair.R;

import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** A premium user's monitor page shows the AQI and discomfort index cards, which open their explainers. */
@RunWith(RobolectricTestRunner.class)
public class IndexCardsTest {

    @Test
    public void theAqiAndDiscomfortCardsOpenTheirExplainers() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // With premium set, the page shows three cards, AQI first and discomfort second, as the
        // child indexes below rely on.
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 31, "humidity", 70, "co2", 600, "dust", 40));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        ViewGroup cards = main.findViewById(R.id.view_index);
        assertEquals(Screens.texts(main).toString(), 3, cards.getChildCount());
        assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(java.util.List.of("AQI info", "Discomfort index", "Virus index")));

        // the range bars, which their layouts give no background, draw themselves
        assertTrue(Screens.drawsItself(Screens.find(main.getWindow().getDecorView(), com.ixlevik.air.app.widget.NewSensorRange.class)));

        cards.getChildAt(0).performClick();
        AqiInfoActivity aqi = Screens.follow(main, AqiInfoActivity.class);
        // The explainer receives the highest AQI as an extra. It must equal the dust AQI, so dust
        // 40 has to give the highest value of the seeded readings.
        assertEquals(backend.Air.aqi("dust", 40), aqi.getIntent().getIntExtra("extra_highest_aqi", 0));
        assertTrue(Screens.texts(aqi).toString(), Screens.texts(aqi).contains(String.valueOf(backend.Air.aqi("dust", 40))));
        // Both range views on the AQI explainer must draw themselves as well.
        assertTrue(Screens.drawsItself(aqi.findViewById(R.id.range_index_current)));
        assertTrue(Screens.drawsItself(aqi.findViewById(R.id.range_index_all_current)));

        cards.getChildAt(1).performClick();
        DiscomfortIndexInfoActivity discomfort = Screens.follow(main, DiscomfortIndexInfoActivity.class);
        assertTrue(Screens.texts(discomfort).toString(), Screens.texts(discomfort).contains("Discomfort index"));
    }

    /** Under a Turkish default locale (where "I" lowercases to a dotless "ı") the explainers still find their range rows and show. */
    @Test
    public void theExplainersShowUnderATurkishLocale() throws Exception {
        Store store = Screens.premiumAnn();
        // The reading goes to the device that Screens.premiumAnn seeds, with the same values as
        // the first test.
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 31, "humidity", 70, "co2", 600, "dust", 40));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        ViewGroup cards = main.findViewById(R.id.view_index);

        // The default is saved before switching because screens started under the Turkish setting
        // leave it changed. The finally block restores it so later tests do not run in Turkish.
        Locale before = Locale.getDefault();
        // Turkish as the app's language: each screen that starts makes it the default locale
        LocaleUtils.applyLocale(ApplicationProvider.getApplicationContext(), "tr-TR");
        try {
            cards.getChildAt(0).performClick();
            AqiInfoActivity aqi = Screens.follow(main, AqiInfoActivity.class);
            assertTrue(Screens.texts(aqi).toString(), Screens.texts(aqi).contains(String.valueOf(backend.Air.aqi("dust", 40))));
            cards.getChildAt(1).performClick();
            // Reaching the discomfort explainer without an exception is the whole check here.
            Screens.follow(main, DiscomfortIndexInfoActivity.class);
        } finally {
            Locale.setDefault(before);
        }
    }
}
