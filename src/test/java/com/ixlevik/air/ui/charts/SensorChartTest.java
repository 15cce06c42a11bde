package com.ixlevik.air.ui.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.highsoft.highcharts.common.hichartsclasses.HISeries;
import com.highsoft.highcharts.core.HIChartView;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Tapping a sensor opens its chart, whose series holds the minute readings stored for it. */
@RunWith(RobolectricTestRunner.class)
public class SensorChartTest {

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
        long now = System.currentTimeMillis() / 1000;
        store.addReading("52A0B1C2D3E4F5", now - 120, Map.of("temp", 21, "humidity", 45, "co2", 600, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now - 60, Map.of("temp", 22, "humidity", 45, "co2", 600, "dust", 8));
        store.addReading("52A0B1C2D3E4F5", now, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));

        Screens.online(ApplicationProvider.getApplicationContext());
        LoginActivity login = Screens.logIn("ann@example.com", "Secret123!");
        MainActivity main = Screens.follow(login, MainActivity.class);

        RecyclerView sensors = main.findViewById(R.id.recyclerView_sensors);
        sensors.getChildAt(0).performClick();
        ChartActivity chart = Screens.follow(main, ChartActivity.class);

        assertTrue(store.requestLog().toString(),
                store.requestLog().stream().anyMatch(line -> line.contains("/getminutedata [") && line.endsWith("-> 200")));
        List<?> series = chartOf(chart.getWindow().getDecorView()).getOptions().getSeries();
        List<Float> values = new ArrayList<>();
        for (Object point : ((HISeries) series.get(0)).getData()) {
            Number value = ((Number[]) point)[1];
            if (value != null) values.add(value.floatValue());
        }
        assertEquals(List.of(21f, 22f, 23f), values);
    }
}
