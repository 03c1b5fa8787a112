/*
 * An image view that draws through its own Matrix so the picture can be pinch-zoomed and dragged.
 * fitCenter scales the drawable to fit the view and centres it whenever the drawable or the view
 * size changes, and resets scale to 1. The scale detector multiplies the matrix about the pinch
 * focus, clamped between 1 and 4 times that fitted size. Single-finger moves pan only while zoomed
 * in, and a tap is turned into performClick by hand because every touch is consumed.
 */
package com.pridania.view.imageshow;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 可双指缩放、拖动的图片；未缩放时图片居中完整显示，单击仍触发点击监听
 */
public class TouchImageView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;
    /**
     * Tap tolerance in pixels, measured on each axis between the down point and the up point.
     */
    private static final int CLICK_SLOP = 5;

    private final Matrix matrix = new Matrix();
    /**
     * Zoom relative to the fitted image. It is kept in step with the matrix so the clamp can be
     * worked out without reading the matrix back.
     */
    private float scale = 1f;
    private final PointF last = new PointF();
    private final PointF start = new PointF();
    private boolean dragging = false;
    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float newScale = scale * factor;
                // The clamp shrinks the factor, not the result. At scale 3.5 a factor of 1.5 would
                // give 5.25, so the factor becomes 4/3.5, about 1.14, and scale ends at exactly 4.
                if (newScale > MAX_SCALE) {
                    factor = MAX_SCALE / scale;
                } else if (newScale < MIN_SCALE) {
                    factor = MIN_SCALE / scale;
                }
                scale = scale * factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fed every event first, so the pinch state is current before the pan check below.
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    last.set(event.getX(), event.getY());
                    start.set(last);
                    dragging = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // No panning at the fitted size or during a pinch. last is updated on every
                    // move regardless, so a pan that resumes doesn't jump.
                    if (dragging && scale > MIN_SCALE && !scaleDetector.isInProgress()) {
                        matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                        setImageMatrix(matrix);
                    }
                    last.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // A tap clicks even when zoomed. The click listener can run only through this
                    // performClick, because the touch listener consumes the event.
                    if (Math.abs(event.getX() - start.x) < CLICK_SLOP
                            && Math.abs(event.getY() - start.y) < CLICK_SLOP) {
                        performClick();
                    }
                    break;
                // Lifting one finger of a pinch ends dragging until the next ACTION_DOWN, so the
                // remaining finger doesn't pan.
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_CANCEL:
                    dragging = false;
                    break;
                default:
                    break;
                }
                // Consumed every time, which keeps ImageView's own touch handling from running.
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片按比例居中完整显示，缩放比例复位
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        int vw = getWidth();
        int vh = getHeight();
        // ImageView's constructor can call setImageDrawable before this class's field initializers
        // run, while matrix is still null.
        if (matrix == null) {
            return;
        }
        setScaleType(ScaleType.MATRIX);
        matrix.reset();
        scale = 1f;
        // Without a drawable, a laid-out size or positive intrinsic dimensions, the identity
        // matrix is applied.
        if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(matrix);
            return;
        }
        // Fits the whole image. A 1000x500 image in a 500x500 view gets s = min(0.5, 1) = 0.5, is
        // drawn at 500x250, and is moved down 125 pixels to centre it.
        float s = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
        matrix.postScale(s, s);
        matrix.postTranslate((vw - d.getIntrinsicWidth() * s) / 2f, (vh - d.getIntrinsicHeight() * s) / 2f);
        setImageMatrix(matrix);
    }
}
