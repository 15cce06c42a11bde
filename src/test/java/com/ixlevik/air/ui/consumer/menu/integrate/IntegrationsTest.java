/*
 * Walks through the drawer's integrations list under Robolectric with a seeded Store: one user, a
 * linked IFTTT account and one applet. The Alexa and Google Home rows are checked only by the view
 * intents they start, read one at a time from the activity's shadow. The IFTTT screen is built
 * with Compose, so its content is found through the Compose semantics tree rather than Android
 * views. Its nodes are clicked with the `click` helper, which invokes their click action directly.
 */
package com.ixlevik.air.ui.consumer.menu.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.test.core.app.ApplicationProvider;

import backend.Backend;
import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.menu.integrate.ifttt.NewIntegrateIftttActivity;
import com.uhooair.R;

import java.util.List;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/**
 * The drawer's integrations list: Alexa and Google Home open their links; IFTTT opens its screen,
 * which shows the linked IFTTT account and the app's own applets from the back end, an applet opens its
 * page and "Create applet" the create page.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegrationsTest {

    /**
     * Compose nodes have no performClick, so this takes the OnClick action from the node's
     * semantics configuration and calls its function, then settles so any activity start or
     * back-end call it triggers has run.
     */
    @SuppressWarnings("unchecked")
    private static void click(SemanticsNode n) {
        ((AccessibilityAction<Function0<Boolean>>) n.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        Screens.settle();
    }

    @Test
    public void eachEntryOpensItsIntegration() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        // The IFTTT account is linked under the name "annlee", which the screen must show as
        // "Linked as annlee".
        store.linkIfttt("ann@example.com", "annlee");
        // The applet id "a1b2c3" is the one that must appear at the end of the applet page link
        // checked further down.
        store.addApplet("a1b2c3", "Turn on the fan when CO2 is high", "Smart Fan", "#3366cc", 12);
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_integrate).performClick();
        Screens.settle();
        NewMenuIntegrateActivity menu = Screens.follow(main, NewMenuIntegrateActivity.class);
        assertTrue(Screens.texts(menu).toString(), Screens.texts(menu).containsAll(List.of("IFTTT", "Amazon Alexa", "Google Home")));

        menu.findViewById(R.id.view_alexa).performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against its own intent only.
        Intent alexa = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alexa.getAction());
        assertTrue(alexa.getDataString(), alexa.getDataString().startsWith("https://alexa-skills.amazon.com/"));
        menu.findViewById(R.id.view_google_assistant).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().startsWith("https://madeby.google.com/home-app/"));

        menu.findViewById(R.id.view_ifttt).performClick();
        Screens.settle();
        NewIntegrateIftttActivity ifttt = Screens.follow(menu, NewIntegrateIftttActivity.class);
        Screens.settle();
        // The Compose root is laid out before its semantics tree is read so that the nodes reflect
        // the content loaded from the back end.
        RootForTest root = Screens.composeRoot(ifttt.getWindow().getDecorView());
        root.measureAndLayoutForTest();
        SemanticsNode top = root.getSemanticsOwner().getRootSemanticsNode();
        // The back end's request log is the failure message, showing which calls the screen made
        // if the linked name or applet is missing.
        assertNotNull(store.requestLog().toString(), Screens.composeNode(top, "Linked as annlee"));
        SemanticsNode applet = Screens.composeNode(top, "Turn on the fan when CO2 is high");
        assertNotNull(store.requestLog().toString(), applet);
        // The service name is searched inside the applet's node only, so it must belong to that
        // applet's card.
        assertNotNull(Screens.composeNode(applet, "Smart Fan"));

        click(applet);
        // The applet link ends with the applet's id from the store, and "Create applet" opens a
        // separate create page.
        assertEquals("https://valvidor.com/applets/a1b2c3", shadowOf(ifttt).getNextStartedActivity().getDataString());
        click(Screens.composeNode(top, "Create applet"));
        assertEquals("https://valvidor.com/create", shadowOf(ifttt).getNextStartedActivity().getDataString());
    }
}
