/*
 * Sizes and fills round badge views inside a RelativeLayout; setBadgeCount makes the badge visible
 * and chooses a dot, a fixed circle or a wider pill from the count.
 */
package app.tab.ui;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;

public class BadgeUtils {
    public static void setSize(RoundTextView badge, int size) {
        if (null == badge) {
            return;
        }
        // The cast means the badge must be a child of a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        lp.width = size;
        lp.height = size;
        badge.setLayoutParams(lp);
    }

    public static void setBadgeCount(RoundTextView badge, int count) {
        if (null == badge) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badge.getLayoutParams();
        DisplayMetrics dm = badge.getResources().getDisplayMetrics();
        RoundViewDelegate delegate = badge.getDelegate();
        badge.setVisibility(View.VISIBLE);
        // A count of zero or less gives a 5dp dot with no stroke and no text; at density 2.0 that
        // is 10 by 10 pixels.
        if (count <= 0) {
            // 没有数量时显示为小圆点
            delegate.setStrokeWidth(0);
            badge.setText("");
            lp.width = (int) (5 * dm.density);
            lp.height = (int) (5 * dm.density);
            badge.setLayoutParams(lp);
        } else {
            lp.height = (int) (18 * dm.density);

            // A single digit fits an 18dp circle, 36px at density 2; two digits get a wrap-content
            // width with 6dp side padding; counts of 100 and above show 99+ at that same width.
            if (count > 0 && count < 10) {
                lp.width = (int) (18 * dm.density);
                badge.setText("" + count);
            } else if (count > 9 && count < 100) {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badge.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                badge.setText("" + count);
            } else {
                lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                badge.setPadding((int) (6 * dm.density), 0, (int) (6 * dm.density), 0);
                badge.setText("99+");
            }
            badge.setLayoutParams(lp);
        }
    }
}
