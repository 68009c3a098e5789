/*
 * Draws a progress ring. setMax and setProgress each store the value and invalidate, and onDraw
 * repaints the whole ring from the current pair.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress of a firmware update: a grey ring, and a green arc from the top, clockwise, over
 * progress / max of the circle.
 */
public class UpdateCircleProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public UpdateCircleProgressBar(Context context) {
        this(context, null);
    }

    public UpdateCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 6 dp stroke, converted to pixels.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        // Insets the oval by half the stroke width so the stroke stays inside the view's bounds.
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setColor(0xFF9E9E9E);
        canvas.drawOval(oval, paint);
        if (max > 0) {
            paint.setColor(0xFF43A047);
            // Progress above max is capped to a full circle; for example, 25 of 100 sweeps 90°. A
            // max of 0 or less draws only the grey ring, which also avoids dividing by zero.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        }
    }
}
