package analytics2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixlevik.air.ui.user.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import start.Screens;

/**
 * Event tracking: the launcher's screen view, its sign-up link and its log-in button reach the analytics library's
 * logEvent with their names. The library's entry point is watched where the app calls it; the app's code is unchanged.
 * (A sandbox of its own: no back end is started here, the log-in request may fail.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EventTrackingTest.Watched.class, instrumentedPackages = "com.google.firebase.analytics")
public class EventTrackingTest {

    /** What reached FirebaseAnalytics.logEvent: the event name and its item or screen name. */
    static final List<String> LOGGED = new ArrayList<>();

    @Implements(FirebaseAnalytics.class)
    public static class Watched {
        @Implementation
        protected void logEvent(String name, Bundle params) {
            LOGGED.add(name + ":" + (params.containsKey(FirebaseAnalytics.Param.ITEM_NAME)
                    ? params.getString(FirebaseAnalytics.Param.ITEM_NAME) : params.getString(FirebaseAnalytics.Param.SCREEN_NAME)));
        }
    }

    @Test
    public void theLaunchersScreenAndButtonsReachLogEvent() throws Exception {
        Screens.online(ApplicationProvider.getApplicationContext());
        LOGGED.clear();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        Screens.formOf(login).btnSecondary.performClick();
        Screens.formOf(login).panelTop.inputText.setText("ann@example.com");
        Screens.formOf(login).panelBottom.inputText.setText("Secret123!");
        Screens.formOf(login).btnPrimary.performClick();

        assertEquals(List.of(FirebaseAnalytics.Event.SCREEN_VIEW + ":view_login", "login_show_signup_screen:login_show_signup_screen",
                "login_button:login_button"), LOGGED);
    }
}
