/*
 * Covers the questions tab of MainActivity. Tab texts select pager pages, and each page lists
 * questions plus a trailing image row. A free user can open row 0 only. Other rows send the user
 * to VipInfoActivity until vip is set. The started intent is fed to XingWenDetailActivity to check
 * the question, the answer and the tarot link.
 */
package com.galvofen.horoscope.xingwen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import app.account.UserSession;
import app.shop.UrlConstants;

import android.content.Intent;
import android.widget.TextView;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.vip.VipInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XingWenFragmentTest {
    MainActivity activity;
    XingWenFragment fragment;

    @Before
    public void openTab() {
        activity = Launcher.start();
        Launcher.click(activity.findViewById(R.id.main_tab_3));
        fragment = (XingWenFragment) activity.tabSwitcher.getSelectedFragment();
    }

    @Test
    public void aTabShowsItsQuestionsAndATapOpensTheAnswer() {
        // The pager has four pages, one per tab.
        assertEquals(4, fragment.viewPager.getAdapter().getCount());
        // the first page opens under the first tab
        assertEquals(fragment.selectedColor, ((TextView) fragment.getView().findViewById(R.id.xw_tab_text_0)).getCurrentTextColor());
        // The tab text numbered 2 selects pager item 2.
        Launcher.click(fragment.getView().findViewById(R.id.xw_tab_text_2));
        assertEquals(2, fragment.viewPager.getCurrentItem());

        // Row 1 on page 2 starts the detail activity, and the test rebuilds it from that same
        // intent.
        Launcher.clickRow(Launcher.pageList(fragment.viewPager, 2), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        XingWenDetailActivity detail = Robolectric.buildActivity(XingWenDetailActivity.class, intent).setup().get();
        assertEquals("投资理财要注意什么？", ((TextView) detail.findViewById(R.id.question)).getText().toString());
        assertEquals("不碰看不懂的产品，不借钱投资，先留出半年的生活费作为备用金，再考虑收益更高的选择。",
                ((TextView) detail.findViewById(R.id.answer)).getText().toString());

        // The detail's tarot button opens UrlConstants.STORE_URL.
        Launcher.click(detail.findViewById(R.id.tarot));
        assertEquals(UrlConstants.STORE_URL, shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void freeUsersOpenOneQuestionVipUsersMore() {
        // Row 0 opens for a free user.
        Launcher.clickRow(Launcher.pageList(fragment.viewPager, 0), 0);
        assertEquals(XingWenDetailActivity.class.getName(), Launcher.started(activity));
        // the trailing image row is no question
        Launcher.clickRow(Launcher.pageList(fragment.viewPager, 0), 3);
        assertNull(Launcher.started(activity));
        // Row 1 is locked for a free user and starts VipInfoActivity.
        Launcher.clickRow(Launcher.pageList(fragment.viewPager, 0), 1);
        assertEquals(VipInfoActivity.class.getName(), Launcher.started(activity));

        // Once vip is set, the same row 1 opens the detail activity.
        UserSession.getInstance().setVip(true);
        Launcher.clickRow(Launcher.pageList(fragment.viewPager, 0), 1);
        assertEquals(XingWenDetailActivity.class.getName(), Launcher.started(activity));
    }
}
