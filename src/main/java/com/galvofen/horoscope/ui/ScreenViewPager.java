/*
 * A ViewPager that scales, fades and slides neighboring pages toward the center, and draws the
 * current page on top of them. setupPager installs the page transformer and turns on custom
 * drawing order. getChildDrawingOrder then uses indexOfCurrentPage to move the current child into
 * the last drawing slot.
 */
package com.galvofen.horoscope.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScreenViewPager extends ViewPager {

	public ScreenViewPager(Context context) {
		super(context);
		setupPager();
	}

	public ScreenViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupPager();
	}

	private void setupPager() {

		setChildrenDrawingOrderEnabled(true);
		// Up to five pages on each side stay attached, so the neighbors that the transformer shows
		// are already laid out.
		setOffscreenPageLimit(5);

		//设置切换效果
		setPageTransformer(true, new PageTransformer() {
			private float MIN_APPEAR = 0.2f;

			@Override
			public void transformPage(View page, float position) {
				float width = page.getWidth();
				float absPos = Math.abs(position);
				// Shrinks with the square of the distance: position 0.5 gives 1 - 0.25 × 0.2 =
				// 0.95, and position 1 gives 0.8, the fixed scale used beyond one page.
				float scaleDownOffset = 1 - absPos * absPos * MIN_APPEAR;
				page.setAlpha(1.0f);

				if (position > 2f) { //右侧之外，始终为透明
					page.setAlpha(0);
				} else if (position > 1f) { // [1, 2] 右侧置后，未滑入
					page.setScaleX(0.8f);
					page.setScaleY(0.8f);
					// Fades as the page moves away: position 1.5 gives alpha 0.5.
					page.setAlpha(Math.abs(2f - position));
					page.setTranslationX(- 0.5f * absPos * width);
				} else if (position >= 0f) { // [0,1] 下一个成为当前
					page.setScaleX(scaleDownOffset);
					page.setScaleY(scaleDownOffset);
					page.setTranslationX(- 0.5f * absPos * width);
				} else if (position >= -1f) { // [-1,0] 当前滑动到上一个
					page.setScaleX(scaleDownOffset);
					page.setScaleY(scaleDownOffset);
					page.setTranslationX(0.5f * absPos * width);
				} else { // 小于 -1 左侧置后，逐渐透明
					page.setScaleX(0.8f);
					page.setScaleY(0.8f);
					page.setAlpha(2f - Math.abs(position));
					page.setTranslationX(0.5f * absPos * width);
				}
			}
		});
	}

	@Override
	public int getChildDrawingOrder(int childCount, int i) {
		// Swaps the current child with the last one. With 4 children and current 1, slot 1 draws
		// child 3 and slot 3 draws child 1, so the current page is drawn last and ends up on top.
		int order =  super.getChildDrawingOrder(childCount, i);
		int current = indexOfCurrentPage();
		if (current >= 0) {
			order = i;
			if (i == current) {
				order = childCount - 1;
			}

			if (i == childCount - 1) {
				order = current;
			}
		}
		return order;
	}

	// Drawing order counts children, not pages: the current page is the child laid out where the
	// pager has scrolled to, -1 while it is between pages.
	private int indexOfCurrentPage() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getLeft() == getScrollX() + getPaddingLeft()) {
				return i;
			}
		}
		return -1;
	}
}
