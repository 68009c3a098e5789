package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Spring-back zoom slider. The thumb rests in the middle and follows the finger along the height;
 * its place is reported on a scale of TOP_VALUE (top end) to BOTTOM_VALUE (bottom end), the rest
 * being REST_VALUE: the top band below 0 zooms in and the bottom band above 650 zooms out. Each
 * move reports silde(0, value); the release reports silde(1, value) and the thumb returns to rest.
 */
public class VerticalSeekBarZoom extends View {
    private static final int TOP_VALUE = -100;
    private static final int BOTTOM_VALUE = 750;
    private static final int REST_VALUE = (TOP_VALUE + BOTTOM_VALUE) / 2;

    private int value = REST_VALUE;
    private ICoallBack iCoallBack;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalSeekBarZoom(Context context) {
        this(context, null);
    }

    public VerticalSeekBarZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().density);
    }

    public void setonClick(ICoallBack iCoallBack) {
        this.iCoallBack = iCoallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE
                && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        }
        float fraction = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        value = Math.round(TOP_VALUE + fraction * (BOTTOM_VALUE - TOP_VALUE));
        boolean released = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (iCoallBack != null) {
            iCoallBack.silde(released ? 1 : 0, value);
        }
        if (released) {
            value = REST_VALUE;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        paint.setColor(0xFFBDBDBD);
        canvas.drawText("+", centreX, paint.getTextSize(), paint);
        canvas.drawText("-", centreX, getHeight() - 4, paint);
        canvas.drawLine(centreX, 0, centreX, getHeight(), paint);
        float y = getHeight() * (value - TOP_VALUE) / (float) (BOTTOM_VALUE - TOP_VALUE);
        paint.setColor(0xFFFFC107);
        canvas.drawCircle(centreX, y, getWidth() / 3f, paint);
    }

    public interface ICoallBack {
        /**
         * @param stat 0 while the thumb moves, 1 when it is let go
         * @param s    the thumb's place, TOP_VALUE (top) to BOTTOM_VALUE (bottom)
         */
        void silde(int stat, int s);
    }
}
