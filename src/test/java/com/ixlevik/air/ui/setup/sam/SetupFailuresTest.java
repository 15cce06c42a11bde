/*
 * Robolectric tests that drive the home set-up into each of its failure screens and press that
 * screen's buttons. Each home test starts with bobOn, which clears the backend store, resets the
 * shared simulated monitor to reach only the Home network, logs Bob in on a chosen Wi-Fi and opens
 * the add-device flow. The helpers then carry the flow through the hotspot and the profile.
 * Simulated time comes from idleFor on the main looper, real time from Thread.sleep, and
 * Screens.settle runs what either one released. The @After method puts back the system property,
 * backend reachability and monitor identity that tests change, so each test starts from the same
 * state.
 */
package com.ixlevik.air.ui.setup.sam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectTurnOffMobileActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceWifiConfirmTurnOnLocationActivity;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.SetupDeviceActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.SetupErrorActivity;
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity;
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportActivity;
import com.ixlevik.air.ui.setup.contactsupport.ContactSupportSuccessActivity;
import com.ixlevik.air.ui.setup.exception.CheckDeviceLightActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectHostFailedActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectMacNotFoundActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectTimeoutActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigAgainActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigFailedActivity;
import com.ixlevik.air.ui.setup.sam.config.UhooWiFiConnectAgainActivity;
import com.ixlevik.air.ui.setup.sam.register.DeviceRegisterActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.ixlevik.air.ui.setup.sam.walkthrough.WalkThroughFailedActivity;
import com.ixlevik.air.ui.setup.sam.wifi.UhooWifiConnectFailedActivity;
import com.uhooair.R;

import java.time.Duration;
import java.util.List;

import monitor.Monitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

import start.Screens;
import start.SetUp;

