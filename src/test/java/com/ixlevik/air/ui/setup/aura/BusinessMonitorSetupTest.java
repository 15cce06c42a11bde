package com.ixlevik.air.ui.setup.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity;
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity;
import com.ixlevik.air.ui.setup.aura.importdevice.ImportDeviceActivity;
import com.ixlevik.air.ui.setup.aura.importdevice.ImportSuccessActivity;
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.SetupDeviceActivity;
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.List;

import monitor.Monitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import start.Screens;
import start.SetUp;

/**
 * A business admin sets up Aura monitors from the Account tab: connection type, instructions, the pre-set-up checks on
 * the office Wi-Fi, a scanned monitor (paired on the scan) and one paired earlier, the office Wi-Fi's password; the app
 * hands each monitor the Wi-Fi profile over its hotspot and finds it on the office Wi-Fi; then a building, the names,
 * and the import: both monitors stand in that building on the back end.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessMonitorSetupTest {

    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // the monitor stand-in lives on in the JVM: back to its defaults for the home set-up's tests
        if (Monitor.get() != null) Monitor.get().reset().kind("home", "R2").mac("A0B1C2D3E4F5").serial("52A0B1C2D3E4F5");
    }

    @Test
    public void scannedAndListedMonitorsAreImportedIntoTheBuilding() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner tells its listener of a changed selection at layout, as on a phone
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addDevice("bo@example.com", "aura00000002", "B2C3D4E5F6A7", "").version = 100; // paired earlier, not imported
        System.setProperty("monitor.device.url", Monitor.start());
        Monitor monitor = Monitor.get().reset().kind("aura", "R3").mac("A1B2C3D4E5F6").owner("bo@example.com").network("Office", "OfficePass1");
        Application app = ApplicationProvider.getApplicationContext();
        SetUp.phoneOn(app, "Office");
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);

        ScannerActivity scanner = SetUp.auraScanner(SetUp.aura(biz, ConnectionTypeActivity.class));
        Screens.scan(scanner, "{\"devicetype\":\"aura\",\"macaddress\":\"A1B2C3D4E5F6\",\"serialnumber\":\"AURA00000001\"}");
        Screens.settle();
        scanner.findViewById(R.id.navigation_list).performClick();
        Screens.settle();
        assertTrue(Screens.texts(scanner).toString(), Screens.texts(scanner).containsAll(List.of("B2C3D4E5F6A7", "A1B2C3D4E5F6")));
        // the scanned monitor, new to the back end, is listed as new, not as a conflict
        assertTrue(Screens.texts(scanner.findViewById(R.id.auraListNewRecyclerView)).contains("A1B2C3D4E5F6"));
        assertFalse(Screens.texts(scanner.findViewById(R.id.auraListConflictRecyclerView)).contains("A1B2C3D4E5F6"));
        SetupDeviceActivity setup = SetUp.auraWifi(scanner, "OfficePass1");
        SetUp.auraJoins(app, monitor.mac("B2C3D4E5F6A7").serial("aura00000002"), "Office");
        SetUp.auraJoins(app, monitor.mac("A1B2C3D4E5F6").serial("aura00000001"), "Office");
        assertEquals(String.valueOf(monitor.requestLog()), "5", monitor.lastStatus());

        SelectBuildingActivity buildings = Screens.follow(setup, SelectBuildingActivity.class);
        ((ViewGroup) buildings.findViewById(R.id.bldgRecyclerView)).getChildAt(0).performClick(); // Harbour Tower
        buildings.findViewById(R.id.nextBtn).performClick();
        DeviceDetailsActivity details = Screens.follow(buildings, DeviceDetailsActivity.class);
        ((app.databinding.FormBinding) ReflectionHelpers.getField(details, "binding")).unitSpinner.setSelection(3); // floor B2
        Screens.settle();
        details.findViewById(R.id.applyBtn).performClick(); // the Aura name followed by 1, 2...
        Screens.settle();
        Screens.clickText(details, details.getString(R.string.import_lbl));
        ImportDeviceActivity importing = Screens.follow(details, ImportDeviceActivity.class);
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Screens.settle();
        }
        Screens.follow(importing, ImportSuccessActivity.class);
        assertEquals(List.of("Aura1", hq.id, "Acme"), List.of(store.device("aura00000002").name, store.device("aura00000002").buildingId, store.device("aura00000002").client));
        assertEquals(List.of("Aura2", hq.id, "Acme"), List.of(store.device("aura00000001").name, store.device("aura00000001").buildingId, store.device("aura00000001").client));
        // both on the floor picked in the details, through registration and the edit after it
        assertEquals(List.of(-2, -2), List.of(store.device("aura00000002").floor, store.device("aura00000001").floor));
    }
}
