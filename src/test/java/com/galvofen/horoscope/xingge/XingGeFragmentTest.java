/*
 * Tests the sign tab that MainActivity shows first. A title pager and a content pager stay on the
 * same item when either one moves. The title pager, a ScreenViewPager, also reorders the drawing
 * of its children. Pages are read from ViewPagerAdapter.views and list rows from their adapter, so
 * content can be checked without scrolling.
 */
package com.galvofen.horoscope.xingge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.shop.ViewPagerAdapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainActivity;
import com.galvofen.horoscope.R;
import com.galvofen.horoscope.ui.ScreenViewPager;
import com.galvofen.horoscope.vip.VipInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class XingGeFragmentTest {

    @Test
    public void pagersFollowEachOtherAndShowTheSign() {
        MainActivity activity = Launcher.start();
        // The first tab is already selected, so the fragment is taken without a click.
        XingGeFragment fragment = (XingGeFragment) activity.tabSwitcher.getSelectedFragment();

        assertEquals(12, fragment.horoscopePager.getAdapter().getCount());
        // at the first page every child of the title pager has its own drawing slot
        ScreenViewPager titles = (ScreenViewPager) fragment.horoscopePager;
        Set<Integer> slots = new HashSet<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            // Each drawing index maps to one child. As many distinct results as children means no
            // child is drawn twice and none is skipped.
            slots.add(titles.getChildDrawingOrder(titles.getChildCount(), i));
        }
        assertEquals(titles.getChildCount(), slots.size());
        // Moving the title pager to item 11 moves the content pager there too, after idling.
        fragment.horoscopePager.setCurrentItem(11);
        Launcher.idle();
        assertEquals(11, fragment.contentPager.getCurrentItem());
        // the title pager draws its current page without running past its children
        Bitmap bitmap = Bitmap.createBitmap(320, 150, Bitmap.Config.ARGB_8888);
        // Draws into a small bitmap. The test only needs the drawing to complete without an
        // exception.
        fragment.horoscopePager.draw(new Canvas(bitmap));

        ListView list = (ListView) page(fragment.contentPager, 11).findViewById(R.id.list);
        // Six rows, with headings at rows 0 and 4 and the sign's text at row 1.
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("性格特点", text(list, 0));
        assertEquals("双鱼座感性浪漫，想象力丰富，善解人意，容易被别人的情绪感染。", text(list, 1));
        assertEquals("事业与财运", text(list, 4));
        View title = page(fragment.horoscopePager, 11);
        assertEquals("双鱼座", ((TextView) title.findViewById(R.id.name)).getText().toString());
        assertEquals("2月19日-3月20日", ((TextView) title.findViewById(R.id.birthday)).getText().toString());

        // Movement also works the other way: the content pager drives the title pager.
        fragment.contentPager.setCurrentItem(2);
        Launcher.idle();
        assertEquals(2, fragment.horoscopePager.getCurrentItem());

        // The login button opens VipInfoActivity.
        Launcher.click(fragment.getView().findViewById(R.id.login));
        assertEquals(VipInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static View page(ViewPager pager, int i) {
        // Reads the page straight from the adapter's views list by its index.
        return ((ViewPagerAdapter) pager.getAdapter()).views.get(i);
    }

    private static String text(ListView list, int row) {
        // Builds the row through the adapter, so rows that were never laid out can be read as
        // well.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.text)).getText().toString();
    }
}
