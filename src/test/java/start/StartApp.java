package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.nsd.NsdManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import app.devicesetup2.MdnsScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import monitor.Monitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): starts the back end's stand-in and the monitor's (the setting
 * monitor.device.url points the app at it), then the activity that the manifest names as launcher,
 * the way Android would (-Duser=email:password[:monitor,...[:building]] first registers a user with
 * the back end's stand-in), and follows the steps given in -Dsteps, separated by ";":
 * "type:view_id_or_hint=text", "click:view_id", "clicktext:Label" (each in the dialog on top
 * first), "back", "menu:item_id", "wait:seconds", "scan:text", "swipe", and for the phone's Wi-Fi
 * "wifi:ssid[=password]" and "hotspot". After the start and after each step it prints the visible
 * texts of the screen on top and of its dialog, and saves target/start/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity top;
    private final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
    /** Each open screen's controller and the request that started it (-1: not for a result). */
    private final Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();
    private final Map<Activity, ShadowActivity.IntentForResult> startedBy = new java.util.HashMap<>();
    private int shot;
    private Context app;
    private Monitor monitor;
    /** The network the phone is on, and the mDNS searches that the monitor answered there. */
    private String ssid;
    private final java.util.Set<Object> answered = new java.util.HashSet<>();

    @Test
    public void start() throws Exception {
        backend.Store store = backend.Backend.start().store;
        System.setProperty("monitor.device.url", Monitor.start());
        monitor = Monitor.get();
        String user = System.getProperty("user");
        if (user != null) register(store, monitor, user);
        app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        // a phone whose user has allowed the set-up's permissions, with location on and mobile data off
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        Settings.Global.putInt(app.getContentResolver(), "mobile_data", 0);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        open(new ShadowActivity.IntentForResult(launch, -1));
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            System.out.println("== " + step);
            String[] kv = step.split(":", 2);
            switch (kv[0]) {
                case "type": {
                    String[] idText = kv[1].split("=", 2);
                    View field = find(idText[0]);
                    if (field == null) field = findText(idText[0]);
                    if (!(field instanceof TextView)) field = Screens.find(field, EditText.class); // a field's own view around it
                    ((TextView) field).setText(idText[1]);
                    break;
                }
                case "click": find(kv[1]).performClick(); break;
                case "clicktext": tap(findText(kv[1])); break;
                case "back": {
                    Dialog dialog = dialog();
                    if (dialog != null) dialog.onBackPressed();
                    else top.onBackPressed();
                    break;
                }
                case "menu": shadowOf(top).clickMenuItem(top.getResources().getIdentifier(kv[1], "id", top.getPackageName())); break;
                case "wait": {
                    // the clock moves on a second at a time; the monitor answers a search started meanwhile
                    for (int s = 0; s < Integer.parseInt(kv[1]); s++) {
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                        answerSearch();
                    }
                    break;
                }
                case "scan": Screens.scan(top, kv[1]); break;
                case "swipe": {
                    // a finger swipes the screen's pager on to its next page
                    ViewPager pager = Screens.find(top.getWindow().getDecorView(), ViewPager.class);
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    break;
                }
                case "wifi": {
                    // the phone joins the network; with a password, the network is in the monitor's reach too
                    String[] ssidPassword = kv[1].split("=", 2);
                    if (ssidPassword.length > 1) monitor.network(ssidPassword[0], ssidPassword[1]);
                    joinWifi(ssidPassword[0]);
                    break;
                }
                case "hotspot": joinWifi(monitor.hotspotSsid()); break;
                default: throw new IllegalArgumentException(step);
            }
            settle();
        }
        if (Boolean.getBoolean("log")) {
            store.requestLog().forEach(line -> System.out.println("  back end: " + line));
            monitor.requestLog().forEach(line -> System.out.println("  monitor: " + line));
        }
    }

    /** The phone joins the network, and the app hears of it as Android reports a change of network. */
    private void joinWifi(String network) throws Exception {
        ssid = network;
        Screens.onWifi(app, network);
        Screens.networkChanged(app);
        answerSearch();
    }

    /** The monitor, when it has joined the phone's network, answers the app's mDNS searches that it has not answered yet. */
    private void answerSearch() throws Exception {
        if (ssid == null || !monitor.joined(ssid)) return;
        NsdManager nsd = (NsdManager) app.getSystemService(Context.NSD_SERVICE);
        List<NsdManager.DiscoveryListener> searches = shadowOf(nsd).getDiscoveryListeners(MdnsScanner.SERVICE_TYPE);
        if (searches == null || answered.containsAll(searches)) return;
        Screens.monitorFound(app, monitor);
        answered.addAll(searches);
    }

    /**
     * -Duser=email:password[:monitor,monitor...[:building]]: a user with the named monitors, each with
     * a reading taken now; with a building, a business user (admin of a client named after the
     * e-mail's domain, eligible for the opt-in that the business sign-in asks for) whose building
     * holds the monitors on its first floor. The monitor's stand-in
     * registers under this user once set up.
     */
    private static void register(backend.Store store, Monitor monitor, String user) {
        String[] u = user.split(":");
        String email = u[0], client = email.substring(email.indexOf('@') + 1);
        backend.Store.Building building = null;
        if (u.length > 3) {
            store.addBusinessUser(email, u[1], email.split("@")[0], "", "admin", "client", client, null);
            store.setOptInEligible(email, true); // the business sign-in opts the user in, as in Screens.businessBo
            building = store.addBuilding(client, u[3], "");
        } else {
            store.addUser(email, u[1], email.split("@")[0], "");
        }
        String[] monitors = u.length > 2 && !u[2].isEmpty() ? u[2].split(",") : new String[0];
        for (int i = 0; i < monitors.length; i++) {
            String serial = String.format("52B1C2D3E4F5%02d", i);
            if (building == null) store.addDevice(email, serial, monitors[i]);
            else store.addBusinessDevice(client, serial, monitors[i], building.id, 1);
            store.addReading(serial, Map.of("temp", 23 + i, "humidity", 45, "co2", 600 + 200 * i, "dust", 8));
        }
        monitor.owner(email);
    }

    private void open(ShadowActivity.IntentForResult started) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started.intent);
        if (top != null && !top.isFinishing()) below.push(top);
        else if (top != null) destroy(top);
        top = controller.setup().get();
        controllers.put(top, controller);
        startedBy.put(top, started);
        settle();
    }

    /** A finished screen is destroyed, as Android does (it stops hearing the network). */
    private void destroy(Activity done) {
        ActivityController<? extends Activity> controller = controllers.remove(done);
        startedBy.remove(done);
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Lets background work finish and the main looper run, follows started activities, then shows the screen. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        answerSearch();
        ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
        while (next != null && next.intent.getComponent() == null) {
            // a link, a share or an e-mail, which another app opens
            System.out.println("-> " + started(next.intent));
            next = shadowOf(top).getNextStartedActivityForResult();
        }
        if (next != null) {
            System.out.println("-> " + next.intent.getComponent().getClassName());
            open(next);
            return;
        }
        if (top.isFinishing() && !below.isEmpty()) {
            // a finished screen gives the one under it back, with its result when it was started for one, as Android does
            Activity done = top;
            top = below.pop();
            ShadowActivity.IntentForResult request = startedBy.get(done);
            if (request != null && request.requestCode >= 0) {
                shadowOf(top).receiveResult(request.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            destroy(done);
            settle();
            return;
        }
        show();
    }

    private void show() throws Exception {
        View root = top.getWindow().getDecorView();
        System.out.println("[" + top.getClass().getName() + (top.isFinishing() ? ", finishing]" : "]"));
        printTexts(root);
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("  [dialog " + dialog.getClass().getName() + "]");
            printTexts(dialog.getWindow().getDecorView());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/screen-" + (shot++) + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(" + png + ")");
    }

    private void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + ": ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    /** An intent that no screen of the app takes: its action and data, and those of the intent it wraps. */
    private static String started(Intent intent) {
        Intent wrapped = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent.getAction() + (intent.getData() == null ? "" : " " + intent.getData())
                + (wrapped == null ? "" : " (" + started(wrapped) + ")");
    }

    /** The dialog or bottom sheet that the screen on top shows, or null. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
            if (shown.get(i).isShowing() && (owner == top || !(owner instanceof Activity))) return shown.get(i);
        }
        return null;
    }

    private View find(String idName) {
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        Dialog dialog = dialog();
        View found = dialog == null ? null : dialog.findViewById(id);
        return found != null ? found : top.findViewById(id);
    }

    private View findText(String text) {
        Dialog dialog = dialog();
        View found = dialog == null ? null : findText(dialog.getWindow().getDecorView(), text);
        return found != null ? found : findText(top.getWindow().getDecorView(), text);
    }

    /** A finger on the view taps it, or the nearest clickable view around it, or the list's row that holds it. */
    private static void tap(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
                return;
            }
            v = (View) v.getParent();
        }
        (v.isClickable() ? v : view).performClick();
    }

    private View findText(View view, String text) {
        if (view instanceof TextView && view.isShown()
                && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
