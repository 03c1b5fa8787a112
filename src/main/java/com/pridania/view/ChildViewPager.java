/*
 * A ViewPager that takes every touch for itself and keeps its parent from intercepting while the
 * user swipes between inner pages. It hands the gesture back to the parent at the first and last
 * pages, and on nearly vertical downward drags. ACTION_DOWN records the start point, and
 * ACTION_MOVE compares the offset from that point. On ACTION_UP, a movement under 5 pixels on both
 * axes counts as a tap, reported to the listener with the current page index.
 */
package com.pridania.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ChildViewPager extends ViewPager {

	/**
	 * Finger position at ACTION_DOWN; the origin for both the move tests and the tap test.
	 */
	private PointF mDownP = new PointF();
	private PointF mCurrentP = new PointF();
	private boolean isUp = true;

	OnSingleTouchListener mOnSingleTouchListener;

	public ChildViewPager(Context context) {
		super(context);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 拦截所有触摸事件，统一在onTouchEvent中处理
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning true sends every event, ACTION_DOWN included, to onTouchEvent, so child page
		// views never receive touches themselves.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		mCurrentP.x = event.getX();
		mCurrentP.y = event.getY();

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mDownP.x = event.getX();
			mDownP.y = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);

		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {

			// Positive aMoveX means the finger moved left, toward the next page: down at x=300 and
			// now at x=280 gives 20.
			float aMoveX = mDownP.x - mCurrentP.x;
			float aMoveY = mDownP.y - mCurrentP.y;
			getParent().requestDisallowInterceptTouchEvent(true);
			// 移动图片 表明外围控件受理事件
			if (getAdapter() != null && (getCurrentItem() + 1) == getAdapter().getCount() && aMoveX > 10) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else if (getCurrentItem() == 0 && aMoveX < -10) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else if (Math.abs(aMoveX) < 2 && aMoveY < -10) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			isUp = true;
			// 单击事件
			if (Math.abs(mDownP.x - mCurrentP.x) < 5
					&& Math.abs(mDownP.y - mCurrentP.y) < 5) {
				onSingleTouch();
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	public void onSingleTouch() {
		if (mOnSingleTouchListener != null) {
			mOnSingleTouchListener.onSingleTouch(getCurrentItem());
		}
	}

	public static interface OnSingleTouchListener {
		public void onSingleTouch(int pos);
	}

	public void setOnSingleTouchListener(
			OnSingleTouchListener onSingleTouchListener) {
		this.mOnSingleTouchListener = onSingleTouchListener;
	}
}
