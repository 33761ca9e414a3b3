/*
 * Makes a card's sideways slide stick, then sends it back. When the slide ends, the card is laid
 * out at its shifted position. A return translation then starts after resetDelay milliseconds.
 * CardResetListener finishes by restoring the original bounds.
 */
package com.galvofen.horoscope.velladex.detail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;

public class CardFlyListener implements AnimationListener{
	public final int startX;
	public final int startY;
	
	public final int dx;
	
	public final int width;
	public final int height;
	
	public final int resetDelay;
	
	public final View view;
	public final VellaDexViewGroup owner;
	
	public CardFlyListener(final VellaDexViewGroup viewGroup, final View view, int startX, final int offsetX, int startY, final int width, final int height, final int resetDelay) {
		this.owner = viewGroup;
		this.view = view;
		this.startX = startX;
		this.dx = offsetX;
		this.startY = startY;
		this.width = width;
		this.height = height;
		this.resetDelay = resetDelay;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		view.clearAnimation();
		// A view animation only moves the drawing, so the card is laid out at startX + dx first;
		// otherwise it would jump back when the animation is cleared.
		view.layout(startX + dx, startY, startX + dx + width, startY + height);
		
		// The translation is relative to the new layout, so 0 to -dx draws the card back toward
		// startX; with dx = 405 it slides 405 px left.
		TranslateAnimation  resetAnim = new TranslateAnimation(0, -dx, 0, 0);
		resetAnim.setDuration(VellaDexViewGroup.DEFAULT_DURATION);
		resetAnim.setRepeatCount(0);
		resetAnim.setStartOffset(resetDelay);
		
		view.startAnimation(resetAnim);
		resetAnim.setAnimationListener(new CardResetListener(this));
	}
}
