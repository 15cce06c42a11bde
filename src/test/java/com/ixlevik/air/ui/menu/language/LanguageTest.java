/*
 * Checks the language screen reached from the main drawer. The Compose list is laid out and the
 * Japanese entry is clicked through its semantics action; the back end must then store "ja" and
 * the screen must report RESULT_OK. The result is then passed back to the main screen and the
 * drawer label is checked. The dump helper only builds assertion messages.
 */
package com.ixlevik.air.ui.menu.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.uhooair.R;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Screens;

/** Language from the drawer: tapping Japanese in the Compose list saves it on the back end, and the main screen's drawer shows it on return. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    /**
     * Writes each node's semantics configuration on its own line, parent before children, so a
     * failed lookup shows the whole tree.
     */
    private static String dump(SemanticsNode n) {
        StringBuilder b = new StringBuilder(n.getConfig().toString()).append('\n');
        for (SemanticsNode c : n.getChildren()) b.append(dump(c));
        return b.toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void japaneseIsSavedAndShownOnReturn() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", "52A0B1C2D3E4F5", "Bedroom");
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        main.findViewById(R.id.btn_drawer_language).performClick();
        Screens.settle();
        // Peeking leaves the started intent in the queue; the same intent is later handed to
        // receiveResult as the request the language screen answers.
        Intent started = shadowOf(main).peekNextStartedActivity();
        LanguageActivity language = Screens.follow(main, LanguageActivity.class);
        RootForTest root = Screens.composeRoot(language.getWindow().getDecorView());
        // Measure and layout run first so the semantics tree exists before it is searched.
        root.measureAndLayoutForTest();
        SemanticsNode japanese = Screens.composeNode(root.getSemanticsOwner().getRootSemanticsNode(), "Japanese");
        // If Japanese is not found, the message shows the unmerged tree and the back end's request
        // log.
        assertNotNull(dump(root.getSemanticsOwner().getUnmergedRootSemanticsNode()) + store.requestLog(), japanese);
        ((AccessibilityAction<Function0<Boolean>>) japanese.getConfig().get(SemanticsActions.INSTANCE.getOnClick())).getAction().invoke();
        Screens.settle();
        assertEquals("ja", store.user("ann@example.com").language);
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());

        // The language screen is finished and its RESULT_OK is delivered to main by the test
        // itself, with the intent saved above.
        language.finish();
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, null);
        Screens.settle();
        MainActivity again = Screens.follow(main, MainActivity.class);
        assertEquals("Japanese", ((TextView) again.findViewById(R.id.txt_language)).getText().toString()); // the drawer's language
    }
}
