/*
 * Draws 26 letters, A to Z, in equal-height rows and turns touches into letter picks. The touch's
 * y is mapped to a row index. On down or move, a change of row updates the highlighted letter,
 * fires the letter listener and redraws. Up or cancel clears the highlight and the background.
 * Size changes are forwarded to an optional resize listener.
 */
package com.brivotra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** 竖排的 A-Z 字母索引条，手指按到的字母通过 OnTouchingLetterChangedListener 回调 */
public class MyLetterListView extends View {

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private OnResizeListener onResizeListener;
    private String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z" };
    /**
     * Index of the highlighted letter, -1 when none; it also stops the same letter from firing
     * twice in a row.
     */
    private int choose = -1;
    /**
     * True while a finger is down, which draws a translucent background.
     */
    private boolean showBkg = false;
    private Paint paint = new Paint();

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public interface OnResizeListener {
        void OnResize(int w, int h, int oldw, int oldh);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.onResizeListener = onResizeListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (onResizeListener != null) {
            onResizeListener.OnResize(w, h, oldw, oldh);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBkg) {
            canvas.drawColor(Color.parseColor("#40000000"));
        }
        int height = getHeight();
        int width = getWidth();
        // Integer row height; e.g. a 520 px view gives 20 px per letter, and any remainder is left
        // blank at the bottom.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // Text is two thirds of the row height but at least 10 px; 20 px rows give 13 px text.
            paint.setTextSize(Math.max(10, singleHeight * 2 / 3));
            // Centres each letter horizontally by its measured width.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom edge of row i.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset so the highlight colour does not carry over; every setting is applied again on
            // each pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // Maps y to a letter row; e.g. y 130 in a 520 px view gives 130/520*26 = 6.5, truncated to
        // 6, which is "G". Values past the view's edges can fall outside 0..25 and are skipped by
        // the range check below.
        int c = (int) (y / getHeight() * letters.length);
        switch (action) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            showBkg = true;
            if (oldChoose != c && c >= 0 && c < letters.length) {
                choose = c;
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                }
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            showBkg = false;
            choose = -1;
            invalidate();
            break;
        }
        // Always consumes the event, so the view keeps receiving moves after the down.
        return true;
    }
}
