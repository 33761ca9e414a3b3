/*
 * Covers the spread tab of MainActivity. Categories appear as tabs over a pager, and each page
 * lists spreads plus a footer. A row opens VellaDexDetailActivity, whose VellaDexViewGroup lays
 * out one child per card. Each card carries its name in the text view and its meaning in the
 * image's tag. open() is the shared path from page and row to the detail activity, and assertCard
 * reads one card.
 */
package com.galvofen.horoscope.velladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.velladex.detail.VellaDexDetailActivity;
import com.galvofen.horoscope.velladex.detail.VellaDexViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VellaDexFragmentTest {
    MainActivity activity;
    VellaDexFragment fragment;

    @Before
    public void openTab() {
        activity = Launcher.start();
        Launcher.click(activity.findViewById(R.id.main_tab_5));
        fragment = (VellaDexFragment) activity.tabSwitcher.getSelectedFragment();
    }

    @Test
    public void categoriesAreTabsAndASpreadOpensWithItsCards() {
        SlidingTabLayout tabs = (SlidingTabLayout) fragment.getView().findViewById(R.id.sliding_tablayout);
        // There are two categories, and the second tab's title is 事业.
        assertEquals(2, tabs.getTabCount());
        assertEquals("事业", tabs.getTitleView(1).getText().toString());
        // two spreads and the list footer
        assertEquals(3, Launcher.pageList(fragment.pager, 1).getAdapter().getCount());

        // a spread with Cards: its meanings come from Cards, the card names from the spread
        VellaDexDetailActivity detail = open(0, 0);
        assertEquals("他心里有我吗", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        VellaDexViewGroup cards = (VellaDexViewGroup) detail.findViewById(R.id.velladex);
        assertEquals(4, cards.getChildCount());
        // The child at index 1 is named 对方的想法, and its meaning is stored as the image view's tag.
        assertCard(cards, 1, "对方的想法", "对方真实的想法");
        // laid out by x/y: 自己的想法 (-1.2, 0.9) left of and below 关系现状 (0, 0)
        assertTrue(cards.getChildAt(0).getLeft() < cards.getChildAt(2).getLeft());
        // Tops grow downward, so card 0 at y 0.9 sits lower than card 2 at y 0.
        assertTrue(cards.getChildAt(0).getTop() > cards.getChildAt(2).getTop());
        // The detail text always ends with the more-details link text.
        assertTrue(((TextView) detail.findViewById(R.id.velladex_detail)).getText().toString().endsWith("查看更多详情 >>"));

        Button button = (Button) detail.findViewById(R.id.btn_velladex);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("洗牌", button.getText().toString());
        // The shuffle button first shows a dialog. Confirming it opens a store page addressed by
        // package id.
        Launcher.click(button);
        Launcher.click(Launcher.latestDialog().findViewById(R.id.sure));
        Intent store = shadowOf(detail).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("details?id=com.example.tarot"));
    }

    @Test
    public void spreadsWithoutCardsTakeTheirMeaningsFromCardsSimpleOrTheSpread() {
        // The first spread of the second category takes its meaning from the simple card set, so
        // name and meaning match.
        VellaDexDetailActivity simple = open(1, 0);
        assertCard((VellaDexViewGroup) simple.findViewById(R.id.velladex), 4, "离开的结果", "离开的结果");

        VellaDexDetailActivity plain = open(0, 1);
        VellaDexViewGroup cards = (VellaDexViewGroup) plain.findViewById(R.id.velladex);
        // This spread has three cards, and card 2 uses the same text for its name and its meaning.
        assertEquals(3, cards.getChildCount());
        assertCard(cards, 2, "未来", "未来");
    }

    @Test
    public void aShuffleReportsItsEndOnce() {
        VellaDexViewGroup cards = (VellaDexViewGroup) open(0, 0).findViewById(R.id.velladex);
        int[] completions = {0};
        // completionListener is a plain field, so the test counts completions directly.
        cards.completionListener = () -> completions[0]++;
        cards.startShuffle();
        // Moves the main looper ahead ten seconds so the whole shuffle runs inside the test.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After the shuffle the group holds 22 children instead of the spread's 4.
        assertEquals(22, cards.getChildCount());
        // Exactly one completion is reported, however many children were animated.
        assertEquals(1, completions[0]);
    }

    @Test
    public void aNewViewOfTheTabGetsItsOwnPages() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // Detaching and reattaching rebuilds the fragment's view. The new view must again show two
        // tabs and three rows on page 1.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        SlidingTabLayout tabs = (SlidingTabLayout) fragment.getView().findViewById(R.id.sliding_tablayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(3, Launcher.pageList(fragment.pager, 1).getAdapter().getCount());
    }

    private VellaDexDetailActivity open(int page, int row) {
        // The current item is set to the page whose list is clicked.
        fragment.pager.setCurrentItem(page);
        Launcher.clickRow(Launcher.pageList(fragment.pager, page), row);
        return Launcher.next(activity, VellaDexDetailActivity.class);
    }

    private static void assertCard(VellaDexViewGroup cards, int i, String name, String meaning) {
        View card = cards.getChildAt(i);
        assertEquals(name, ((TextView) card.findViewById(R.id.text)).getText().toString());
        // The meaning is read from the image's tag, not from any visible text.
        assertEquals(meaning, card.findViewById(R.id.image).getTag());
    }
}
