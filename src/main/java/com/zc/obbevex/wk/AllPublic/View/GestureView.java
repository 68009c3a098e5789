/*
 * Turns raw touches on this view into two callback streams for its owner. Each event goes first to
 * a GestureDetector, which calls back into this class's listener methods; scrolls and flings past
 * a 20-pixel threshold become fixed 20-step requests on MyLayoutCallBack, with horizontal checked
 * before vertical. Down, move and up actions are also forwarded with their coordinates to
 * TouchEventAndPointCallBack. Both callbacks must be set before touches arrive, since they are
 * called directly.
 */
package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;

public class GestureView extends View implements GestureDetector.OnGestureListener {
    /**
     * Pixel threshold that a scroll step or a fling displacement must exceed before a direction is
     * reported, on either axis.
     */
    private int verticalMinDistance = 20;
    /**
     * With 0, any fling with nonzero speed on the checked axis passes.
     */
    private int minVelocity = 0;
    private GestureDetector gestureDetector;
    Context context;

    public GestureView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, this);
        this.context=context;
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
    }
    public MyLayoutCallBack myLayoutCallBack;
    public void setCallBack(MyLayoutCallBack myLayoutCallBack){
        this.myLayoutCallBack=myLayoutCallBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees the event first, so any onScroll or onFling it triggers runs before
        // the raw action is forwarded below.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float start_x=event.getX();
                float start_y=event.getY();
                touchEventAndPointCallBack.sendTouchEventAndPoint(MotionEvent.ACTION_DOWN,start_x,start_y,"ACTION_DOWN" );
                break;
            case MotionEvent.ACTION_UP:
                float end_x1=event.getX();
                float end_y1=event.getY();
                touchEventAndPointCallBack.sendTouchEventAndPoint(MotionEvent.ACTION_UP,end_x1,end_y1,"ACTION_UP" );
                break;
            case MotionEvent.ACTION_MOVE:
                float end_x=event.getX();
                float end_y=event.getY();
                touchEventAndPointCallBack.sendTouchEventAndPoint(MotionEvent.ACTION_MOVE,end_x,end_y,"ACTION_MOVE" );
                break;
            default:

                break;
        }
        // Returning true for every action keeps this view the target of the gesture, so move and
        // up events keep arriving.
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        LogUtils.d("pingan", "onDown");
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // distanceX and distanceY are the last position minus the current one, so negative means
        // the finger moved right or down. Example: x going from 100 to 130 gives distanceX=-30,
        // below -20, so scrollByX_r(20) fires; a 15-pixel step fires nothing. Only the first
        // matching branch runs.
        LogUtils.d("pingan", "onScroll" + distanceX + "distanceY:" + distanceY);


//        增加阈值
        if (distanceX < -verticalMinDistance) {
            LogUtils.d("pingan", "向右手势");
            myLayoutCallBack.scrollByX_r(20);
        } else if (distanceX > verticalMinDistance) {
            LogUtils.d("pingan", "向左手势");
            myLayoutCallBack.scrollByX_l(-20);
        } else if (distanceY < -verticalMinDistance) {
            LogUtils.d("pingan", "向下手势");
            myLayoutCallBack.scrollByY_b(20);
        } else if (distanceY > verticalMinDistance) {
            LogUtils.d("pingan", "向上手势");
            myLayoutCallBack.scrollByY_u(-20);
        }



        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // e1 is the gesture's down event and e2 its up event, so displacement covers the whole
        // gesture. Example: down at x=300, up at x=250 gives 50 > 20, so scrollByX_l(-20) is sent
        // once.
        LogUtils.d("pingan", "onFling");
//        左
        if (e1.getX() - e2.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
            LogUtils.d("pingan", "向左手势");
            myLayoutCallBack.scrollByX_l(-20);
//        右
        } else if (e2.getX() - e1.getX() > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
            LogUtils.d("pingan", "向右手势");
            myLayoutCallBack.scrollByX_r(20);
//        上
        } else if (e1.getY() - e2.getY() > verticalMinDistance && Math.abs(velocityY) > minVelocity) {
            LogUtils.d("pingan", "向上手势");
            myLayoutCallBack.scrollByY_u(-20);
//        下
        } else if (e2.getY() - e1.getY() > verticalMinDistance && Math.abs(velocityY) > minVelocity) {
            LogUtils.d("pingan", "向下手势");
            myLayoutCallBack.scrollByY_b(20);
        }
        return true;
    }



    /**
     * One call per recognized step; the argument's sign already matches the direction, -20 for
     * left and up, 20 for right and down.
     */
    public interface MyLayoutCallBack{
        public void  scrollByX_l(int dx);
        public void  scrollByX_r(int dx);
        public void  scrollByY_b(int dy);
        public void  scrollByY_u(int dy);
    }
    private TouchEventAndPointCallBack touchEventAndPointCallBack;

    public void setTouchEventAndPointCallBack (TouchEventAndPointCallBack touchEventAndPointCallBack){
        this.touchEventAndPointCallBack=touchEventAndPointCallBack;
    }
    public interface TouchEventAndPointCallBack{
        public void  sendTouchEventAndPoint(int eventType, float x, float y, String attach);
    }
}
