/*
 * Drives the device threshold editor end to end under Robolectric against a local back end that
 * each test seeds. Screens are reached the way a user reaches them: a menu or list click, then
 * Screens.follow to pick up the started activity, then selecting the editor's second tab. Compose
 * content is read through semantics trees found under the window's decor view: the unmerged tree
 * for editable field texts, the merged tree for clickable labels and the scroll action. Private
 * fields (the fragment's viewModel and the device page's binding) are read by reflection, and
 * saved values are checked in the store's per-device threshold arrays.
 */
package app.ui.threshold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.databinding.HomeBinding;

import backend.Backend;
import backend.Store;
import com.google.android.material.tabs.TabLayout;
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin;
import com.ixlevik.air.data.remote.models.SensorType;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.ixlevik.air.ui.biz.device.DeviceActivity;
import com.ixlevik.air.ui.biz.device.edit.EditActivity;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.ixlevik.air.ui.consumer.main.devices.DevicesOptionsModalActivity;
import com.uhooair.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Screens;

/**
 * A device's thresholds, from the device options: the device's ranges load from the back end and show; Save stays
 * disabled until a range is changed; a minimum above the maximum is refused with the code's message; Save stores
 * the edited maximum, which shows on reopening; "reset to default" brings back the service's defaults. The Compose
 * fields' focus cannot be moved under Robolectric, so a field is edited through the callbacks the screen gives it
 * (text change, then focus lost). A business device's thresholds open the same way from its page.
 */
@RunWith(RobolectricTestRunner.class)
public class ThresholdsTest {

    /**
     * One serial is shared by the consumer tests' seeding and by their checks on stored
     * thresholds.
     */
    private static final String SERIAL = "52A0B1C2D3E4F5";

    @Test
    public void rangesLoadAnEditIsSavedAndShownAgainAndResetBringsTheDefaults() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", SERIAL, "Bedroom");
        store.addReading(SERIAL, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        EditActivity edit = openThresholds(main);
        // "21.0" and "27.0" are the temperature row's minimum and maximum as the fields show them;
        // containsAll ignores order and every other row.
        assertTrue(fields(edit).toString(), fields(edit).containsAll(List.of("21.0", "27.0")));
        View save = edit.findViewById(R.id.txt_menu_title);
        // Save is the menu title view; it must start disabled, before any range is edited.
        assertFalse("Save enabled before any change", save.isEnabled());
        EditThresholdFragment fragment = fragment(edit);
        ThresholdDataKotlin temp = row(fragment, SensorType.TEMP);

        // Each edit runs in two steps, as in the UI: the text callback sets the new value, then
        // the tag-click action, standing in for focus loss, checks and applies it. The maximum is
        // lowered to 26 first, so the minimum of 30 that follows is above it and must be refused.
        new MaxTextChangeAction(temp).invoke("26");
        new MaxTagClickAction(fragment, temp).invoke();
        new MinTextChangeAction(temp).invoke("30"); // above the maximum: refused, the field goes back
        new MinTagClickAction(fragment, temp).invoke();
        Screens.settle();
        // The refusal shows in two ways: the toast carries the range message, and the minimum is
        // back at "21.0".
        assertEquals(edit.getString(R.string.invalid_threshold_range_num), ShadowToast.getTextOfLatestToast());
        assertEquals("21.0", temp.getMin());
        // Unlike performClick, tap asserts that Save is shown and enabled, so this also proves
        // that the accepted maximum edit enabled it.
        tap(save);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.settle();
        // As these checks read it, the stored temp array keeps the maximum at index 2 and the
        // minimum at index 1; the minimum stays 21 because the edit to 30 was refused.
        assertEquals(26f, store.device(SERIAL).thresholds.get("temp")[2], 0.01f);
        assertEquals(21f, store.device(SERIAL).thresholds.get("temp")[1], 0.01f);

        edit.finish();
        Screens.settle();
        // Reopening builds a new EditActivity, and its fields must show the saved maximum 26.0
        // instead of the earlier 27.0.
        edit = openThresholds(main);
        assertTrue(fields(edit).toString(), fields(edit).containsAll(List.of("21.0", "26.0")));
        clickText(edit, edit.getString(R.string.reset_default_threshold));
        // Reset asks for confirmation in a dialog, and only its positive button carries the reset
        // out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Screens.settle();
        // The maximum returns to 27.0, the value first loaded, and Save is enabled after the
        // reset.
        assertEquals("27.0", row(fragment(edit), SensorType.TEMP).getMax());
        assertTrue("Save disabled after reset", edit.findViewById(R.id.txt_menu_title).isEnabled());
    }

