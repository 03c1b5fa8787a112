/*
 * Image view that draws its content clipped to the largest circle centred in the view.
 */
package com.pridania.appview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：把图片裁剪成内切圆显示
 */
public class RoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before the view has a size.
        if (w == 0 || h == 0) {
            return;
        }
        // The radius is half the shorter side: a 200×120 view gets a circle of radius 60 centred
        // at (100, 60).
        float radius = Math.min(w, h) / 2f;
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring drops the clip, so later drawing on the same canvas is not cut to the circle.
        canvas.restore();
    }
}
