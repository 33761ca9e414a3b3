/*
 * Covers the topics tab of MainActivity. Its pager pages list items. A locked item either asks for
 * a rating, on page 2, or sends a non-vip user to VipInfoActivity when ads are off. Vip users and
 * rated installs open WuYuDetailActivity. Started intents are read from the activity's shadow and
 * can be fed to a new detail activity to check what it shows.
 */
package com.galvofen.horoscope.wuyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.account.UserSession;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.MainApplication;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.vip.VipInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WuYuFragmentTest {
    MainActivity activity;
    WuYuFragment fragment;

    @Before
    public void openTab() {
        activity = Launcher.start();
        Launcher.click(activity.findViewById(R.id.main_tab_4));
        fragment = (WuYuFragment) activity.tabSwitcher.getSelectedFragment();
    }

    @Test
    public void ratingUnlocksTheItems() {
        // The tab text numbered 3 selects pager item 2.
        Launcher.click(fragment.getView().findViewById(R.id.wy_tab_text_3));
        assertEquals(2, fragment.pager.getCurrentItem());

        // Row 1 on page 2 is locked, so the first click shows the rating dialog instead of opening
        // the item.
        Launcher.clickRow(Launcher.pageList(fragment.pager, 2), 1);
        Dialog rate = Launcher.latestDialog();
        assertEquals("为我们评个分，即可解锁全部物语", ((TextView) rate.findViewById(R.id.title)).getText().toString());
        // Confirming marks the app as rated and opens the store page for the app's own package.
        Launcher.click(rate.findViewById(R.id.sure));
        assertTrue(MainApplication.getInstance().isRated());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertTrue(market.getDataString().endsWith("details?id=com.galvofen.horoscope"));

        // With the app rated, the same row now starts the detail activity, which is built from
        // that intent to check its title and content.
        Launcher.clickRow(Launcher.pageList(fragment.pager, 2), 1);
        WuYuDetailActivity detail = Robolectric.buildActivity(WuYuDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("月亮与情绪", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().startsWith("月亮的盈亏"));
    }

    @Test
    public void lockedItemsAskVipWithoutAdsAndVipUsersOpenThem() {
        // the trailing image row opens nothing
        UserSession.getInstance().setVip(true);
        Launcher.clickRow(Launcher.pageList(fragment.pager, 0), 3);
        assertNull(Launcher.started(activity));
        // For a vip user row 0 opens the detail activity.
        Launcher.clickRow(Launcher.pageList(fragment.pager, 0), 0);
        assertEquals(WuYuDetailActivity.class.getName(), Launcher.started(activity));

        UserSession.getInstance().setVip(false);
        // With ads off and no vip, row 0 sends the user to VipInfoActivity. adsEnabled is static,
        // so finally restores it for later tests.
        MainActivity.adsEnabled = false;
        try {
            Launcher.clickRow(Launcher.pageList(fragment.pager, 0), 0);
            assertEquals(VipInfoActivity.class.getName(), Launcher.started(activity));
        } finally {
            MainActivity.adsEnabled = true;
        }
    }
}
