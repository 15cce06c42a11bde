package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.ixlevik.air.app.screens.newdevice.NewDeviceDetailsConfirmActivity;
import com.ixlevik.air.app.screens.newdevice.NewDevicePowerConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceStartActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectActivity;
import com.ixlevik.air.app.screens.newdevice.NewDeviceUhooWifiConnectingActivity;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.setup.aura.scanner.ScannerActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.SetupDeviceActivity;
import com.ixlevik.air.ui.setup.aura.setupdevice.WiFiDetailsActivity;
import com.ixlevik.air.ui.setup.aura.start.ConnectionTypeActivity;
import com.ixlevik.air.ui.setup.aura.start.InstructionsActivity;
import com.ixlevik.air.ui.setup.precheck.PreSetupListActivity;
import com.ixlevik.air.ui.setup.sam.cloud.CloudConnectActivity;
import com.ixlevik.air.ui.setup.sam.config.GetConfigActivity;
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.time.Duration;

import monitor.Monitor;

import org.robolectric.shadows.ShadowDialog;

/**
 * The set-up as a user walks it, for the set-up's tests. The home monitor's: the set-up's start screen
 * hosts the steps; each step finishes with result 11 naming the next, which the start opens. The Aura's
 * begins at the business Account tab.
 */
public final class SetUp {
    public final Application app;
    public final LoginActivity login;
    public final MainActivity main;
    public NewDeviceStartActivity start;

    private SetUp(Application app, LoginActivity login, MainActivity main) {
        this.app = app;
        this.login = login;
        this.main = main;
    }

    /** The phone on the [ssid] Wi-Fi, with the set-up's permissions (the camera's too), location on and no mobile data. */
    public static void phoneOn(Application app, String ssid) {
        Screens.online(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        Screens.onWifi(app, ssid);
    }

    /** The phone on the [ssid] Wi-Fi, as phoneOn; [email] logs in to the main screen. */
    public static SetUp logInOn(Application app, String ssid, String email) throws Exception {
        phoneOn(app, ssid);
        LoginActivity login = Screens.logIn(email, "Secret123!");
        return new SetUp(app, login, Screens.follow(login, MainActivity.class));
    }

    /** The business Account tab's set-up of an Aura: the set-up's first screen. */
    public static <T extends Activity> T aura(BizMainActivity biz, Class<T> first) {
        biz.findViewById(R.id.accountFragment).performClick();
        Screens.settle();
        biz.findViewById(R.id.btn_drawer_devices).performClick();
        Screens.settle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1); // an Aura
        Screens.settle();
        return Screens.follow(biz, first);
    }

    /** Over Wi-Fi, through the instructions and the pre-set-up checks on the phone's network, to the scanner. */
    public static ScannerActivity auraScanner(ConnectionTypeActivity type) {
        type.findViewById(R.id.nextButton).performClick(); // Wi-Fi, chosen at the start
        InstructionsActivity instructions = Screens.follow(type, InstructionsActivity.class);
        instructions.findViewById(R.id.nextButton).performClick();
        Screens.settle();
        PreSetupListActivity checks = Screens.follow(instructions, PreSetupListActivity.class);
        Screens.clickText(checks, checks.getString(R.string.confirm)); // the phone's network
        Screens.settle();
        return Screens.follow(checks, ScannerActivity.class);
    }

    /** The scanner's selection confirmed, the office Wi-Fi's [password] typed: the set-up of each monitor. */
    public static SetupDeviceActivity auraWifi(ScannerActivity scanner, String password) {
        scanner.findViewById(R.id.confirmBtn).performClick();
        WiFiDetailsActivity wifi = Screens.follow(scanner, WiFiDetailsActivity.class);
        ((EditText) wifi.findViewById(R.id.wiFiPasswordEt)).setText(password);
        Screens.settle();
        wifi.findViewById(R.id.confirmBtn).performClick();
        return Screens.follow(wifi, SetupDeviceActivity.class);
    }

