/*
 * Logs in a seeded user, opens the web dashboard from the drawer, and checks that the portal
 * address shows and that clicking the link button puts that address into the first item of the
 * system clipboard.
 */
package com.ixlevik.air.ui.consumer.menu.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** The drawer's web dashboard shows the portal link, and tapping it copies the link to the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class WebDashboardTest {

    @Test
    public void theLinkShowsAndCopiesToTheClipboard() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // The application context is kept because it is used both to go online and to fetch the
        // clipboard service read at the end.
        Context app = ApplicationProvider.getApplicationContext();
        Screens.online(app);
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.layout_drawer_web_dashboard).performClick();
        Screens.settle();
        MenuWebDashboardActivity dashboard = Screens.follow(main, MenuWebDashboardActivity.class);
        assertTrue(Screens.texts(dashboard).toString(), Screens.texts(dashboard).contains("https://portal.example"));
        dashboard.findViewById(R.id.btn_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://portal.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
