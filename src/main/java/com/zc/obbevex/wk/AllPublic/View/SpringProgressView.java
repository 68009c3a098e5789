/*
 * Callers set a count, which is clamped and triggers a redraw; onDraw then paints the full grey
 * track and the green fill over it.
 */
package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A level bar of MAX_COUNT steps: a dark track filled from the left over currentCount / MAX_COUNT
 * of its width.
 */
public class SpringProgressView extends View {
    private static final int MAX_COUNT = 10;
    private int currentCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpringProgressView(Context context) {
        this(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentCount(int currentCount) {
        // Out-of-range counts are clamped, so -3 becomes 0 and 14 becomes 10.
        this.currentCount = Math.max(0, Math.min(currentCount, MAX_COUNT));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF424242);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF4CAF50);
        // The float divisor keeps the fraction: a count of 3 on a 250-pixel-wide view fills
        // 250*3/10f = 75 pixels.
        canvas.drawRect(0, 0, getWidth() * currentCount / (float) MAX_COUNT, getHeight(), paint);
    }
}
