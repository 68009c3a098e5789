/*
 * Draws a framing overlay sized to the whole window rather than to the view's own bounds. It can
 * draw nothing, a rule-of-thirds grid, that grid plus both corner diagonals, or a dot at the
 * centre. initView builds one Paint from an optional color attribute and caches the window width
 * and height once. onDraw picks the shape from griddingType, which setGridding changes before
 * forcing a redraw.
 */
package com.obbevex.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obbevex.base.myConfig.GriddingTYPE;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.zc.obbevex.wk.R;

public class MyGriddingView extends View {
    private Context mContext;

    public MyGriddingView(Context context) {
        super(context);
        mContext = context;
        initView(null);
    }

    public MyGriddingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);
    }

    public MyGriddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(attrs);
    }

    // 自定义属性参数
    private int mPaintColor = Color.WHITE;
    private int mPainWidth = 1;
    private Paint mPaint;
    private int screenWidth;
    private int screenHeight;

    private void initView(AttributeSet attrs) {
        // Density is truncated to an int before halving, so density 3.0 gives a 1 px stroke and
        // 1.5 gives 0, which Paint draws as a hairline.
        int deng = (int) (getResources().getDisplayMetrics().density);
        mPainWidth = (int) (0.5 * deng);
        // 读取属性值
        TypedArray array = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.lwvWheelView);
        if (array != null) {
            mPaintColor = array.getColor(0, mPaintColor);

        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mPaintColor);
        mPaint.setStrokeWidth(mPainWidth);
        // Sizes are read once here, so the lines keep these coordinates even if the window later
        // resizes or rotates.
        screenWidth = MyDeviceInforHelper.getWindowWidth(mContext);
        screenHeight = MyDeviceInforHelper.getWindowHeigh(mContext);

    }

    private GriddingTYPE griddingType = GriddingTYPE.TYPE_NONE;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (griddingType) {
            case TYPE_NONE:

                break;
            case TYPE_JING:
                // Integer division places the thirds: a 1000 px height gives lines at 333 and 666.
                canvas.drawLine(0, screenHeight / 3, screenWidth, screenHeight / 3, mPaint);
                canvas.drawLine(0, screenHeight / 3 * 2, screenWidth, screenHeight / 3 * 2, mPaint);

                canvas.drawLine((screenWidth / 3), 0, screenWidth / 3, screenHeight, mPaint);
                canvas.drawLine((screenWidth / 3) * 2, 0, screenWidth / 3 * 2, screenHeight, mPaint);
                break;
            case TYPE_JING_ACROSS:
                // Corner-to-corner diagonals first, then the same four third-lines as the plain
                // grid.
                canvas.drawLine(0, 0, screenWidth, screenHeight, mPaint);
                canvas.drawLine(screenWidth, 0, 0, screenHeight, mPaint);

                canvas.drawLine(0, screenHeight / 3, screenWidth, screenHeight / 3, mPaint);
                canvas.drawLine(0, screenHeight / 3 * 2, screenWidth, screenHeight / 3 * 2, mPaint);

                canvas.drawLine((screenWidth / 3), 0, screenWidth / 3, screenHeight, mPaint);
                canvas.drawLine((screenWidth / 3) * 2, 0, screenWidth / 3 * 2, screenHeight, mPaint);
                break;

            case TTYPE_POINT:
                // The radius is a fixed 30 px whatever the density; with the Paint's default fill
                // style this draws a solid dot.
                canvas.drawCircle(screenWidth / 2, screenHeight / 2, 30, mPaint);
                break;
        }
    }

    /**
     * Stores the mode and calls invalidate so onDraw runs again with it.
     */
    public void setGridding(GriddingTYPE griddingTYPE) {
        this.griddingType = griddingTYPE;
        invalidate();
    }
}
