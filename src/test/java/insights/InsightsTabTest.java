/*
 * Seeds one user with two monitors, each with a single current reading, logs in, opens the
 * insights tab and reads every shown text. The first monitor's reading must produce the
 * unhealthy-CO2 insight before the warmth insight, plus one of three CO2 advice lines. The second
 * monitor's page must show its name and the all-good text. The 3000dp-tall screen qualifier gives
 * the layout room, since Screens.texts only collects views that exist and are shown.
 */
package insights;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

import start.Screens;

/**
 * The insights tab with two monitors, a page each: the first lists the red, then the yellow sensors with their advice, the
 * other, whose sensors are all green, says that all is good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class InsightsTabTest {

    @Test
    public void pagesShowRedAndYellowAdviceAndAllGood() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // The current time in whole seconds (milliseconds divided by 1000), used as both readings'
        // timestamp.
        long now = System.currentTimeMillis() / 1000;
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        // Humidity and dust match the Office reading below. Only temp 29 and CO2 2000 differ, and
        // the assertions expect these to give the warmth and unhealthy-CO2 insights.
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 29, "humidity", 45, "co2", 2000, "dust", 8));
        store.addDevice("ann@example.com", "52A0B1C2D3E4F6", "Office");
        store.addReading("52A0B1C2D3E4F6", now, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.navigation_insights).performClick();
        // Advances the main looper's clock by 300 ms, running tasks posted with a delay up to
        // then, before settle waits for back-end answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();

        List<String> shown = Screens.texts(main);
        assertTrue(shown.toString(), shown.containsAll(List.of("CO2 is at an unhealthy level", "It is getting warm",
                main.getString(R.string.insights_all_good), "Office")));
        // containsAll has already proved both texts present, so neither indexOf is -1 here; the
        // red insight must come before the yellow.
        assertTrue(shown.toString(), shown.indexOf("CO2 is at an unhealthy level") < shown.indexOf("It is getting warm"));
        // Any one of the three CO2 advice texts is accepted; the test does not fix which one
        // appears.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.equals("Open a window to let fresh air in.")
                || t.equals("Run an air purifier or a ventilation fan.") || t.equals("Find and remove the source of the CO2.")));
    }
}
