package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.location.LocationManager;
import android.net.NetworkCapabilities;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import app.databinding.LoginBindingBase;
import app.devicesetup2.AppInitializer;
import app.devicesetup2.MdnsScanner;
import backend.Backend;
import backend.Store;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import monitor.Monitor;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What the job tests share: let the app's background calls finish, follow started screens, read texts. */
public final class Screens {

    private Screens() {
    }

    /** The phone is on Wi-Fi with internet, as Robolectric's connectivity shadow reports it. */
    public static void online(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        AppInitializer.initialize(context); // it keeps the services of the application it saw last; each test has a new one
        onPhonesVm();
    }

    /** The phone is on the named Wi-Fi with internet, as Robolectric's shadows report it; listening screens hear it. */
    public static void onWifi(Context context, String ssid) {
        online(context);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        context.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION).setPackage(context.getPackageName()));
        settle();
    }

    /** The phone's change of network as Android reports it to the app's callbacks: the old network lost, the new one available. */
    public static void networkChanged(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onLost(connectivity.getActiveNetwork());
        settle();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) callback.onAvailable(connectivity.getActiveNetwork());
        settle();
    }

    /**
     * Retrofit answers on the main thread only where it sees Android's VM; Robolectric runs on the JVM, so its
     * Platform is set up once as on a phone (OkHttp still sees the JVM, whose TLS the stand-in back end serves).
     */
    private static void onPhonesVm() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, Screens.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The launcher's login form. */
    public static LoginBindingBase formOf(LoginActivity login) throws ReflectiveOperationException {
        Field binding = LoginActivity.class.getDeclaredField("binding");
        binding.setAccessible(true);
        return (LoginBindingBase) binding.get(login);
    }

    /** Starts the launcher as Android does, types the e-mail and password into its form and taps log in. */
    public static LoginActivity logIn(String email, String password) throws ReflectiveOperationException {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        settle();
        LoginBindingBase form = formOf(login);
        form.panelTop.inputText.setText(email);
        form.panelBottom.inputText.setText(password);
        form.btnPrimary.performClick();
        settle();
        return login;
    }

    /** The back-end stand-in, emptied, with one premium user, ann@example.com, and her monitor in the bedroom. */
    public static Store premiumAnn() {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.setPremium("ann@example.com", true);
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        return store;
    }

    /** The back-end stand-in, emptied, with one user, ann@example.com, on a premium plan taken through the opt-in that ends at the given time. */
    public static Store optInAnn(long paymentExpires) {
        Store store = Backend.start().store;
        store.clear();
        Store.User ann = store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        ann.premium = true;
        ann.role = "premium user";
        ann.paymentName = "uhoo";
        ann.paymentStatus = "1";
        ann.paymentExpires = paymentExpires;
        return store;
    }

    /** The back-end stand-in, emptied, with one business user, bo@example.com, an admin of the client Acme. */
    public static Store businessBo() {
        Store store = Backend.start().store;
        store.clear();
        store.addBusinessUser("bo@example.com", "Secret123!", "Bo", "Tan", "admin", "client", "Acme", null);
        store.setOptInEligible("bo@example.com", true);
        return store;
    }

    /** The monitor, on the phone's Wi-Fi, answers the app's mDNS search (Robolectric's NsdManager only keeps the listeners). */
    public static void monitorFound(Context context, Monitor monitor) throws UnknownHostException {
        NsdManager nsd = (NsdManager) context.getSystemService(Context.NSD_SERVICE);
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(monitor.advertisedName());
        found.setServiceType(MdnsScanner.SERVICE_TYPE);
        for (NsdManager.DiscoveryListener l : shadowOf(nsd).getDiscoveryListeners(MdnsScanner.SERVICE_TYPE)) l.onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName(monitor.advertisedName());
        resolved.setServiceType(MdnsScanner.SERVICE_TYPE);
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(monitor.port());
        for (NsdManager.ResolveListener l : shadowOf(nsd).getResolveListeners(found)) l.onServiceResolved(resolved);
        settle();
    }

    /** The camera decodes the QR code: zxing hands its result to the callback the scanner on the screen armed. */
    public static void scan(Activity screen, String text) throws ReflectiveOperationException {
        DecoratedBarcodeView view = find(screen.getWindow().getDecorView(), DecoratedBarcodeView.class);
        Field callback = BarcodeView.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(view.getBarcodeView())).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /** The first view of the type in the view or under it, or null. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view draws anything when its parent draws it, as the screen does: a view set not to draw is passed over to its children. */
    public static boolean drawsItself(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888));
        ReflectionHelpers.callInstanceMethod(ViewGroup.class, view.getParent(), "drawChild",
                ClassParameter.from(Canvas.class, canvas), ClassParameter.from(View.class, view), ClassParameter.from(long.class, 0L));
        ShadowCanvas drawn = Shadow.extract(canvas);
        return drawn.getRoundRectPaintHistoryCount() + drawn.getRectPaintHistoryCount() + drawn.getPathPaintHistoryCount() + drawn.getTextHistoryCount() > 0;
    }

    /** The Compose root under the view. */
    public static RootForTest composeRoot(View view) {
        if (view instanceof RootForTest) return (RootForTest) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RootForTest found = composeRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first semantics node under from (merged, as a user sees it) whose text contains the label, or null. */
    public static SemanticsNode composeNode(SemanticsNode from, String label) {
        SemanticsConfiguration config = from.getConfig();
        if (config.contains(SemanticsProperties.INSTANCE.getText())
                && config.get(SemanticsProperties.INSTANCE.getText()).toString().contains(label)) return from;
        for (SemanticsNode child : from.getChildren()) {
            SemanticsNode found = composeNode(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Runs the main looper while the app's calls to the back end's stand-in come back: two seconds
     * at least, then until the stand-in has answered nothing new for 0.8 s (a busy machine answers
     * late), 16 s at most.
     */
    public static void settle() {
        Backend backend = Backend.get();
        int answered = -1;
        int quiet = 0;
        for (int i = 0; i < 200 && (i < 25 || quiet < 10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(80);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            int now = backend == null ? 0 : backend.store.requestLog().size();
            quiet = now == answered ? quiet + 1 : 0;
            answered = now;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that the given one started, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getName() + " to start, got " + next);
        }
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return screen;
    }

    /** The texts that the user sees on the screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts that the user sees in the view (a dialog's window, a list's row). */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A user's tap on the shown text that reads the label. */
    public static void clickText(Activity screen, String label) {
        if (!clickText(screen.getWindow().getDecorView(), label)) throw new AssertionError(label + " not in " + texts(screen));
    }

    private static boolean clickText(View view, String label) {
        if (view.isShown() && view instanceof TextView && label.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (clickText(((ViewGroup) view).getChildAt(i), label)) return true;
        }
        return false;
    }
}
