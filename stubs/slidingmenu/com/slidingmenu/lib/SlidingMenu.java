/*
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib), which no registry here serves; only what
 * MainActivity calls. The menu (behind) view and the content (above) view both stand in the window;
 * toggle() slides the content aside so that the menu shows, leaving behindOffset pixels of the content
 * in view, with the shadow drawn along its edge, and slides it back.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	/** A drag from the content's edge opens the menu (this stand-in keeps the mode but does no dragging). */
	public static final int TOUCHMODE_MARGIN = 0;

	private View mContent;
	private View mMenu;
	private boolean mMenuShowing;
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadowDrawable;
	private float mFadeDegree;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		mContent = content;
		addView(content);
	}

	public void setMenu(View menu) {
		mMenu = menu;
		addView(menu, 0);
		setBehindOffset(mBehindOffset);
	}

	public void setBehindOffset(int behindOffset) {
		mBehindOffset = behindOffset;
		if (mMenu != null) {
			((LayoutParams) mMenu.getLayoutParams()).rightMargin = behindOffset;
			mMenu.requestLayout();
		}
		slide();
	}

	public void setShadowWidth(int shadowWidth) {
		mShadowWidth = shadowWidth;
		invalidate();
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * The value is only stored and never read here, unlike the library, which fades the menu by
	 * this degree as it opens.
	 */
	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	public void setTouchModeAbove(int touchModeAbove) {
		mTouchModeAbove = touchModeAbove;
	}

	/**
	 * Jumps at once, unlike the library's toggle, which animates the slide.
	 */
	public void toggle() {
		mMenuShowing = !mMenuShowing;
		slide();
	}

	private void slide() {
		if (mMenu != null) {
			mMenu.setVisibility(mMenuShowing ? VISIBLE : INVISIBLE);
		}
		if (mContent != null) {
			mContent.setTranslationX(mMenuShowing ? getWidth() - mBehindOffset : 0);
		}
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		slide();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMenuShowing && mContent != null && mShadowDrawable != null) {
			int edge = (int) mContent.getX();
			mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
