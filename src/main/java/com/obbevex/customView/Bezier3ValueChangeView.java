/*
 * Draws a cubic Bézier curve inside a square centred in the view, over a cross of axis lines, a
 * dashed diagonal and a red centre dot, and turns drags into an integer from -50 to 50.
 * onSizeChanged fixes the endpoints start (bottom-left) and end (top-right) and resets both
 * control points to the -50 position. Scroll gestures then nudge the control points one pixel per
 * event and report the new value through the callback, while setBezierUiByValue places them
 * directly from a value. The four PointF fields are the state every method reads or writes, and
 * onDraw only renders them.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class Bezier3ValueChangeView extends View {
    private Paint mPaint;
    private Paint mPaintBse;
    private Paint mPaintDotted;
    private float radius = 20;

    private PointF start;
    private PointF end;
    private PointF control1;
    private PointF control2;
    private RemoteControlHandleValueCallBack remoteControlHandleValueCallBack;
    public void setRemoteControlHandleValueCallBack(RemoteControlHandleValueCallBack remoteControlHandleValueCallBack) {
        this.remoteControlHandleValueCallBack = remoteControlHandleValueCallBack;
    }
    /**
     * Control-point travel in raw pixels, not dp; half of it on either side of zero gives the
     * value range -50..50.
     */
    int MAX_CONTRUL = 100;
    /**
     * Pixels each control point moves per scroll event, so one event changes the reported value by
     * one.
     */
    int disTance = 1;

    /**
     * Receives the value from getCurrentValue after every scroll event, including events at a
     * limit where nothing moved.
     */
    public interface RemoteControlHandleValueCallBack{
        void onRemoteControlHandleValueChanged(int rcvalue);
    }

    public Bezier3ValueChangeView(Context context) {
        this(context,null);
    }

    public void setPaintColorBse(int colorValue) {
        mPaintBse.setColor(colorValue);
    }

    /**
     * Values outside -50..50 are ignored with no redraw. Both branches give the same linear
     * mapping, control1 = (start.x + 50 + v, start.y - 50 + v), with control2 mirrored from end.
     * So -50 gives control1 = (start.x, start.y - 100), the onSizeChanged default; 0 gives
     * (start.x + 50, start.y - 50); and 50 gives (start.x + 100, start.y). Called before layout,
     * it works from start at (0,0), and onSizeChanged later overwrites the result.
     */
    public void setBezierUiByValue(int valueFormUser) {
        if (valueFormUser<=50&&valueFormUser>=-50){
            if (valueFormUser<0){
                control1.x = start.x + (MAX_CONTRUL/2 + valueFormUser);
                control1.y = start.y - (MAX_CONTRUL/2 + Math.abs(valueFormUser));
                control2.x = end.x + (-MAX_CONTRUL/2 - valueFormUser);
                control2.y = end.y + (MAX_CONTRUL/2  - valueFormUser);
            }else {
                control1.x = start.x + (MAX_CONTRUL/2 + valueFormUser);
                control1.y = start.y - MAX_CONTRUL/2 + Math.abs(valueFormUser);
                control2.x = end.x + (-MAX_CONTRUL/2 - valueFormUser);
                control2.y = end.y +(MAX_CONTRUL/2 - Math.abs(valueFormUser));
            }
            invalidate();
        }
    }


    public Bezier3ValueChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(8);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setTextSize(60);

        mPaintBse = new Paint();
        mPaintBse.setColor(Color.RED);
        mPaintBse.setStrokeWidth(8);
        mPaintBse.setStyle(Paint.Style.STROKE);

        mPaintDotted = new Paint();
        mPaintDotted.reset();
        mPaintDotted.setColor(Color.WHITE);
        mPaintDotted.setStrokeWidth(4);
        mPaintDotted.setStyle(Paint.Style.STROKE);
        PathEffect effect = new DashPathEffect(new float[]{10, 5}, 0);
        mPaintDotted.setPathEffect(effect);

        // All four points sit at the origin until onSizeChanged gives them real positions.
        start = new PointF(0,0);
        end = new PointF(0,0);
        control1 = new PointF(0,0);
        control2 = new PointF(0,0);
        // onTouchListener and onGestureListener are field initializers, which Java runs right
        // after super(...) and before the constructor body calls initView, so they are already set
        // here.
        setOnTouchListener(onTouchListener);
        mygesture = new GestureDetector(context,onGestureListener);
        // rectWidth and rectHeight are half-sides of the square in pixels: 50 dp at density 2.0
        // gives 100, so the square spans 200 px. Both use the same default, so the area is square.
        rectWidth =  getPixByDp(context,rectWidth_defalut);
        rectHeight =  getPixByDp(context,rectWidth_defalut);
    }

    private int centerX;
    private int centerY;
    GestureDetector mygesture;
    int rectWidth_defalut = MAX_CONTRUL/2;
    int rectWidth = 0;
    int rectHeight = 0;
    /**
     * Every touch goes to the gesture detector first; when it returns false, the view falls
     * through to onTouchEvent.
     */
    private OnTouchListener onTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return mygesture.onTouchEvent(event);
        }
    };

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener(){
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }
        //down to up roll
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX/Y are previous minus current position, so a drag up or left is positive
            // and raises the value, and a drag down or right lowers it. Because of the OR, a drag
            // up-and-right still counts as raising. Each event moves one step regardless of
            // distance.
            if (distanceY>0||distanceX>0){
             setLocationOption(true);
            }else if (distanceY<0||distanceX<0){
             setLocationOption(false);
            }
            // Reports even when setLocationOption hit a limit and changed nothing.
            getCurrentValue();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    };

    boolean isAdd = false;
    /**
     * Raising moves control1 one step along the diagonal toward (start.x + 100, start.y), and
     * lowering moves it back toward (start.x, start.y - 100), with control2 mirrored. The guards
     * stop movement at those ends, where the reported value is 50 and -50.
     */
    private void setLocationOption(boolean isAdd){
        this.isAdd = isAdd;
        if (isAdd){
            if ( control1.y<start.y){
                control1.x = control1.x + disTance;
                control1.y = control1.y + disTance;
                control2.x = control2.x - disTance;
                control2.y = control2.y - disTance;
            }
        }else {
            if ( control1.x>start.x){
                control1.x = control1.x -disTance;
                control1.y = control1.y -disTance;
                control2.x = control2.x +disTance;
                control2.y = control2.y +disTance;
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs on every size change, which also discards any value set earlier and returns the
        // curve to -50.
        centerX = getWidth()/2;
        centerY = getHeight()/2;
        // (centerX - rectWidth,centerY+rectHeight)
            start.x = centerX - rectWidth;
            start.y = centerY + rectHeight;
        // (centerX + rectWidth,centerY-rectHeight)
            end.x = centerX + rectWidth;
            end.y = centerY - rectHeight;
        //(start.x,start.y-MAX_CONTRUL);
            control1.x = start.x;
            control1.y = start.y - MAX_CONTRUL;
        // (end.x,end.y+MAX_CONTRUL)
            control2.x = end.x;
            control2.y = end.y + MAX_CONTRUL;
    }


    /**
     * Reports the horizontal offset of control1 from start, shifted by MAX_CONTRUL/2,
     * so control1.x == start.x gives -MAX_CONTRUL/2.
     */
    private void getCurrentValue(){
        // start.x is built from integers and the points move in whole pixels, so the cast loses
        // nothing. For example, an offset of 73 reports 73 - 50 = 23.
        int currentx = (int)(control1.x - start.x);
        int lastValue = currentx - MAX_CONTRUL/2;
        if (remoteControlHandleValueCallBack!=null){
            remoteControlHandleValueCallBack.onRemoteControlHandleValueChanged(lastValue);
        }

    }
    /**
     * Claims every event, so the down is consumed here even though the detector's onDown returns
     * false, and the following moves keep reaching the listener and detector.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Width and colour are reset on each draw because the end of onDraw switches mPaint to red
        // for the dot.
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
        // The horizontal axis runs at the mid y of start and end, and the vertical one at the mid
        // x, so they cross at the square's centre.
        canvas.drawLine(start.x,start.y-(start.y-end.y)/2,end.x,start.y-(start.y-end.y)/2,mPaint);
        canvas.drawLine(start.x+(end.x - start.x)/2,end.y,start.x+(end.x - start.x)/2,start.y,mPaint);
        // At value 0 both control points lie on this diagonal, so the curve is drawn straight
        // along it.
        Path pathDotted = new Path();
        pathDotted.moveTo(start.x, start.y);
        pathDotted.lineTo(end.x, end.y);
        canvas.drawPath(pathDotted, mPaintDotted);
        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.cubicTo(control1.x, control1.y, control2.x, control2.y, end.x, end.y);

        canvas.drawPath(path, mPaintBse);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.RED);
        canvas.drawCircle(start.x+(end.x - start.x)/2, start.y-(start.y-end.y)/2, radius, mPaint);
    }

    //dp-->pix
    public int getPixByDp(Context mctx, int dp) {

        DisplayMetrics displayMetrics = mctx.getResources().getDisplayMetrics();
        // Truncates: 50 dp at density 1.5 gives 75, and at 2.625 gives 131.
        return (int) (((float) dp) * displayMetrics.density);
    }
}
