/*
 * A TextView that draws an outlined arc over its text, starting at the top and sweeping clockwise
 * by a percentage. init builds the stroke paint once, draw(int) turns the percentage into degrees
 * and invalidates, and onDraw paints the arc after the text.
 */
package com.pridania.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;

public class CircleTextView extends TextView {

	private Paint mPaint;

	private Context mContext;

	private int sweepAngle;

	public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public CircleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleTextView(Context context) {
		this(context, null);
	}

	private void init() {
		mPaint = new Paint();
		mPaint.setColor(mContext.getResources().getColor(
				R.color.color_circle_text_view));
		mPaint.setStrokeWidth(2);
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * 画弧，delta为百分比
	 */
	public void draw(int delta) {
		// The double division keeps small percentages from truncating to zero: 25 gives 90 degrees
		// and 100 gives a full 360.
		sweepAngle = (int) (delta / 100.0 * 360.0);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int mCollX = (getWidth() + getPaddingLeft() + getPaddingRight()) / 2;
		int mCollY = (getHeight() + getPaddingTop() + getPaddingBottom()) / 2;

		// ======梯度======
		int color1 = mContext.getResources().getColor(R.color.orange);
		int color2 = 0xFFE5E5E5;
		new LinearGradient(2, 2, getWidth(), getWidth(),
				color1, color2, Shader.TileMode.MIRROR);

		// Both sides of the oval come from the width, so the bounding box is square and the arc is
		// a circle, inset 2 px from the left and top.
		RectF oval = new RectF(2, 2, getWidth() + getPaddingLeft()
				+ getPaddingRight() - 2, getWidth() + getPaddingLeft()
				+ getPaddingRight() - 2);
		// -90 starts the arc at twelve o'clock, and a positive sweep runs clockwise; useCenter
		// false draws an open arc rather than a wedge.
		canvas.drawArc(oval, -90, sweepAngle, false, mPaint);

	}

}