/**
 * Each way the home set-up fails, from the launcher through the set-up to the screen the app shows, and what that
 * screen's button does: the monitor's answer to the Wi-Fi it was sent (a wrong password, a network out of its reach),
 * a hotspot that no home monitor answers on, a monitor silent after its profile or not found on the Wi-Fi afterwards,
 * the cloud out of reach or lost while pairing, a monitor it does not know, one of another account; an Aura out of the
 * office Wi-Fi's reach; the phone with location off or on mobile data at the hotspot step.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupFailuresTest {

    /**
     * The monitor under test, set by bobOn or by the Aura test; profileSent and reportedToSupport
     * read it, so one of those must run first.
     */
    private Monitor monitor;

    /**
     * Runs after every test, even a failed one. It undoes changes that would otherwise carry into
     * the next test: the spinner property the Aura test sets, the backend left unreachable by the
     * cloud tests, and the kind, MAC and serial that some tests replace.
     */
    @After
    public void restore() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
        Backend.start().reachable(true);
        // The null check skips the reset when no monitor can be obtained. Otherwise the monitor
        // goes back to a home R2 with a fixed MAC and serial.
        if (Monitor.get() != null) Monitor.get().reset().kind("home", "R2").mac("A0B1C2D3E4F5").serial("52A0B1C2D3E4F5");
    }

    /** Bob on the [ssid] Wi-Fi at the set-up's start; the monitor reaches the Home network. */
    private SetUp bobOn(String ssid) throws Exception {
        // Clearing first leaves Bob as the only user and removes feedback and devices from earlier
        // tests, so reportedToSupport can read feedback entry 0.
        Store store = Backend.start().store;
        store.clear();
        store.addUser("bob@example.com", "Secret123!", "Bob", "Ray");
        // The simulated monitor's address is published as a system property before the log-in, so
        // it is in place when the set-up screens talk to the monitor.
        System.setProperty("monitor.device.url", Monitor.start());
        // The monitor accepts only the Home network with HomePass1. That is why WrongPass9 yields
        // the wrong-password result and a Cafe start yields out of reach.
        monitor = Monitor.get().reset().owner("bob@example.com").network("Home", "HomePass1");
        return SetUp.logInOn(ApplicationProvider.getApplicationContext(), ssid, "bob@example.com").addDevice();
    }

    /** Through the monitor's hotspot to its profile sent with [password]. */
    private GetConfigActivity profileSent(SetUp setUp, String password) throws Exception {
        // The helpers are chained: open the hotspot screen, join the monitor's hotspot expecting
        // the details-confirm screen, then send the profile with the password.
        return setUp.sendProfile(setUp.joinHotspot(setUp.toHotspot(), monitor, NewDeviceDetailsConfirmActivity.class), password);
    }

    /** The phone, still on the hotspot, reads the monitor's configuration result there. */
    private static GetConfigFailedActivity configFailed(SetUp setUp, GetConfigActivity config) throws Exception {
        // The Wi-Fi drop and return lets the screen read the configuration result while the phone
        // is still on the hotspot.
        setUp.wifiDropsAndReturns();
        // A real wait lets work that does not run on the main looper finish, which idleFor alone
        // would not do. Settle then runs what it posted.
        Thread.sleep(1500);
        Screens.settle();
        return setUp.next(config, GetConfigFailedActivity.class);
    }

    /** The cloud connection's checks run, [seconds] into the screen. */
    private static void cloudChecks(int seconds) {
        // idleFor moves the main looper's clock forward and runs every delayed task that falls
        // due. Calls add up, so cloudChecks(3) followed by cloudChecks(2) ends 5 seconds into the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Screens.settle();
    }

    /** The phone reports no Wi-Fi name (Android hides it with location off; on mobile data there is none); the screen hears it. */
    private static void noWifiName(SetUp setUp) {
        // An empty WifiInfo gives the phone no SSID to report.
        shadowOf((WifiManager) setUp.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        // The broadcast is limited to the app's own package, so only the app's receivers hear it.
        // This makes the open screen read the Wi-Fi state again without waiting for a real change.
        setUp.app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(setUp.app.getPackageName()));
        Screens.settle();
    }

    /** Contact support on the failure screen sends Bob's feedback with the monitor's MAC and says it was sent. */
    private void reportedToSupport(Activity failed) {
        // The link is found by its visible string, not by a view id.
        Screens.clickText(failed, failed.getString(R.string.contact_uhoo_support));
        Screens.settle();
        Screens.follow(failed, ContactSupportSuccessActivity.class);
        // The first feedback entry must carry the monitor's MAC; this depends on bobOn having
        // cleared any earlier feedback.
        assertEquals(monitor.mac(), Backend.get().store.user("bob@example.com").feedback.get(0).get("macAddress"));
    }

    /**
     * Each given string resource must be among the screen's texts. On failure, the message lists
     * everything that was shown.
     */
    private static void assertShows(Activity screen, int... strings) {
        List<String> shown = Screens.texts(screen);
        for (int s : strings) assertTrue(shown.toString(), shown.contains(screen.getString(s)));
    }

    @Test
    public void aWrongPasswordShowsItsScreenAndSupportTakesOnlyAFullMac() throws Exception {
        SetUp setUp = bobOn("Home");
        // The profile carries WrongPass9, but the monitor accepts only HomePass1, so it reports a
        // wrong password.
        GetConfigFailedActivity wrong = configFailed(setUp, profileSent(setUp, "WrongPass9"));
        assertTrue(Screens.texts(wrong).toString(), Screens.texts(wrong).contains("Wrong password for Home"));
        // Puts the phone back on Home before the contact button is pressed.
        Screens.onWifi(setUp.app, "Home");
        wrong.findViewById(R.id.button_one).performClick();
        ContactSupportActivity support = setUp.next(wrong, ContactSupportActivity.class);
        TextView mac = support.findViewById(R.id.et_mac_address);
        // The support form opens with the monitor's full MAC already filled in.
        assertEquals(monitor.mac(), mac.getText().toString());
        // Six hex digits are only half a MAC, so sending is disabled until all twelve are back.
        mac.setText("A0B1C2");
        assertFalse(support.findViewById(R.id.btn_send).isEnabled());
        mac.setText(monitor.mac());
        assertTrue(support.findViewById(R.id.btn_send).isEnabled());
    }

    @Test
    public void aNetworkOutOfTheMonitorsReachLeadsBackThroughItsReset() throws Exception {
        SetUp setUp = bobOn("Cafe");
        // The monitor's only network is Home, so a profile for Cafe is reported as out of reach.
        GetConfigFailedActivity outOfReach = configFailed(setUp, profileSent(setUp, "CafePass1"));
        assertTrue(Screens.texts(outOfReach).toString(), Screens.texts(outOfReach).contains("Cafe is out of reach"));
        outOfReach.findViewById(R.id.button_two).performClick();
        Screens.settle();
        DeviceResetActivity reset = Screens.follow(outOfReach, DeviceResetActivity.class);
        // Three presses of the negative button step through the reset screen's pages until it
        // finishes.
        for (int page = 0; page < 3; page++) {
            reset.findViewById(R.id.btn_negative).performClick();
            Screens.settle();
        }
        // The reset screen finishes with result code 11. Its result intent names the start screen,
        // so the flow goes back to the beginning.
        assertEquals(11, shadowOf(reset).getResultCode());
        assertEquals(NewDeviceStartActivity.class.getName(), shadowOf(reset).getResultIntent().getComponent().getClassName());
    }

    @Test
    public void aHotspotWithNoHomeMonitorFailsToConnectAndOffersTheReset() throws Exception {
        SetUp setUp = bobOn("Home");
        // With the Aura kind, the version the monitor reports matches no home monitor, so joining
        // its hotspot ends on the connect-failed screen.
        monitor.kind("aura", "R3"); // answers no home monitor's version
        UhooWifiConnectFailedActivity failed = setUp.joinHotspot(setUp.toHotspot(), monitor, UhooWifiConnectFailedActivity.class);
        assertShows(failed, R.string.newdev_uhoowifi_connect_failed_invalid_v2, R.string.contact_uhoo_support, R.string.setup5b_reset_and_retry);
        // The expected text is the Android failure message with the support address filled into
        // its placeholder.
        assertTrue(Screens.texts(failed).toString(), Screens.texts(failed).contains(failed.getString(R.string.newdev_failed_connect_msg_android, "support@vendor.example")));
        Screens.clickText(failed, failed.getString(R.string.setup5b_reset_and_retry));
        // Reset-and-retry opens the reset screen on its first step.
        assertShows(setUp.next(failed, DeviceResetActivity.class), R.string.setup_reset_step1_title);
    }

    @Test
    public void aMonitorSilentAfterItsProfileAsksForItsLightAndGreenGoesOnToTheCloud() throws Exception {
        SetUp setUp = bobOn("Home");
        GetConfigActivity config = profileSent(setUp, "HomePass1");
        // Once stopped, the monitor answers nothing on its hotspot, so the configuration result
        // cannot be read.
        Monitor.stop(); // it no longer answers on its hotspot
        setUp.wifiDropsAndReturns();
        Thread.sleep(1500);
        Screens.settle();
        CheckDeviceLightActivity light = Screens.follow(config, CheckDeviceLightActivity.class);
        assertShows(light, R.string.setup_check_light_title, R.string.setup_check_light_msg, R.string.setup_check_light_other);
        // The light check offers the monitor's colours as choices by name.
        assertTrue(Screens.texts(light).toString(), Screens.texts(light).containsAll(List.of("Solid Green", "Solid Blue")));
        Screens.clickText(light, "Solid Green");
        // Robolectric does not pass a finished activity's result to the screen that started it, so
        // the light screen's result is handed to the configuration screen by hand.
        shadowOf(config).receiveResult(light.getIntent(), shadowOf(light).getResultCode(), shadowOf(light).getResultIntent());
        // Three seconds of looper time let the configuration screen act on the green answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.settle();
        setUp.next(config, CloudConnectActivity.class);
    }

    /** Back on the home Wi-Fi, the monitor is not found there: the app asks to join its hotspot by hand. */
    private UhooWiFiConnectAgainActivity connectAgain(SetUp setUp) throws Exception {
        GetConfigActivity config = profileSent(setUp, "HomePass1");
        // The phone is on Home before the drop, so the monitor is searched for on the home Wi-Fi,
        // where it does not answer.
        Screens.onWifi(setUp.app, "Home");
        setUp.wifiDropsAndReturns();
        // This makes each test that uses this helper take at least 37 seconds of real time.
        Thread.sleep(37000); // the search for the monitor on the home Wi-Fi, which it does not answer
        Screens.settle();
        // The screen that asks the user to join the monitor's hotspot by hand must follow.
        return setUp.next(config, UhooWiFiConnectAgainActivity.class);
    }

    @Test
    public void aMonitorNotFoundOnTheWifiAsksToJoinItsHotspotByHand() throws Exception {
        SetUp setUp = bobOn("Home");
        UhooWiFiConnectAgainActivity again = connectAgain(setUp);
        assertShows(again, R.string.setup_monitor_wifi_connect_msg, R.string.go_to_settings, R.string.setup_cannot_find_wifi);
        // Choosing "cannot find Wi-Fi" gives up on the hotspot and shows the out-of-reach result.
        Screens.clickText(again, again.getString(R.string.setup_cannot_find_wifi));
        assertShows(Screens.follow(again, GetConfigFailedActivity.class), R.string.newdev_config_result_uhoo_out_of_reach);
    }

    @Test
    public void theHotspotJoinedByHandIsReadAgainAndTheSetUpGoesOnToTheCloud() throws Exception {
        SetUp setUp = bobOn("Home");
        UhooWiFiConnectAgainActivity again = connectAgain(setUp);
        // The size of the request log is saved here, so the later check looks only at requests
        // made after the hotspot was joined by hand.
        int asked = monitor.requestLog().size();
        Screens.onWifi(setUp.app, monitor.hotspotSsid()); // joined in the phone's Wi-Fi settings
        setUp.wifiDropsAndReturns();
        // With the phone on the monitor's hotspot, the connect-again screen moves on to reading
        // the configuration again.
        GetConfigAgainActivity reading = Screens.follow(again, GetConfigAgainActivity.class);
        assertTrue(Screens.texts(reading).toString(), Screens.texts(reading).stream().anyMatch(t -> t.contains("solid green")));
        // Three seconds and then two more, five in all, let the second reading finish and move on
        // to the cloud screen.
        cloudChecks(3);
        cloudChecks(2);
        Screens.follow(reading, CloudConnectActivity.class);
        // A new GET of /config proves the configuration was read again and not reused.
        assertTrue(monitor.requestLog().toString(), monitor.requestLog().subList(asked, monitor.requestLog().size()).stream().anyMatch(l -> l.startsWith("GET /config")));
    }

    @Test
    public void theCloudOutOfReachSendsTheUserToTheWifiSettingsAndRetries() throws Exception {
        SetUp setUp = bobOn("Home");
        CloudConnectActivity cloud = setUp.toCloud(profileSent(setUp, "HomePass1"), monitor, "Home");
        // The backend goes unreachable only after the cloud screen has opened, so it is the
        // screen's own checks that fail.
        Backend.get().reachable(false);
        cloudChecks(7);
        // Seven seconds plus three retries of two seconds each, 13 seconds of looper time in all,
        // exhaust the host check.
        for (int attempt = 0; attempt < 3; attempt++) cloudChecks(2);
        // Robolectric records the next activity but does not launch it, so the host-failed screen
        // is built from the cloud screen's started intent.
        ActivityController<CloudConnectHostFailedActivity> failed = Robolectric.buildActivity(CloudConnectHostFailedActivity.class,
                shadowOf(cloud).getNextStartedActivity()).setup();
        assertShows(failed.get(), R.string.newdevice_cloud_connect_failed, R.string.newdevice_cloud_connect_failed_msg,
                R.string.go_to_settings, R.string.contact_uhoo_support);

        Screens.clickText(failed.get(), failed.get().getString(R.string.go_to_settings));
        // The settings button opens the system Wi-Fi settings.
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(failed.get()).getNextStartedActivity().getAction());
        Backend.get().reachable(true); // the user joins a Wi-Fi with internet and comes back
        // Pausing and resuming stands for coming back from Settings; on resume the screen starts
        // the cloud connection again.
        failed.pause().resume();
        CloudConnectActivity again = Screens.follow(failed.get(), CloudConnectActivity.class);
        // With the backend reachable, seven seconds of checks now reach the registration form.
        cloudChecks(7);
        Screens.follow(again, DeviceRegisterActivity.class);
    }

    @Test
    public void theCloudLostWhilePairingAsksToPairAgainAndThenTimesOut() throws Exception {
        SetUp setUp = bobOn("Home");
        CloudConnectActivity cloud = setUp.toCloud(profileSent(setUp, "HomePass1"), monitor, "Home");
        // Six seconds let the first checks start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the checks pass one after another; the cloud stops answering once it has found the monitor registered
        for (int i = 0; i < 300 && Backend.get().store.requestLog().stream().noneMatch(l -> l.contains("whoami")); i++) {
            // The loop polls for up to 300 times 50 ms, 15 real seconds, until the backend has
            // logged a whoami request. Only then is the cloud taken away.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Backend.get().reachable(false);
        // Sixty-two seconds without the cloud bring up the dialog asking to pair again.
        cloudChecks(62);
        Dialog pairAgain = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(pairAgain.getWindow().getDecorView()).containsAll(
                List.of(cloud.getString(R.string.newdevice_cloud_connect_pair_msg), cloud.getString(R.string.continue_))));
        pairAgain.findViewById(R.id.btn_positive).performClick();
        // After Continue, another 121 seconds without an answer end on the timeout screen.
        cloudChecks(121);
        CloudConnectTimeoutActivity timeout = Screens.follow(cloud, CloudConnectTimeoutActivity.class);
        assertShows(timeout, R.string.setup_cloud_timeout_msg, R.string.contact_uhoo_support);
        // The backend must be reachable again for the support feedback to be stored.
        Backend.get().reachable(true);
        reportedToSupport(timeout);
    }

    @Test
    public void aMonitorTheCloudDoesNotKnowIsReportedToSupport() throws Exception {
        SetUp setUp = bobOn("Home");
        // With no owner, the monitor joins the Wi-Fi but the cloud never learns of it, so the
        // cloud screen reports its MAC as not found.
        monitor.owner(null); // it joins the Wi-Fi but registers nowhere
        CloudConnectActivity cloud = setUp.toCloud(profileSent(setUp, "HomePass1"), monitor, "Home");
        cloudChecks(7);
        CloudConnectMacNotFoundActivity notFound = Screens.follow(cloud, CloudConnectMacNotFoundActivity.class);
        assertShows(notFound, R.string.newdev_uhoo_mac_address_not_found_detail, R.string.contact_uhoo_support);
        reportedToSupport(notFound);
    }

    @Test
    public void aMonitorOfAnotherAccountIsNotPairedAndSaysSo() throws Exception {
        SetUp setUp = bobOn("Home");
        // Ann must exist in the store for the monitor to be registered to her.
        Backend.get().store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        monitor.owner("ann@example.com");
        CloudConnectActivity cloud = setUp.toCloud(profileSent(setUp, "HomePass1"), monitor, "Home");
        cloudChecks(7);
        WalkThroughFailedActivity failed = Screens.follow(cloud, WalkThroughFailedActivity.class);
        assertTrue(Screens.texts(failed).toString(), Screens.texts(failed).contains("This device is registered to another account."));
        Screens.clickText(failed, failed.getString(R.string.ok));
        // OK finishes the screen with RESULT_OK and the monitor's MAC as an extra.
        assertEquals(Activity.RESULT_OK, shadowOf(failed).getResultCode());
        assertEquals(monitor.mac(), shadowOf(failed).getResultIntent().getStringExtra("extra_updated_device_mac"));
        // The monitor stays with Ann, so nothing was paired to Bob.
        assertEquals("ann@example.com", Backend.get().store.device(monitor.serial()).owner);
    }

    @Test
    public void anAuraOutOfTheOfficeWifisReachIsListedWithItsFixAndReportedToSupport() throws Exception {
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner tells its listener of a changed selection at layout, as on a phone
        // Screens.businessBo returns the store used by the rest of the Aura test.
        Store store = Screens.businessBo();
        store.addDevice("bo@example.com", "aura00000002", "B2C3D4E5F6A7", "").version = 100; // paired earlier, not imported
        System.setProperty("monitor.device.url", Monitor.start());
        // The monitor takes the Aura's identity and reaches only Office; restore puts the home
        // identity back after the test.
        monitor = Monitor.get().reset().kind("aura", "R3").mac("B2C3D4E5F6A7").serial("aura00000002").owner("bo@example.com").network("Office", "OfficePass1");
        Application app = ApplicationProvider.getApplicationContext();
        // The phone starts on Cafe, which becomes the network the Aura is sent.
        SetUp.phoneOn(app, "Cafe");
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);
        ScannerActivity scanner = SetUp.auraScanner(SetUp.aura(biz, ConnectionTypeActivity.class));
        scanner.findViewById(R.id.navigation_list).performClick();
        Screens.settle();
        SetupDeviceActivity setup = SetUp.auraWifi(scanner, "CafePass1");
        // The Aura is asked to join Cafe, not its Office network.
        SetUp.auraJoins(app, monitor, "Cafe");
        // Its last status is "1"; if not, the assertion message shows the monitor's request log.
        assertEquals(String.valueOf(monitor.requestLog()), "1", monitor.lastStatus());

        SetupErrorActivity error = Screens.follow(setup, SetupErrorActivity.class);
        assertShows(error, R.string.error_note_continue, R.string.importing_error, R.string.aura_error_out_of_reach);
        assertTrue(Screens.texts(error).toString(), Screens.texts(error).contains("B2C3D4E5F6A7"));
        ((ViewGroup) error.findViewById(R.id.importErrorRecyclerView)).getChildAt(0).findViewById(R.id.fixIssueBtn).performClick();
        Screens.settle();
        assertTrue(Screens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(error.getString(R.string.aura_error_out_of_reach_fix_btn)));
        error.findViewById(R.id.contactSupportBtn).performClick();
        // The contact button's intent is read without launching it, so its extras can be checked.
        Intent support = shadowOf(error).getNextStartedActivity();
        assertEquals(ContactSupportActivity.class.getName(), support.getComponent().getClassName());
        assertEquals("B2C3D4E5F6A7", support.getStringExtra("extra_mac_address"));
        // The error type is sent as the decimal string of the enum constant's ordinal, not as its
        // name.
        assertEquals(String.valueOf(ContactSupportActivity.ErrorType.WIFI_OUT_OF_REACH.ordinal()), support.getStringExtra("extra_error_type_multiple"));
    }

    @Test
    public void theHotspotStepAsksToTurnLocationOnAndMobileDataOff() throws Exception {
        SetUp setUp = bobOn("Home");
        NewDeviceUhooWifiConnectActivity join = setUp.toHotspot();
        // location goes off: Android hides the Wi-Fi's name
        LocationManager location = (LocationManager) setUp.app.getSystemService(Context.LOCATION_SERVICE);
        // With location off and no Wi-Fi name, the hotspot screen moves to the location prompt.
        shadowOf(location).setLocationEnabled(false);
        noWifiName(setUp);
        NewDeviceWifiConfirmTurnOnLocationActivity turnOn = setUp.next(join, NewDeviceWifiConfirmTurnOnLocationActivity.class);
        assertShows(turnOn, R.string.newdev_wifi_confirm_turn_on_location_v2, R.string.newdev_wifi_confirm_turn_on_location_btn_v2);
        Screens.clickText(turnOn, turnOn.getString(R.string.newdev_wifi_confirm_turn_on_location_btn_v2));
        // The location button opens the system location settings.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(turnOn).getNextStartedActivity().getAction());
        // Location back on and the phone back on Home return the flow to the hotspot screen.
        shadowOf(location).setLocationEnabled(true);
        Screens.onWifi(setUp.app, "Home");
        join = setUp.next(turnOn, NewDeviceUhooWifiConnectActivity.class);

        // the phone leaves the home Wi-Fi and falls back to mobile data
        ConnectivityManager connectivity = (ConnectivityManager) setUp.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given cellular-only capabilities, so the app sees mobile data and
        // no Wi-Fi.
        NetworkCapabilities mobile = ShadowNetworkCapabilities.newInstance();
        shadowOf(mobile).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), mobile);
        noWifiName(setUp);
        // Without a Wi-Fi name and on mobile data, the hotspot screen moves to the prompt to turn
        // mobile data off.
        NewDeviceUhooWifiConnectTurnOffMobileActivity turnOff = setUp.next(join, NewDeviceUhooWifiConnectTurnOffMobileActivity.class);
        assertShows(turnOff, R.string.newdev_uhoowifi_connect_turn_off_mobile_v2, R.string.go_to_settings, R.string.continue_);
        Screens.clickText(turnOff, turnOff.getString(R.string.continue_));
        // Continue goes back to the hotspot screen.
        setUp.next(turnOff, NewDeviceUhooWifiConnectActivity.class);
    }
}