    /** The app asks for the Aura's hotspot: the phone joins it, the app sends the Wi-Fi profile, and back on [ssid]
     *  finds the monitor by mDNS and reads its configuration result. */
    public static void auraJoins(Application app, Monitor monitor, String ssid) throws Exception {
        Screens.settle();
        Screens.onWifi(app, monitor.hotspotSsid());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.settle();
        Screens.onWifi(app, ssid);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Screens.settle();
        Screens.monitorFound(app, monitor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Screens.settle();
    }

    /** "Add a device" on the main screen: the set-up's start. */
    public SetUp addDevice() {
        main.findViewById(R.id.layout_add_device).performClick();
        Screens.settle();
        start = Screens.follow(main, NewDeviceStartActivity.class);
        return this;
    }

    /** From the start through power, reset and the pre-set-up checks on the phone's network, to the step that asks to join the monitor's hotspot. */
    public NewDeviceUhooWifiConnectActivity toHotspot() throws InterruptedException {
        start.findViewById(R.id.btn_setup_start).performClick();
        Screens.settle();
        Activity power = Screens.follow(start, NewDevicePowerConnectActivity.class);
        power.findViewById(R.id.btn_setup_next).performClick();
        DeviceResetActivity reset = next(power, DeviceResetActivity.class);
        for (int page = 0; page < 3; page++) {
            reset.findViewById(R.id.btn_negative).performClick();
            Screens.settle();
        }
        PreSetupListActivity checks = next(reset, PreSetupListActivity.class);
        Screens.clickText(checks, checks.getString(R.string.confirm)); // the phone's network
        Screens.settle();
        Thread.sleep(2000); // the port test's connections
        Screens.settle();
        return next(checks, NewDeviceUhooWifiConnectActivity.class);
    }

    /** The user joins the monitor's hotspot; the app reads its version and opens [next]. */
    public <T extends Activity> T joinHotspot(NewDeviceUhooWifiConnectActivity join, Monitor monitor, Class<T> next) throws InterruptedException {
        Screens.onWifi(app, monitor.hotspotSsid());
        NewDeviceUhooWifiConnectingActivity connecting = next(join, NewDeviceUhooWifiConnectingActivity.class);
        Thread.sleep(1500);
        Screens.settle();
        return next(connecting, next);
    }

    /** The user types the Wi-Fi password; the app hands the monitor its profile on the hotspot. */
    public GetConfigActivity sendProfile(NewDeviceDetailsConfirmActivity details, String password) throws InterruptedException {
        ((EditText) details.findViewById(R.id.input_setup_wifi_password)).setText(password);
        details.findViewById(R.id.btn_setup_confirm).performClick();
        GetConfigActivity config = next(details, GetConfigActivity.class);
        Thread.sleep(2000);
        Screens.settle();
        return config;
    }

    /** The phone's Wi-Fi drops and comes back while the monitor tries the network, and the app listens again. */
    public void wifiDropsAndReturns() {
        Screens.networkChanged(app);
        // Robolectric keeps the finished launcher observing the network: it routes to the main screen again; a phone has destroyed it
        while (login.isFinishing() && shadowOf(app).peekNextStartedActivity() != null
                && MainActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())) {
            shadowOf(app).getNextStartedActivity();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Screens.settle();
    }

    /** The monitor leaves its hotspot for [ssid]; the phone drops back to it and finds the monitor by mDNS: the set-up goes on to the cloud. */
    public CloudConnectActivity toCloud(GetConfigActivity config, Monitor monitor, String ssid) throws Exception {
        Screens.onWifi(app, ssid);
        wifiDropsAndReturns();
        Screens.monitorFound(app, monitor);
        Thread.sleep(2000);
        Screens.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(1000);
        Screens.settle();
        return next(config, CloudConnectActivity.class);
    }

    /** The step finished with result 11 naming [next]; the set-up's start screen opens it. */
    public <T extends Activity> T next(Activity step, Class<T> next) {
        assertEquals(step.getClass().getSimpleName() + " " + Screens.texts(step) + " " + shadowOf(step).getResultIntent(), 11, shadowOf(step).getResultCode());
        Intent sent = shadowOf(start).getNextStartedActivityForResult().intent;
        // (the finished launcher, which Robolectric keeps observing the network, routes to the main screen again; settings open)
        while (sent.getComponent() == null || !step.getClass().getName().equals(sent.getComponent().getClassName())) {
            sent = shadowOf(start).getNextStartedActivityForResult().intent;
        }
        shadowOf(start).receiveResult(sent, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
        Screens.settle();
        return Screens.follow(start, next);
    }
}
