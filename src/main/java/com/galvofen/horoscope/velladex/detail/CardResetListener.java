/*
 * Ends the return half of the slide. Once the return translation finishes, it lays the card out at
 * the original startX/startY bounds held by the paired CardFlyListener, so the laid-out position
 * matches the drawn one again.
 */
package com.galvofen.horoscope.velladex.detail;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

public class CardResetListener implements AnimationListener {
	public final CardFlyListener flyListener;
	
	public CardResetListener(final CardFlyListener flyListener) {
		this.flyListener = flyListener;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		flyListener.view.clearAnimation();
		flyListener.view.layout(flyListener.startX, flyListener.startY, flyListener.startX + flyListener.width, flyListener.startY + flyListener.height);
	}
}
