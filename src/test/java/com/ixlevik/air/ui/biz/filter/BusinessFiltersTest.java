/*
 * Drives Compose filter screens from a View-based test with no Compose test rule. Helpers find the
 * ViewRootForTest in the window, force a measure and layout, walk the semantics tree in pre-order,
 * and tap a node by invoking its OnClick action. The building picker is launched for result, so
 * the test builds it from the queued intent and, after Done, passes its result code and intent
 * back to the filter screen with receiveResult. Closing the filters hands their result to the
 * shell the same way. frames, which advances the looper clock 500 ms and settles, runs after each
 * tap and screen start.
 */
package com.ixlevik.air.ui.biz.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import start.Screens;

/** Choosing one building in the filters narrows the buildings list on return; "Clear filters" restores it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BusinessFiltersTest {

    @Test
    public void choosingABuildingNarrowsTheListAndClearRestoresIt() throws Exception {
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        Store.Building annex = store.addBuilding("Acme", "Quay House", "3 Quay St");
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1);
        store.addBusinessDevice("Acme", "A1B2C3D4E5F602", "Office", annex.id, 1);
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));
        store.addReading("A1B2C3D4E5F602", Map.of("temp", 24, "humidity", 50, "co2", 900));
        Screens.online(ApplicationProvider.getApplicationContext());
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);

        // Only the first building is ticked and the second is left unchosen, so the list must
        // narrow to one building.
        MainFilterActivity filters = openFilters(biz);
        click(filters, "Buildings");
        ShadowActivity.IntentForResult pick = shadowOf(filters).getNextStartedActivityForResult();
        FilterListActivity list = org.robolectric.Robolectric.buildActivity(FilterListActivity.class, pick.intent).setup().get();
        frames();
        clickBefore(list, "Harbour Tower");
        click(list, "Done");
        // Robolectric does not deliver results between activities it builds separately, so the
        // list's result code and intent are handed to the filter screen here.
        shadowOf(filters).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        frames();
        close(biz, filters);
        assertTrue(Screens.texts(biz).toString(), Screens.texts(biz).contains("Harbour Tower"));
        assertFalse(Screens.texts(biz).toString(), Screens.texts(biz).contains("Quay House"));

        filters = openFilters(biz);
        // Clear filters is tapped on a newly opened filter screen, whose result then reaches the
        // shell through close.
        click(filters, "Clear filters");
        close(biz, filters);
        assertTrue(Screens.texts(biz).toString(), Screens.texts(biz).containsAll(List.of("Harbour Tower", "Quay House")));
    }

    private static MainFilterActivity openFilters(BizMainActivity biz) {
        // The first shown Toolbar found in a depth-first walk of the window. Its first menu item
        // is fired by id rather than by clicking a view.
        Toolbar toolbar = find(biz.getWindow().getDecorView(), Toolbar.class);
        toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0);
        MainFilterActivity filters = Screens.follow(biz, MainFilterActivity.class);
        frames();
        return filters;
    }

    /** The filter screen's close button, and its result back to the shell. */
    private static void close(BizMainActivity biz, MainFilterActivity filters) {
        // Back closes the filter screen. The shell then receives whatever result code and intent
        // the filter screen holds after that.
        filters.getOnBackPressedDispatcher().onBackPressed();
        ShadowActivity.IntentForResult opened = shadowOf(biz).getNextStartedActivityForResult();
        // When no launch-for-result is queued on the shell, the filter screen's own intent is
        // passed to receiveResult instead.
        shadowOf(biz).receiveResult(opened != null ? opened.intent : filters.getIntent(), shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
        Screens.settle();
    }

    private static void frames() {
        // Ten idle steps of 50 ms move the main looper clock 500 ms in all, running anything
        // posted with a delay up to then, before the final settle.
        for (int i = 0; i < 10; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Screens.settle();
    }

    private static <T> T find(View view, Class<T> type) {
        // Only shown views match, and the walk is depth-first. It returns the first match, or null
        // when none is shown.
        if (type.isInstance(view) && view.isShown()) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The Compose nodes of the screen, in drawing order, merged as a user perceives them. */
    private static List<SemanticsNode> nodes(Activity activity) {
        List<SemanticsNode> out = new ArrayList<>();
        ViewRootForTest root = find(activity.getWindow().getDecorView(), ViewRootForTest.class);
        root.measureAndLayoutForTest(); // what a drawn frame does first; Robolectric draws none
        collect(root.getSemanticsOwner().getRootSemanticsNode(), out);
        return out;
    }

    /**
     * Pre-order: each node is added before its children, so a row's check box comes before the
     * text that follows it in the list, which clickBefore relies on.
     */
    private static void collect(SemanticsNode node, List<SemanticsNode> out) {
        out.add(node);
        for (SemanticsNode child : node.getChildren()) collect(child, out);
    }

    private static boolean hasText(SemanticsNode node, String text) {
        SemanticsConfiguration config = node.getConfig();
        // The Text property is a list of AnnotatedString. Only an exact match with one entry
        // counts, not a substring.
        if (!config.contains(SemanticsProperties.INSTANCE.getText())) return false;
        for (AnnotatedString s : config.get(SemanticsProperties.INSTANCE.getText())) if (s.getText().equals(text)) return true;
        return false;
    }

    private static boolean clickable(SemanticsNode node) {
        return node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick());
    }

    private static void tap(SemanticsNode node) {
        // The OnClick action's function is invoked directly instead of going through touch input.
        // Its Boolean result is ignored, and frames then lets the screen react.
        AccessibilityAction<Function0<Boolean>> action = node.getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        action.getAction().invoke();
        frames();
    }

    /** Taps the node that shows the text (or the clickable one that holds it). */
    private static void click(Activity activity, String text) {
        for (SemanticsNode node : nodes(activity)) {
            // The node must be clickable and carry the text itself. A text found only on a child
            // of the clickable node does not match.
            if (clickable(node) && hasText(node, text)) {
                tap(node);
                return;
            }
        }
        throw new AssertionError("no clickable " + text);
    }

    /** Taps the check box in the row of the given text (the clickable node before it). */
    private static void clickBefore(Activity activity, String text) {
        SemanticsNode box = null;
        for (SemanticsNode node : nodes(activity)) {
            // box holds the last clickable node seen before the current one. A text met before any
            // clickable node is passed over. If the text node is itself clickable, the earlier box
            // is still the one tapped, because box is updated only after this check.
            if (hasText(node, text) && box != null) {
                tap(box);
                return;
            }
            if (clickable(node)) box = node;
        }
        throw new AssertionError("no row " + text);
    }
}
