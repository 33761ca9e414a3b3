/*
 * Checks the three shapes that BadgeUtils.setBadgeCount gives a RoundTextView inside a
 * RelativeLayout. Zero gives an empty 5dp dot, one digit an 18dp circle, and more digits an
 * 18dp-high badge of wrapped width. Counts over 99 show as 99+.
 */
package app.tab.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BadgeUtilsTest {

    @Test
    public void theCountDecidesDotCircleOrWrappedText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RelativeLayout parent = new RelativeLayout(activity);
        RoundTextView badge = new RoundTextView(activity);
        // Adding the badge to a RelativeLayout gives it layout params for setBadgeCount to change;
        // the 1×1 size is then overwritten.
        parent.addView(badge, new RelativeLayout.LayoutParams(1, 1));
        float density = activity.getResources().getDisplayMetrics().density;

        BadgeUtils.setBadgeCount(badge, 0);
        // Sizes are in pixels: dp times density, truncated by the int cast. For example, 18dp at
        // density 1.5 gives 27.
        assertBadge(badge, "", (int) (5 * density), (int) (5 * density));
        BadgeUtils.setBadgeCount(badge, 7);
        assertBadge(badge, "7", (int) (18 * density), (int) (18 * density));
        BadgeUtils.setBadgeCount(badge, 42);
        assertBadge(badge, "42", RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (18 * density));
        BadgeUtils.setBadgeCount(badge, 100);
        assertBadge(badge, "99+", RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (18 * density));
    }

    private static void assertBadge(RoundTextView badge, String text, int width, int height) {
        assertEquals(text, badge.getText().toString());
        assertEquals(width, badge.getLayoutParams().width);
        assertEquals(height, badge.getLayoutParams().height);
    }
}
