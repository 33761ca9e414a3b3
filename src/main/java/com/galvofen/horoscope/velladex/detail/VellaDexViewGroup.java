/*
 * Runs an animated card-reading sequence whose stage is held in status, and onLayout reads status
 * to pick how children are placed. setData must run first; it adds one labelled card per position
 * for the Init layout. startShuffle fades those out, adds 22 or 78 card backs and spins them. cut
 * slides groups of backs aside and back, and pick spreads the backs in rows of 11 so the user can
 * tap them onto the numbered slots. Each stage reports its end through completionListener, which
 * must be set before the shuffle, cut or pick stages.
 */
package com.galvofen.horoscope.velladex.detail;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvofen.horoscope.R;
import com.galvofen.horoscope.data.PaiZhengData;
import com.galvofen.horoscope.velladex.VellaDexData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class VellaDexViewGroup extends ViewGroup {
	/**
	 * Milliseconds. Used for the fades, the wait before shuffling and the card moves.
	 */
	public static final int DEFAULT_DURATION = 400;
	
	public static final String resolveText(String text) {
		return null;
	}
	
	public static final void saveText(String key, String value) {
	}
	
	/**
	 * complete() is called after setData, when the shuffle spins end, 7000 ms after cut starts,
	 * and 1000 ms after the last pick lands.
	 */
	public interface CompletionListener {
		void complete();
	}
	public interface Marker{
		
	}
	/**
	 * onLayout only repositions children in Init, XiPai and ChouPai; in the other stages positions
	 * set by the animation listeners are kept.
	 */
	public enum CardStauts {
		// 初始化
		CardStauts_Init,
		// 洗牌
		CardStauts_XiPai,
		// 切牌
		CardStauts_QiePai,
		// 抽牌
		CardStauts_ChouPai,
		// 显示
		CardStauts_XianShi
	}
	
	public PaiZhengData paiZhengData;
	public VellaDexData vellaDexData;
	public CompletionListener completionListener;
	public CardStauts status;
	/**
	 * Slots built by addCardItems during pick; flipIndex points at the next one to fill.
	 */
	public ArrayList<View> cardViews = new ArrayList<View>();
	/**
	 * Card backs from addCardBacks; spreadCards and fadeOutCardImages walk this list.
	 */
	public ArrayList<View> cardImageViews = new ArrayList<View>();
	public Handler handler = new Handler();
	/**
	 * Recorded by layoutChildrenByTags in the Init stage and reused by later stages.
	 */
	public int viewWidth = 0;
	public int viewHeight = 0;
	/**
	 * Count of cards already picked, and therefore the index of the next target slot in cardViews.
	 */
	public int flipIndex = 0;
	public Marker marker;
	/**
	 * Switches between 78 and 22 backs and shortens the fades and flies used for the larger deck.
	 */
	public boolean fullDeck = false;

	/**
	 * Attached to each card image in addCardItemsWithText, so taps on it are accepted but do
	 * nothing.
	 */
	public OnClickListener noOpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	/**
	 * Set for the 2800 ms pick spread; only cardClickListener checks it.
	 */
	public boolean inputLocked = false;
	
	/**
	 * Each card back needs two taps. The first tap (tag still null) lifts it 40 px and gives it a
	 * non-null tag. The second tap flies it onto the next empty slot.
	 */
	public OnClickListener cardClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (inputLocked) {
				return;
			}
			
			if (view.getTag() == null) {
				int left = (int) view.getX();
				int top = (int) view.getY();
				int width = view.getWidth();
				int height = view.getHeight();
				view.layout(left, top - 40, left + width, top - 40 + height);
				view.setTag("");
			} else if (view.getTag() != null) {
				// Removing the listener keeps one back from being picked twice.
				view.setOnClickListener(null);
				View pointView = cardViews.get(flipIndex);
				int left = (int) pointView.getX();
				int top = (int) pointView.getY();
				// The offsets are the slot position minus the card position; a card at (100, 500)
				// and a slot at (300, 200) give dx = 200, dy = -300.
				VellaDexViewGroup.this.moveCard(view, pointView, left - (int) view.getX(), top - (int) view.getY());
				
				// Incremented before the move ends, so moveCard's end check sees the final count
				// on the last pick.
				flipIndex ++;
				
				// Once every slot is filled, the backs still spread stop responding.
				if (flipIndex == cardViews.size()) {
					disableCardImageClicks();
				}
			}
		}
	};
	public ArrayList<ImageView> cardImages = new ArrayList<ImageView>();
	public ArrayList<TextView> cardTexts = new ArrayList<TextView>();
	
	public VellaDexViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private String getStringDate() {  
        Date currentTime = new Date();  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        formatter.setCalendar(Calendar.getInstance());
        String dateString = formatter.format(currentTime);  
        return dateString;  
    }
	
	/**
	 * Stacks every child in the middle using its measured size; a 200 px wide child in a 1080 px
	 * view gets left = 540 - 100 = 440.
	 */
	private void centerChildren() {
		int childrenCount = this.getChildCount();
		for (int i = 0; i < childrenCount; i ++) {
			View child = this.getChildAt(i);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = this.getWidth() / 2 - width / 2;
			int top = this.getHeight() / 2 - height / 2;
			
			child.layout(left, top, left + width, top + height);
		}
	}
	
	/**
	 * Children 0 to 6 slide right by 3/8 of viewWidth, and 7 to 14 and 15 to 21 slide left. The
	 * groups start 1000 ms apart, with 50 ms more per index. With viewWidth 1080 the distance is
	 * 135 * 3 = 405 px. There must be at least 22 children, and in a 78-card deck only those first
	 * 22 move.
	 */
	private void animateCut() {
		int distance = viewWidth / 8 * 3;
		for (int i = 0; i < 7; i ++) {
			View view = getChildAt(i);
			int delay = i * 50;
			int duration = 3000;
			slideCard(view, delay, duration, distance);
		}
		for (int i = 7; i < 15; i ++) {
			View view = getChildAt(i);
			int delay = 1000 + i * 50;
			int duration = 3000;
			slideCard(view, delay, duration, -distance);
		}
		for (int i = 15; i < 22; i ++) {
			View view = getChildAt(i);
			int delay = 2000 + i * 50;
			int duration = 3000;
			slideCard(view, delay, duration, -distance);
		}
	}
	
	public CardStauts getStauts() {
		return status;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		// A null status, i.e. layout before setData, throws here, because switching on an enum
		// dereferences it.
		switch (status) {
		case CardStauts_Init:
			layoutChildrenByTags();
			break;
		case CardStauts_XiPai:
			centerChildren();
			break;
		case CardStauts_ChouPai:
			layoutCardViewsByTags();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = this.resolveWidth(widthMeasureSpec);
		int height = this.resolveHeight(heightMeasureSpec);
		
		this.measureChildren(widthMeasureSpec, heightMeasureSpec);
		
		this.setMeasuredDimension(width, height);
	}
	
	/**
	 * EXACTLY and AT_MOST both give the full spec size, so the view fills what it is offered;
	 * UNSPECIFIED gives 0.
	 */
	private int resolveHeight(int measureSpec) {
		int result = 0;
		

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
		}

		return result;
	}
	
	/**
	 * Same rule as resolveHeight, applied to the width spec.
	 */
	private int resolveWidth(int measureSpec) {
		int result = 0;
		

		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		case MeasureSpec.UNSPECIFIED:
		default:
		}

		return result;
	}
	
	/**
	 * Completes at once; the cards are only placed at the next layout, where status Init routes to
	 * layoutChildrenByTags.
	 */
	public void setData(VellaDexData data, PaiZhengData paiZheng) {
		this.vellaDexData = data;
		this.paiZhengData = paiZheng;
		status = CardStauts.CardStauts_Init;
		addCardItemsWithText();
		if (completionListener != null) {
			completionListener.complete();
		}
	}
	
	private void addCardBacks() {
		int cardCount = fullDeck ? 78 : 22;
		for (int i = 0; i < cardCount; i ++) {
			View view = ViewGroup.inflate(getContext(), R.layout.velladex_card_image_item, null);
			cardImageViews.add(view);
			this.addView(view);
			
			AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
			view.startAnimation(animation);
			// Fill-after holds each back at full opacity after its 400 ms fade-in.
			animation.setFillAfter(true);
			animation.setDuration(DEFAULT_DURATION);
		}
	}
	
	/**
	 * The next steps chain from the fade-out listeners: once the last child is removed, the backs
	 * are added and the shuffle starts.
	 */
	public void startShuffle() {
		fadeOutChildren();
		status = CardStauts.CardStauts_XiPai;
	}
	
	private void disableCardImageClicks() {
		for (int i = 0; i < cardImageViews.size(); i ++) {
			View childView = cardImageViews.get(i);
			childView.setOnClickListener(null);
		}
	}
	/**
	 * Fades start 50 ms apart, so card 21 starts at 1050 ms. The list is emptied at once, while
	 * each view is removed only when its own fade ends.
	 */
	private void fadeOutCardImages() {
		for (int i = 0; i < cardImageViews.size(); i ++) {
			final View childView = cardImageViews.get(i);
			childView.setOnClickListener(null);
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
			childView.startAnimation(animation);
			animation.setFillAfter(true);
			animation.setDuration(fullDeck ? 133 : DEFAULT_DURATION);
			animation.setStartOffset(50 * i);
			animation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					VellaDexViewGroup.this.removeView(childView);
				}
			});
		}
		
		cardImageViews.clear();
	}
	
	/**
	 * Whichever fade end first finds no children left adds the backs and schedules the shuffle.
	 * With no children at all, nothing is chained.
	 */
	private void fadeOutChildren() {
		for (int i = 0; i < this.getChildCount(); i ++) {
			final View childView = this.getChildAt(i);
			
			AlphaAnimation animation = new AlphaAnimation(1.0f, 0);
			childView.startAnimation(animation);
			animation.setFillAfter(true);
			animation.setDuration(DEFAULT_DURATION);
			animation.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					VellaDexViewGroup.this.removeView(childView);
					if (VellaDexViewGroup.this.getChildCount() == 0) {
						VellaDexViewGroup.this.addCardBacks();
						VellaDexViewGroup.this.shuffleCardsDelayed();
					}
				}
			});
		}
	}
	
	/**
	 * Builds the blank black slots that picked cards fly to. The count is the smaller of the
	 * position and card lists. indexRes has 12 images, so at most 12 positions can be shown.
	 */
	private void addCardItems() {
		int[] indexRes = new int[] {
				R.drawable.card_index_1,
				R.drawable.card_index_2,
				R.drawable.card_index_3,
				R.drawable.card_index_4,
				R.drawable.card_index_5,
				R.drawable.card_index_6,
				R.drawable.card_index_7,
				R.drawable.card_index_8,
				R.drawable.card_index_9,
				R.drawable.card_index_10,
				R.drawable.card_index_11,
				R.drawable.card_index_12,
		};
		
		for (int i = 0; i < paiZhengData.details.size() && i < vellaDexData.getCardsSimple().size(); i ++) {
			
			View childView = ViewGroup.inflate(getContext(), R.layout.velladex_card_item, null);
			// The tag is the slot's position data, which layoutCardViewsByTags reads.
			childView.setTag(paiZhengData.details.get(i));
			
			TextView tv = (TextView) childView.findViewById(R.id.text);
			tv.setText("");
	
			ImageView indexImageView = (ImageView) childView.findViewById(R.id.image_index);
			indexImageView.setImageResource(indexRes[i]);
			
			ImageView imageView = (ImageView) childView.findViewById(R.id.image);
			imageView.setImageResource(R.drawable.paizheng_card_black);
			
			cardViews.add(childView);
			this.addView(childView);
		}
	}
	
	/**
	 * Builds the Init-stage cards showing each card's short text. The image's tag carries the card
	 * meaning for index i.
	 */
	private void addCardItemsWithText() {
		int[] indexRes = new int[] {
				R.drawable.card_index_1,
				R.drawable.card_index_2,
				R.drawable.card_index_3,
				R.drawable.card_index_4,
				R.drawable.card_index_5,
				R.drawable.card_index_6,
				R.drawable.card_index_7,
				R.drawable.card_index_8,
				R.drawable.card_index_9,
				R.drawable.card_index_10,
				R.drawable.card_index_11,
				R.drawable.card_index_12,
		};
		
		for (int i = 0; i < paiZhengData.details.size() && i < vellaDexData.getCardsSimple().size(); i ++) {
			
			View childView = ViewGroup.inflate(getContext(), R.layout.velladex_card_item, null);
			childView.setTag(paiZhengData.details.get(i));
			
			TextView tv = (TextView) childView.findViewById(R.id.text);
			tv.setText(vellaDexData.getCardsSimple().get(i));
			cardTexts.add(tv);
	
			ImageView indexImageView = (ImageView) childView.findViewById(R.id.image_index);
			indexImageView.setImageResource(indexRes[i]);
			
			ImageView imageView = (ImageView) childView.findViewById(R.id.image);
			cardImages.add(imageView);
			this.addView(childView);
			
			imageView.setOnClickListener(noOpClickListener);
			imageView.setTag(vellaDexData.getCardMeans(i));
		}
	}
	
	/**
	 * The grid unit is a sixth of the width. In a 1080 x 1600 view the unit is 180. A 200 x 300
	 * card at (-1, 0.5) gets left 540 - 100 - 180 = 260 and top 800 - 150 + 90 = 740.
	 */
	private void layoutCardViewsByTags() {
		int childrenCount = cardViews.size();
		float offset = getWidth() / 6;
		for (int i = 0; i < childrenCount; i ++) {
			View child = cardViews.get(i);
			PaiZhengData.Card detail = (PaiZhengData.Card) child.getTag();
			
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = (int) (viewWidth / 2 - width / 2 + offset * detail.getX());
			int top = (int) (viewHeight / 2 - height / 2 + offset * detail.getY());
			
			child.layout(left, top, left + width, top + height);
		}
	}
	
	/**
	 * Same placement as layoutCardViewsByTags, but over all children, and it records the view
	 * size. Every child must therefore carry a PaiZhengData.Card tag.
	 */
	private void layoutChildrenByTags() {
		int childrenCount = this.getChildCount();
		viewWidth = getWidth();
		viewHeight = getHeight();
		float offset = viewWidth / 6;
		for (int i = 0; i < childrenCount; i ++) {
			View child = this.getChildAt(i);
			PaiZhengData.Card detail = (PaiZhengData.Card) child.getTag();
			
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			int left = (int) (viewWidth / 2 - width / 2 + offset * detail.getX());
			int top = (int) (viewHeight / 2 - height / 2 + offset * detail.getY());
			
			child.layout(left, top, left + width, top + height);
		}
	}
	
	/**
	 * Waits 400 ms, the length of the backs' fade-in, before spinning them.
	 */
	private void shuffleCardsDelayed() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				VellaDexViewGroup.this.shuffleCards();
			}
		}, DEFAULT_DURATION);
	}
	
	/**
	 * Each back gets a random move whose x and y offsets are both drawn from the width and scaled
	 * by 0.8, so each lies within ±0.4 of the width. It also spins 2 to 5 whole turns, so it ends
	 * upright. REVERSE with 3 repeats runs the move out, back, out and back, which returns the
	 * card to its stacked spot.
	 */
	private void shuffleCards() {
		int width = this.getWidth();
		for (int i = 0; i < this.getChildCount(); i ++) {
			View childView = this.getChildAt(i);
			final boolean last = i == this.getChildCount() - 1;
			int left = new Random().nextInt(width);
			int top = new Random().nextInt(width) - width / 2;
			TranslateAnimation  moveAnim = new TranslateAnimation(0,(left - width / 2) * 0.8f, 0, top * 0.8f);
			moveAnim.setDuration(800);
			moveAnim.setRepeatCount(3);
			moveAnim.setRepeatMode(Animation.REVERSE);
			
		    int rotate = (new Random().nextInt(4) + 2) * 360;
		    Animation rotateAnim = new RotateAnimation(0, rotate, 
		            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		    rotateAnim.setInterpolator(new LinearInterpolator()); 
		    rotateAnim.setDuration(800);
		    rotateAnim.setRepeatCount(3);

		    rotateAnim.setFillAfter(true); //保持动画结束时的状态
		    
		    AnimationSet animationSet = new AnimationSet(true); 
		    animationSet.addAnimation(rotateAnim);
		    animationSet.addAnimation(moveAnim);
		    
			childView.startAnimation(animationSet);
			animationSet.setAnimationListener(new AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// Every set ends at the same time; only the last card's reports the shuffle done.
					if (last) {
						VellaDexViewGroup.this.completionListener.complete();
					}
				}
			});
		}
	}
	
	/**
	 * A fixed wait covers the whole cut. The last card (index 21) starts at 2000 + 1050 = 3050 ms,
	 * slides for 400 ms, waits 3000 ms and returns in 400 ms, finishing near 6850 ms.
	 */
	private void completeAfterTimeout() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				VellaDexViewGroup.this.completionListener.complete();
			}
		}, 7000);
	}
	
	/**
	 * QiePai keeps onLayout from moving children, so the layouts set by CardFlyListener and
	 * CardResetListener hold.
	 */
	public void cut() {
		status = CardStauts.CardStauts_QiePai;
		animateCut();
		completeAfterTimeout();
	}
	
	public void reveal() {
		status = CardStauts.CardStauts_XianShi;
		prepareReveal();
		finishReveal();
	}
	
	private void prepareReveal() {
	}
	
	private void finishReveal() {
		
	}
	
	/**
	 * The start position is read when the call is made, before the start offset runs. On end the
	 * card is laid out at the target, its animation is cleared, and it becomes tappable through
	 * cardClickListener.
	 */
	private void flyCard(final View view, final int dx, final int dy, int delay) {
		int duration = fullDeck ? 200 : DEFAULT_DURATION;
		final int left = (int) view.getX();
		final int top = (int) view.getY();
		final int width = view.getWidth();
		final int height = view.getHeight();
		TranslateAnimation  moveAnim = new TranslateAnimation(0,dx, 0, dy);
		moveAnim.setDuration(duration);
		moveAnim.setRepeatCount(0);
		moveAnim.setStartOffset(delay);
		
		moveAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.layout(left + dx, top + dy, left + dx + width, top + dy + height);
				view.clearAnimation();
				view.setOnClickListener(cardClickListener);
			}
		});
		view.startAnimation(moveAnim);
	}

	/**
	 * duration is not the slide time (always 400 ms). It is the pause before the card returns,
	 * passed on as CardFlyListener's resetDelay.
	 */
	private void slideCard(final View view, final int delay, final int duration, final int dx) {
		final int left = (int) view.getX();
		final int top = (int) view.getY();
		final int width = view.getWidth();
		final int height = view.getHeight();
		TranslateAnimation  moveAnim = new TranslateAnimation(0, dx, 0, 0);
		moveAnim.setDuration(DEFAULT_DURATION);
		moveAnim.setRepeatCount(0);
		moveAnim.setStartOffset(delay);
		
		moveAnim.setAnimationListener(new CardFlyListener(this, view, left, dx, top, width, height, duration));
		view.startAnimation(moveAnim);
	}
	
	/**
	 * With 22 backs the last one starts flying at 2100 ms and lands at 2500 ms, before the 2800 ms
	 * step adds the slots and unlocks taps.
	 */
	public void pick() {
		status = CardStauts.CardStauts_ChouPai;
		inputLocked = true;
		// 把牌弹出
		int pickHeight = scaleHeight();
		spreadCards(pickHeight);
		
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				VellaDexViewGroup.this.addCardItems();
				VellaDexViewGroup.this.inputLocked = false;
			}
		}, 2800);
	}
	
	/**
	 * With a full deck the height grows by half through the layout params, which must hold a pixel
	 * height; otherwise viewHeight from the Init layout is used.
	 */
	private int scaleHeight() {
		if (fullDeck) {
			LayoutParams params = getLayoutParams();
			params.height = (int) (params.height * 1.5);
			this.setLayoutParams(params);
			return params.height;
		} else {
			return viewHeight;
		}
	}
	
	/**
	 * Cards fill 11 columns, each a width/11 apart. Rows stack upward from spreadHeight. With a
	 * width of 1100, card 15 sits in column 4 and row 1: left target 400, bottom edge one card
	 * height above spreadHeight. Child i must be back i, which holds once the shuffle has left
	 * only the backs.
	 */
	private void spreadCards(int spreadHeight) {
		int cardCount = cardImageViews.size();
		int spreadWidth = this.getWidth() / 11;
		for (int i = 0; i < cardCount; i ++) {
			View childView = this.getChildAt(i);
			int column = i % 11;
			int row = i / 11;
			
			// 计算差
			int toLeft = (int) (spreadWidth * column - childView.getX());
			int toTop = (int) (spreadHeight - row * childView.getHeight() - childView.getY() - childView.getHeight());
			
			flyCard(childView, toLeft, toTop, (fullDeck ? 50 : 100) * i);
		}
		
		Toast.makeText(getContext(), R.string.zhabu_choupai, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * On end the card is laid out at the slot, and the slot image switches to the face-up
	 * drawable. After the final slot, the remaining backs fade out and completion follows 1000 ms
	 * later.
	 */
	private void moveCard(final View view, final View pointView, final int dx, final int dy) {
		final int left = (int) view.getX();
		final int top = (int) view.getY();
		final int width = view.getWidth();
		final int height = view.getHeight();
		TranslateAnimation  moveAnim = new TranslateAnimation(0, dx, 0, dy);
		moveAnim.setDuration(DEFAULT_DURATION);
		moveAnim.setRepeatCount(0);
		
		moveAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.layout(left + dx, top + dy, left + dx + width, top + dy + height);
				view.clearAnimation();
				ImageView iv = (ImageView) pointView.findViewById(R.id.image);
				iv.setImageResource(R.drawable.paizheng_card);
				
				if (flipIndex == cardViews.size()) {
					fadeOutCardImages();
					completeLater();
				}
			}
		});
		view.startAnimation(moveAnim);
	}
	
	/**
	 * Gives the backs' fade-out time to run before the pick stage reports done.
	 */
	private void completeLater() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				VellaDexViewGroup.this.completionListener.complete();
			}
		}, 1000);
	}
}
