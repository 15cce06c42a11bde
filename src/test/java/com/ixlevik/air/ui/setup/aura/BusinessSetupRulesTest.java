package com.ixlevik.air.ui.setup.aura;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.setup.aura.building.AddNewBuildingActivity;
import com.ixlevik.air.ui.setup.aura.building.DeviceDetailsActivity;
import com.ixlevik.air.ui.setup.aura.building.SelectBuildingActivity;
import com.ixlevik.air.ui.setup.aura.importdevice.ImportDeviceActivity;
import com.ixlevik.air.ui.setup.aura.importdevice.ImportErrorActivity;
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.WiFiDetailsActivity;
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity;
import com.ixlevik.air.ui.setup.aura.start.IncompleteImportActivity;
import com.ixlevik.air.ui.setup.aura.start.InstructionsActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;
import start.SetUp;

/**
 * The rules of the business set-up, started from the Account tab over Wi-Fi and over SIM: the Wi-Fi password takes 8
 * to 63 characters; a building added at the building list is stored and listed; a set-up left before its import is
 * offered again from the Account tab; an import that leaves a monitor out (one paired earlier over SIM that has never
 * come online) says how many were imported and lists the one left.
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessSetupRulesTest {

    @After
    public void realSpinners() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void passwordLengthAndIncompleteImport() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // spinners report a changed selection at layout, as on a phone
        Store store = Screens.businessBo();
        Store.Building tower = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        store.addDevice("bo@example.com", "aura00000003", "C3D4E5F6A7B8", "").version = 100; // paired, never online
        SetUp.phoneOn(ApplicationProvider.getApplicationContext(), "Office");
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);

        // an Aura set-up over the office Wi-Fi: the paired monitor is listed, and the scanner opens the Wi-Fi details
        ScannerActivity scanner = SetUp.auraScanner(SetUp.aura(biz, ConnectionTypeActivity.class));
        scanner.findViewById(R.id.confirmBtn).performClick();
        WiFiDetailsActivity wifi = Screens.follow(scanner, WiFiDetailsActivity.class);
        assertEquals("Office", wifi.getIntent().getStringExtra("extra_target_wifi"));
        EditText password = wifi.findViewById(R.id.wiFiPasswordEt);
        String error = wifi.getString(R.string.newdev_details_wifi_key_max_aura);
        for (String typed : List.of("1234567", "x".repeat(64))) {
            password.setText(typed);
            Screens.settle();
            assertTrue(typed.length() + " " + Screens.texts(wifi), Screens.texts(wifi).contains(error));
            assertFalse(wifi.findViewById(R.id.confirmBtn).isEnabled());
        }
        for (String typed : List.of("12345678", "x".repeat(63))) {
            password.setText(typed);
            Screens.settle();
            assertFalse(typed.length() + " " + Screens.texts(wifi), Screens.texts(wifi).contains(error));
            assertTrue(wifi.findViewById(R.id.confirmBtn).isEnabled());
        }

        // a SIM set-up, "not now" to the import left open: the instructions open the scanner, where the paired monitor is listed and selected
        IncompleteImportActivity notNow = SetUp.aura(biz, IncompleteImportActivity.class);
        Screens.clickText(notNow, notNow.getString(R.string.not_now));
        ConnectionTypeActivity type = Screens.follow(notNow, ConnectionTypeActivity.class);
        ((ViewGroup) type.findViewById(R.id.connectionTypeRecyclerView)).getChildAt(1).performClick();
        type.findViewById(R.id.nextButton).performClick();
        InstructionsActivity instructions = Screens.follow(type, InstructionsActivity.class);
        instructions.findViewById(R.id.nextButton).performClick();
        Screens.settle();
        scanner = Screens.follow(instructions, ScannerActivity.class);
        assertEquals(ConnectionTypeActivity.ConnectionType.SIM_CARD, scanner.getIntent().getSerializableExtra("extra_connection_type"));
        Screens.settle();
        scanner.findViewById(R.id.confirmBtn).performClick();
        SelectBuildingActivity buildings = Screens.follow(scanner, SelectBuildingActivity.class);
        // a building added by hand is stored on the back end, and the set-up goes on with it
        buildings.findViewById(R.id.addNewBldgBtn).performClick();
        AddNewBuildingActivity add = Screens.follow(buildings, AddNewBuildingActivity.class);
        add.findViewById(R.id.autoFillImg).performClick(); // address and coordinates typed in
        ((EditText) add.findViewById(R.id.buildingNameEt)).setText("Pier House");
        ((EditText) add.findViewById(R.id.addressEt)).setText("2 Quay St");
        ((EditText) add.findViewById(R.id.latitudeEt)).setText("1.28");
        ((EditText) add.findViewById(R.id.longitudeEt)).setText("103.85");
        add.findViewById(R.id.saveBtn).performClick();
        Screens.settle();
        Screens.follow(add, DeviceDetailsActivity.class);
        // the user leaves before the import: the Aura set-up from the Account tab offers to continue it, at the building list
        IncompleteImportActivity prompt = SetUp.aura(biz, IncompleteImportActivity.class);
        Screens.clickText(prompt, prompt.getString(R.string.continue_importing));
        buildings = Screens.follow(prompt, SelectBuildingActivity.class);
        assertTrue(Screens.texts(buildings).toString(), Screens.texts(buildings).containsAll(List.of("Harbour Tower", "Pier House")));
        ((android.view.ViewGroup) buildings.findViewById(R.id.bldgRecyclerView)).getChildAt(0).performClick();
        buildings.findViewById(R.id.nextBtn).performClick();
        DeviceDetailsActivity details = Screens.follow(buildings, DeviceDetailsActivity.class);
        details.findViewById(R.id.applyBtn).performClick();
        Screens.settle();
        assertTrue(Screens.texts(details).toString(), click(details.getWindow().getDecorView(), details.getString(R.string.import_lbl)));
        ImportDeviceActivity importing = Screens.follow(details, ImportDeviceActivity.class);
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Screens.settle();
        }
        ImportErrorActivity left = Screens.follow(importing, ImportErrorActivity.class);
        List<String> shown = Screens.texts(left);
        assertTrue(shown.toString(), shown.containsAll(List.of("1 of 1 Device imported", "C3D4E5F6A7B8"))); // registered, not online
        assertEquals(tower.id, store.device("aura00000003").buildingId);
    }

    @Test
    public void simScannerTakesAnAllDigitIdentifier() throws Exception {
        Store store = Screens.businessBo();
        SetUp.phoneOn(ApplicationProvider.getApplicationContext(), "Office");
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);
        ConnectionTypeActivity type = SetUp.aura(biz, ConnectionTypeActivity.class);
        ((ViewGroup) type.findViewById(R.id.connectionTypeRecyclerView)).getChildAt(1).performClick(); // SIM
        type.findViewById(R.id.nextButton).performClick();
        InstructionsActivity instructions = Screens.follow(type, InstructionsActivity.class);
        instructions.findViewById(R.id.nextButton).performClick();
        Screens.settle();
        ScannerActivity scanner = Screens.follow(instructions, ScannerActivity.class);
        Screens.settle();
        // a SIM monitor's QR code carries its 15-digit IMEI
        Screens.scan(scanner, "{\"devicetype\":\"aura\",\"macaddress\":\"861234567890123\",\"serialnumber\":\"AURA00000009\"}");
        Screens.settle();
        List<String> shown = Screens.texts(scanner);
        assertFalse(shown.toString(), shown.contains(scanner.getString(R.string.incorrect_mac_format_wifi)));
        assertTrue(shown.toString(), shown.contains(scanner.getString(R.string.scan_successful)));
        assertEquals("bo@example.com", store.device("aura00000009").owner); // paired on the scan
    }

    private static boolean click(android.view.View view, String label) {
        if (view.isShown() && view instanceof android.widget.TextView && label.contentEquals(((android.widget.TextView) view).getText())) return view.performClick();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) if (click(((android.view.ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }
}
