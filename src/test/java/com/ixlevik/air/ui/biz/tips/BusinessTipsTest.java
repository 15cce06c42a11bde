/*
 * Signs in as the business user, taps the Tips tab of the business shell and inspects the
 * destination the navigation host now shows. That destination must be a visible TipsFragment whose
 * root has exactly one child, a TextView reading "Tips".
 */
package com.ixlevik.air.ui.biz.tips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import backend.Store;
import com.ixlevik.air.ui.biz.BizMainActivity;
import com.uhooair.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Screens;

/** The business shell's Tips tab shows the tips page with its heading. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class BusinessTipsTest {

    @Test
    public void theTipsTabShowsItsPage() throws Exception {
        Store store = Screens.businessBo();
        Screens.online(ApplicationProvider.getApplicationContext());
        BizMainActivity biz = Screens.follow(Screens.logIn("bo@example.com", "Secret123!"), BizMainActivity.class);

        biz.findViewById(R.id.tipsFragment).performClick();
        Screens.settle();

        // The nav host's child fragment manager holds the current destination as its primary
        // navigation fragment, so this returns the page the tab switched to.
        Fragment shown = biz.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(shown), shown instanceof TipsFragment && shown.getView().isShown());
        // the page's only view (its binding holds no other): the heading
        ViewGroup page = (ViewGroup) shown.getView();
        // Any second child in the page's layout would fail this count.
        assertEquals(1, page.getChildCount());
        assertEquals("Tips", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