    /** Opening a device's thresholds, with no field ever focused, runs no field's lose-focus check, so no error shows. */
    @Test
    public void openingTheThresholdsShowsNoError() throws Exception {
        Store store = Backend.start().store;
        store.clear();
        store.addUser("ann@example.com", "Secret123!", "Ann", "Lee");
        store.addDevice("ann@example.com", SERIAL, "Bedroom");
        store.addReading(SERIAL, Map.of("temp", 23, "humidity", 45, "co2", 600, "dust", 8));
        Screens.online(ApplicationProvider.getApplicationContext());
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);

        EditActivity edit = openThresholds(main);
        assertTrue(fields(edit).toString(), fields(edit).containsAll(List.of("21.0", "27.0")));
        // showedToast searches every toast shown so far, so an error toast at any point while
        // opening fails the test; the latest toast's text serves only as the failure message.
        assertFalse(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast(edit.getString(R.string.filter_custom_range_error)));
    }

    /** A business device's thresholds tab, from the device page's edit action: its own ranges show and an edited maximum is saved. */
    @Test
    @Config(qualifiers = "w400dp-h1200dp")
    public void theBusinessDevicesThresholdsTabShowsAndSavesItsRanges() throws Exception {
        // businessBo returns the store already set up for the business login used below; a
        // building is added to hold the device.
        Store store = Screens.businessBo();
        Store.Building hq = store.addBuilding("Acme", "Harbour Tower", "1 Quay St");
        // The device's stored temperature maximum is set to 25 directly in its array, so the tab
        // should show "25.0" instead of the 27.0 seen in the consumer tests.
        store.addBusinessDevice("Acme", "A1B2C3D4E5F601", "Lobby", hq.id, 1).thresholds.get("temp")[2] = 25f;
        store.addReading("A1B2C3D4E5F601", Map.of("temp", 22, "humidity", 40, "co2", 700));
        Screens.online(ApplicationProvider.getApplicationContext());
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);
        ((RecyclerView) biz.findViewById(R.id.recycler_main)).getChildAt(0).performClick();
        Screens.settle();
        DeviceActivity device = Screens.follow(biz, DeviceActivity.class);
        Field page = DeviceActivity.class.getDeclaredField("binding");
        page.setAccessible(true);
        ((HomeBinding) page.get(device)).mToolbarInclude.actionButton.performClick();
        EditActivity edit = Screens.follow(device, EditActivity.class);
        ((TabLayout) edit.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle();

        // The minimum shows 21.0 while the maximum shows the seeded 25.0.
        assertTrue(fields(edit).toString(), fields(edit).containsAll(List.of("21.0", "25.0")));
        EditThresholdFragment fragment = fragment(edit);
        ThresholdDataKotlin temp = row(fragment, SensorType.TEMP);
        new MaxTextChangeAction(temp).invoke("24");
        new MaxTagClickAction(fragment, temp).invoke();
        tap(edit.findViewById(R.id.txt_menu_title));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Screens.settle();
        // Only the maximum was edited, so only the stored maximum is checked: 24 after Save.
        assertEquals(24f, store.device("A1B2C3D4E5F601").thresholds.get("temp")[2], 0.01f);
    }

    /** A user's tap: only a shown, enabled view takes it. */
    private static void tap(View view) {
        // isShown requires the view and all its ancestors to be visible; isEnabled checks only the
        // view's own flag.
        assertTrue(view + " not shown", view.isShown());
        assertTrue(view + " disabled", view.isEnabled());
        view.performClick();
    }

    /** Scrolls the list to its last item (the reset button), then clicks the Compose node that shows the given text. */
    private static void clickText(EditActivity edit, String label) throws ReflectiveOperationException {
        // The merged tree is searched for the first node that offers ScrollToIndex, taken to be
        // the threshold list.
        SemanticsNode list = scrollable(composeRoot(edit.getWindow().getDecorView(), true));
        Field vm = EditThresholdFragment.class.getDeclaredField("viewModel");
        vm.setAccessible(true);
        int rows = ((ThresholdViewModel) vm.get(fragment(edit))).getThresholdList().size();
        // The index is computed from the view model's row count: with 4 rows, for example, it
        // scrolls to index 5, past the rows to the reset button.
        list.getConfig().get(SemanticsActions.INSTANCE.getScrollToIndex()).getAction().invoke(rows + 1);
        Screens.settle();
        // The tree is fetched again after scrolling, so that nodes composed by the scroll are
        // included in the search.
        SemanticsNode node = find(composeRoot(edit.getWindow().getDecorView(), true), label);
        assertTrue("no " + label, node != null);
        node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        Screens.settle();
    }

    private static SemanticsNode scrollable(SemanticsNode node) {
        // The search is depth-first, and the first node with a ScrollToIndex action wins; it
        // returns null when there is none.
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollToIndex())) return node;
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = scrollable(child);
            if (found != null) return found;
        }
        return null;
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        // A node matches only if it has text, has an OnClick action, and one of its texts equals
        // the label exactly; otherwise its children are searched depth-first.
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null && node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            for (AnnotatedString t : texts) if (t.getText().equals(label)) return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, label);
            if (found != null) return found;
        }
        return null;
    }

    /** Device options (the main screen's more menu), then Thresholds, then its tab. */
    private static EditActivity openThresholds(MainActivity main) {
        // clickMenuItem fires the options item as if the user selected it, which opens the device
        // options screen.
        shadowOf(main).clickMenuItem(R.id.action_more);
        DevicesOptionsModalActivity options = Screens.follow(main, DevicesOptionsModalActivity.class);
        options.findViewById(R.id.btn_thresholds).performClick();
        EditActivity edit = Screens.follow(options, EditActivity.class);
        ((TabLayout) edit.findViewById(R.id.tabLayout)).getTabAt(1).select();
        Screens.settle();
        return edit;
    }

    /**
     * Returns the first EditThresholdFragment attached to the editor and fails the test if the
     * thresholds tab has not attached one.
     */
    private static EditThresholdFragment fragment(EditActivity edit) {
        for (Object f : edit.getSupportFragmentManager().getFragments()) {
            if (f instanceof EditThresholdFragment) return (EditThresholdFragment) f;
        }
        throw new AssertionError("no thresholds shown");
    }

    private static ThresholdDataKotlin row(EditThresholdFragment fragment, SensorType type) throws ReflectiveOperationException {
        Field vm = EditThresholdFragment.class.getDeclaredField("viewModel");
        vm.setAccessible(true);
        // Rows are matched on sensor type. The row returned is the object in the view model's
        // list, so the edit actions change the live state and getMin and getMax read it back.
        for (ThresholdDataKotlin row : ((ThresholdViewModel) vm.get(fragment)).getThresholdList()) {
            if (row.getData().getSensorType() == type) return row;
        }
        throw new AssertionError("no row for " + type);
    }

    private static SemanticsNode composeRoot(View view, boolean merged) {
        // The Compose root view implements ViewRootForTest, and the window's views are searched
        // depth-first, so the first such view found is the one used.
        if (view instanceof ViewRootForTest) {
            ViewRootForTest root = (ViewRootForTest) view;
            return merged ? root.getSemanticsOwner().getRootSemanticsNode() : root.getSemanticsOwner().getUnmergedRootSemanticsNode();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SemanticsNode found = composeRoot(((ViewGroup) view).getChildAt(i), merged);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts of the screen's threshold fields, in order. */
    private static List<String> fields(EditActivity edit) {
        List<String> out = new ArrayList<>();
        // The unmerged tree keeps each field's editable text on its own node, so every field is
        // listed separately instead of being folded into a parent.
        collectFields(composeRoot(edit.getWindow().getDecorView(), false), out);
        return out;
    }

    private static void collectFields(SemanticsNode node, List<String> out) {
        // Only nodes with editable text are collected, so labels and static text are left out; the
        // order is depth-first tree order.
        AnnotatedString text = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (text != null) out.add(text.getText());
        for (SemanticsNode child : node.getChildren()) collectFields(child, out);
    }
}
