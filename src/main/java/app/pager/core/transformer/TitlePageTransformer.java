/*
 * ViewPager calls transformPage for each visible page with its offset from the centre; scale and
 * alpha fall linearly with that offset.
 */
package app.pager.core.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The centred title page is full size; its neighbours shrink and fade with their distance from
 * the centre, down to MIN_SCALE and MIN_ALPHA one page away.
 */
public class TitlePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.7f;
    public static final float MIN_ALPHA = 0.4f;

    @Override
    public void transformPage(View page, float position) {
        // Clamping at one keeps pages further away at the minimum. For example, position -0.5
        // gives distance 0.5, scale 1 - 0.3 × 0.5 = 0.85 and alpha 1 - 0.6 × 0.5 = 0.7.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
