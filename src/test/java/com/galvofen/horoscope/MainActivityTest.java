/*
 * Launches the app and checks the five tab labels, that only the first fragment is visible at
 * start, and that tapping the fifth tab shows VellaDexFragment and hides the first.
 */
package com.galvofen.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galvofen.horoscope.xingge.XingGeFragment;
import com.galvofen.horoscope.velladex.VellaDexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherOpensFiveTabsWithTheFirstShown() {
        MainActivity activity = Launcher.start();

        String[] titles = {"性格", "配对", "星问", "物语", "牌阵"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) activity.findViewById(MainActivity.TAB_IDS[i])).getText().toString());
        }
        assertTrue(activity.tabSwitcher.getSelectedFragment() instanceof XingGeFragment);
        for (Fragment fragment : activity.tabSwitcher.fragments) {
            // Each fragment's visibility must match whether it is the XingGe one, so exactly one
            // fragment is shown.
            assertEquals(fragment instanceof XingGeFragment, fragment.isVisible());
        }

        // Launcher.click drains the looper, so the fragment switch has run before the checks.
        Launcher.click(activity.findViewById(R.id.main_tab_5));
        assertTrue(activity.tabSwitcher.getSelectedFragment() instanceof VellaDexFragment);
        assertTrue(activity.tabSwitcher.getSelectedFragment().isVisible());
        assertFalse(activity.tabSwitcher.fragments.get(0).isVisible());
    }
}
