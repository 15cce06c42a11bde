package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the back end's stand-in, then the activity that the manifest
 * names as launcher, the way Android would (-Duser=email:password[:monitor] first registers a user
 * with the stand-in), and follows the steps given in -Dsteps, separated by
 * ";": "type:view_id_or_hint=text", "click:view_id", "clicktext:Label", "back". After the start and after
 * each step it prints the visible texts of the screen on top and saves target/start/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private Activity top;
    private final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
    private int shot;

    @Test
    public void start() throws Exception {
        backend.Store store = backend.Backend.start().store;
        String user = System.getProperty("user");
        if (user != null) {
            // -Duser=email:password[:monitor name] registers a user (with one monitor and a reading taken now)
            String[] u = user.split(":");
            store.addUser(u[0], u[1], u[0].split("@")[0], "");
            if (u.length > 2) {
                store.addDevice(u[0], "52A0B1C2D3E4F5", u[2]);
                store.addReading("52A0B1C2D3E4F5", java.util.Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
            }
        }
        Screens.online(ApplicationProvider.getApplicationContext());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(ApplicationProvider.getApplicationContext().getPackageName());
        List<ResolveInfo> found = ApplicationProvider.getApplicationContext().getPackageManager()
                .queryIntentActivities(launch, 0);
        launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        open(launch);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.isBlank()) continue;
            System.out.println("== " + step);
            String[] kv = step.split(":", 2);
            switch (kv[0]) {
                case "type": {
                    String[] idText = kv[1].split("=", 2);
                    View field = find(idText[0]);
                    if (field == null) field = findText(top.getWindow().getDecorView(), idText[0]);
                    ((TextView) field).setText(idText[1]);
                    break;
                }
                case "click": find(kv[1]).performClick(); break;
                case "clicktext": tapped(findText(top.getWindow().getDecorView(), kv[1])).performClick(); break;
                case "back": top.onBackPressed(); break;
                default: throw new IllegalArgumentException(step);
            }
            settle();
        }
        if (Boolean.getBoolean("log")) store.requestLog().forEach(line -> System.out.println("  back end: " + line));
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (top != null && !top.isFinishing()) below.push(top);
        top = controller.setup().get();
        settle();
    }

    /** Lets background work finish and the main looper run, follows started activities, then shows the screen. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(top).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("-> " + next.getComponent().getClassName());
            open(next);
            return;
        }
        if (top.isFinishing() && !below.isEmpty()) {
            // a finished screen gives the one under it back, as Android does
            top = below.pop();
            settle();
            return;
        }
        show();
    }

    private void show() throws Exception {
        View root = top.getWindow().getDecorView();
        System.out.println("[" + top.getClass().getName() + (top.isFinishing() ? ", finishing]" : "]"));
        printTexts(root);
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

    private View find(String idName) {
        int id = top.getResources().getIdentifier(idName, "id", top.getPackageName());
        return top.findViewById(id);
    }

    /** The view that a finger on this one taps: itself, or the nearest clickable view around it. */
    private static View tapped(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v.isClickable() ? v : view;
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
