/*
 * Exercises the pairing tab of MainActivity. Each pick of the woman's or man's sign goes through a
 * list dialog, after which the fragment updates womanSign, manSign, the score and the text.
 * PeiDuiFragment.clickCount and UserSession's vip flag together decide how many man picks a free
 * user gets before being sent to VipInfoActivity.
 */
package com.galvofen.horoscope.peidui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.account.UserSession;
import app.shop.UrlConstants;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.vip.VipInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeiDuiFragmentTest {
    MainActivity activity;
    PeiDuiFragment fragment;

    @Before
    public void openTab() {
        activity = Launcher.start();
        Launcher.click(activity.findViewById(R.id.main_tab_2));
        fragment = (PeiDuiFragment) activity.tabSwitcher.getSelectedFragment();
    }

    @Test
    public void picksShowThePairsScoreAndTexts() {
        // the first showing asks for the woman's sign
        ListView list = dialogList("选择女方星座");
        // The dialog has thirteen rows. Row 12 is the extra row that the second test checks.
        assertEquals(13, list.getAdapter().getCount());
        // Rows follow the dialog's sign order: row 4 gives 狮子座, and later row 1 gives 金牛座, row 3
        // gives 巨蟹座 and row 5 gives 处女座.
        Launcher.clickRow(list, 4);
        assertEquals("狮子座", fragment.womanSign);
        // Each pick recomputes the pair's score, shown as a percentage, and the matching text.
        assertEquals("94%", text(R.id.score));
        assertTrue(text(R.id.content).startsWith("行动果断遇上慷慨自信，心意相通，十分合拍。"));

        // Tapping the man's icon opens the man's dialog, which has its own title.
        Launcher.click(fragment.getView().findViewById(R.id.icon_man));
        Launcher.clickRow(dialogList("选择男方星座"), 1);
        assertEquals("金牛座", fragment.manSign);
        assertEquals("62%", text(R.id.score));
        assertTrue(text(R.id.content).contains("他收一收固执，她少一点好面子。"));

        Launcher.click(fragment.getView().findViewById(R.id.tarot));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        // The tarot button opens UrlConstants.STORE_URL as the intent's data.
        assertEquals(UrlConstants.STORE_URL, shop.getDataString());
    }

    @Test
    public void freeUsersGetTwoPicksAndTheCancelRowDoesNothing() {
        Launcher.clickRow(dialogList("选择女方星座"), 12);
        assertEquals("白羊座", fragment.womanSign);
        // Clicking row 12 leaves womanSign at 白羊座 and clickCount at 0.
        assertEquals(0, PeiDuiFragment.clickCount);

        // A free user's first two man picks are accepted and start no activity.
        pickMan(2);
        pickMan(3);
        assertEquals("巨蟹座", fragment.manSign);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The third pick is refused: manSign stays 巨蟹座 and VipInfoActivity is started instead.
        pickMan(5);
        assertEquals("巨蟹座", fragment.manSign);
        assertEquals(VipInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once vip is set, the same row 5 is accepted and gives 处女座.
        UserSession.getInstance().setVip(true);
        pickMan(5);
        assertEquals("处女座", fragment.manSign);
    }

    private void pickMan(int row) {
        Launcher.click(fragment.getView().findViewById(R.id.man_horoscope_name));
        Launcher.clickRow(dialogList("选择男方星座"), row);
    }

    /**
     * Checks that the latest dialog is showing with the expected title, so a pick made on the
     * wrong dialog fails here.
     */
    private ListView dialogList(String title) {
        Dialog dialog = Launcher.latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        return (ListView) dialog.findViewById(R.id.list);
    }

    private String text(int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }
}
