package com.ixlevik.air.ui.consumer.main.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.sensors.SensorDetailsActivity;
import com.ixlevik.air.ui.charts.ChartActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.index.VirusIndexActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** On a monitor's page: a sensor opens its chart, the virus index card its explainer, the info action the sensor details. */
@RunWith(RobolectricTestRunner.class)
public class DevicePageActionsTest {

    private static MainActivity signIn(String email) throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn(email, "Secret123!");
        return Screens.follow(login, MainActivity.class);
    }

    @Test
    public void aSensorTheVirusCardAndInfoOpenTheirScreens() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8, "voc", 300));
        MainActivity main = signIn("ann@example.com");

        RecyclerView sensors = main.findViewById(R.id.recyclerView_sensors);
        sensors.getChildAt(0).performClick();
        ChartActivity chart = Screens.follow(main, ChartActivity.class);
        assertEquals("temp", chart.getIntent().getStringExtra("extra_selected_sensor"));
        assertTrue(Screens.texts(chart).toString(), Screens.texts(chart).contains("Temperature"));

        // The AQI and discomfort cards show only where the cache's AQI switch is on; the virus card always does.
        ViewGroup cards = main.findViewById(R.id.view_index);
        cards.getChildAt(cards.getChildCount() - 1).performClick();
        VirusIndexActivity virus = Screens.follow(main, VirusIndexActivity.class);
        assertTrue(Screens.texts(virus).toString(), Screens.texts(virus).containsAll(List.of("Current virus index", "23.0", "600")));

        shadowOf(main).clickMenuItem(R.id.action_info);
        SensorDetailsActivity details = Screens.follow(main, SensorDetailsActivity.class);
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).containsAll(List.of("Bedroom", "TEMPERATURE", "CO₂")));
    }
}
