package com.zc.obbevex.wk.Aibao280.ExtendComponent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A photo fitted to the page; a double tap zooms it to twice the size at the tapped point (and
 * back), and while zoomed a drag moves it instead of turning the page.
 */
public class DragImageView extends ImageView {

    private Bitmap bitmap;
    private Activity mActivity;
    private final Matrix fit = new Matrix();
    private final Matrix shown = new Matrix();
    private boolean zoomed;
    private final GestureDetector gestures;

    public DragImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return bitmap != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomed = !zoomed;
                shown.set(fit);
                if (zoomed) {
                    shown.postScale(2, 2, e.getX(), e.getY());
                }
                setImageMatrix(shown);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (!zoomed) {
                    return false;
                }
                shown.postTranslate(-dx, -dy);
                setImageMatrix(shown);
                return true;
            }
        });
    }

    /** Shows the bitmap fitted into width x height, centred. */
    public void setImageBitmap(Bitmap bm, int width, int height) {
        bitmap = bm;
        zoomed = false;
        fit.reset();
        if (bm != null && bm.getWidth() > 0 && bm.getHeight() > 0) {
            float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
            fit.postScale(scale, scale);
            fit.postTranslate((width - bm.getWidth() * scale) / 2, (height - bm.getHeight() * scale) / 2);
        }
        shown.set(fit);
        super.setImageBitmap(bm);
        setImageMatrix(shown);
    }

    /** The screen the photo is shown in. */
    public void setmActivity(Activity activity) {
        mActivity = activity;
    }

    /** Takes the photo off the view and frees it. */
    public void recyleBitmap() {
        Bitmap old = bitmap;
        bitmap = null;
        super.setImageDrawable(null);
        if (old != null && !old.isRecycled()) {
            old.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
