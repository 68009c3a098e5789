/*
 * A touch overlay view with two behaviours picked by viewOperateMode. In mode 1 a drag records a
 * start and an end point, and onDraw strokes the rectangle spanning them. In mode 2 raw down, move
 * and up points go to TouchEventAndPointCallBack, while a GestureDetector turns scrolls into
 * direction codes for MoveDirectionCallBack. The view registers its own OnTouchListener, so each
 * event passes that listener first and reaches onTouchEvent when the listener returns false. In
 * mode 2 both callbacks are used without null checks, so they must be set before the user touches
 * the view.
 */
package com.obbevex.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.obbevex.base.utils.MyDeviceInforHelper;
import com.zc.obbevex.wk.R;

/**
 * 手势View
 * 
 */
public class GestureView extends View {

	/* 绘图区域 */
	private RectF myRect;

	/* 绘图画笔 */
	private Paint mPaint;

	/* 画笔宽度 */
	private int mPainWidth;

	/* 画笔颜色 */
	private int mPaintColor;

	/* 视图操作模式，1，绘制矩形模式； 2，手指拖动方块模式 */
	private int viewOperateMode = 1;

	/* 绘制矩形模式 */
	private final int DRAW_RECTANGLE = 1;

	/* 手指拖动方块模式 */
	private final int FINGER_DRAG = 2;

	/* 绘图起点坐标 */
	private PointF pointStart;

	/* 绘图终点坐标 */
	private PointF pointEnd;

	/*移动方向*/
	private MoveDirectionCallBack moveDirectionCallBack;
	
	private Context mContext;
	
	private int screenWidth;
	private int screenHeight;
	
	private TouchEventAndPointCallBack touchEventAndPointCallBack;
	
	public GestureView(Context context)
	{
		super(context);
		this.mContext =context;
		initView(context, null);
	}

	public GestureView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.mContext =context;
		initView(context, attrs);
	}

	public GestureView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.mContext = context;
		initView(context, attrs);
	}

	/** 操作模式 */
	private int mode = 0;
	float oldDist;
	/*回调接口*/
	TouchZoomCallBack touchZoomCallBack;
	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 */
	private void initView(Context context, AttributeSet attrs)
	{
		
		// Every event reaches this listener before onTouchEvent, and View dispatch calls
		// onTouchEvent whenever the listener returns false. So in mode 2 an event the detector
		// reports unhandled reaches both the direction callback and the raw-point callback.
		setOnTouchListener(onTouchListener);
		/** 手势 */
		mygesture = new GestureDetector(context, onGestureListener);
		
		/* 绘图起点坐标 */
		pointStart = new PointF();

		/* 绘图终点坐标 */
		pointEnd = new PointF();

		// The stroke width is half a density unit truncated to int: density 3.0 gives 1 and
		// density 1.0 gives 0.
		float density = getResources().getDisplayMetrics().density;
		/* 初始化画笔的宽度 */
		mPainWidth = (int) (0.5 * density);

		// The colour comes from index 0 of the gestureview styleable and defaults to opaque red
		// 0xffff0000. With no attributes at all, mPaintColor keeps its field default of 0.
		TypedArray a = attrs == null ? null
				: getContext().obtainStyledAttributes(attrs, R.styleable.gestureview);
		if (a != null)
		{
			mPaintColor = a.getColor(0, 0xffff0000);
		}

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/* 设置空心 */
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mPaintColor);
		mPaint.setStrokeWidth(mPainWidth);
		
		/*获取屏幕高度和宽度*/
		screenWidth = MyDeviceInforHelper.getWindowWidth(mContext);
		screenHeight = MyDeviceInforHelper.getWindowHeigh(mContext);
	}
	
	
	
	/** 手势事件监听 */
	GestureDetector mygesture;

	/**
	 * @function 总的触摸事件监听
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Mode 1 bypasses the detector, and returning false sends the event on to onTouchEvent
			// to record the rectangle points.
			if (viewOperateMode == DRAW_RECTANGLE)
			{
				return false;
			}
			else
			{
				return mygesture.onTouchEvent(event);
			}
		}
	};
	
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener()
	{
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e)
		{

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			// distanceY is the previous y minus the current y, so a negative value means the
			// finger moved toward larger y since the last scroll callback. That case reports code
			// 1 "up"; zero or positive reports 2 "down".
			if ((distanceY) < 0)
			{
				moveDirectionCallBack.sendDirectionMsg(1, "up");
			}
			else
			{
				moveDirectionCallBack.sendDirectionMsg(2, "down");
			}
			// The same sign rule applies to x: negative distanceX reports 3 "left", otherwise 4
			// "right". Each scroll step fires two callbacks, one vertical and one horizontal. For
			// example, distanceX -5 and distanceY 3 send 2 "down" and then 3 "left".
			if (distanceX < 0)
			{// 向右滑动手指
				moveDirectionCallBack.sendDirectionMsg(3, "left");
			}
			else
			{
				moveDirectionCallBack.sendDirectionMsg(4, "right");
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e)
		{

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e)
		{
			return false;
		}
	};

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		/* 绘制正方形 */
		if (viewOperateMode == DRAW_RECTANGLE)
		{
			draw_rectangle(canvas);
		}
	}

	private void onTouchOnDrawMode(MotionEvent event)
	{
		switch (event.getAction())
		{
			// DOWN only stores the anchor and requests no redraw, so the previous rectangle stays
			// on screen until the first MOVE.
			case MotionEvent.ACTION_DOWN:
				float start_x = event.getX();
				float start_y = event.getY();
				pointStart.set(start_x, start_y);
				break;

			case MotionEvent.ACTION_MOVE:

				float end_x = event.getX();
				float end_y = event.getY();
				// UP is not handled, so the last MOVE position becomes the final corner.
				pointEnd.set(end_x, end_y);
				postInvalidate();
				break;

			default:
				break;
		}

	}
	
	private void onTouchMode_FINGER_DRAG(MotionEvent event){
		// The codes sent are 0 for DOWN, 2 for MOVE and 1 for UP, with pointer 0's coordinates
		// relative to the view. getAction() is not masked, so secondary-pointer down and up
		// actions fall to default and are not reported.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			float start_x = event.getX();
			float start_y = event.getY();
			touchEventAndPointCallBack.sendTouchEventAndPoint(0, start_x, start_y,"ACTION_DOWN");
			break;

		case MotionEvent.ACTION_UP:
			
			float end_x2 = event.getX();
			float end_y2 = event.getY();
			touchEventAndPointCallBack.sendTouchEventAndPoint(1, end_x2, end_y2,"ACTION_UP");
			break;	
			
		case MotionEvent.ACTION_MOVE:

			float end_x = event.getX();
			float end_y = event.getY();
			touchEventAndPointCallBack.sendTouchEventAndPoint(2, end_x, end_y,"ACTION_MOVE");
			break;

		default:
			break;
		}
	}


	private void onTouchZoom_Finger(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = 1;
			break;
		
		case MotionEvent.ACTION_MOVE:
			if (mode >= 2) {
				float newDist = spacing(event);
				float OffSet = 1;
				if (newDist > oldDist + OffSet) {
					oldDist = newDist;
					touchZoomCallBack.setZoomMode("放大");
				}
				if (newDist < oldDist - OffSet) {
					oldDist = newDist;
					touchZoomCallBack.setZoomMode("缩小");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			mode = 0;
			touchZoomCallBack.setZoomMode("停止");
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode -= 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			mode += 1;
			break;
		}
	}
	
	/** 确定两点的距离 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Dispatch follows viewOperateMode, and any other value records nothing. The return value
		// comes from View's default handling, not from the mode handlers.
		if (viewOperateMode == DRAW_RECTANGLE)
		{
			onTouchOnDrawMode(event);
		}
		else if(viewOperateMode == FINGER_DRAG)
		{
			onTouchMode_FINGER_DRAG(event);
		}
		return super.onTouchEvent(event);
		
	}

	/**
	 * @Function 绘制正方形
	 * @param canvas
	 */
	private void draw_rectangle(Canvas canvas)
	{
		// Normalises the corners so left <= right and top <= bottom. The four branches cover every
		// ordering of x and y, so myRect is always assigned. For example, start (50,80) and end
		// (20,30) take the third branch and give RectF(20,30,50,80).
		if (pointStart.x <= pointEnd.x && pointStart.y <= pointEnd.y)
		{
			myRect = new RectF(pointStart.x, pointStart.y, pointEnd.x, pointEnd.y);
		}
		else if (pointStart.x <= pointEnd.x && pointStart.y >= pointEnd.y)
		{
			myRect = new RectF(pointStart.x, pointEnd.y, pointEnd.x, pointStart.y);

		}
		else if (pointStart.x > pointEnd.x && pointStart.y >= pointEnd.y)
		{
			myRect = new RectF(pointEnd.x, pointEnd.y, pointStart.x, pointStart.y);

		}
		else if (pointStart.x > pointEnd.x && pointStart.y < pointEnd.y)
		{
			myRect = new RectF(pointEnd.x, pointStart.y, pointStart.x, pointEnd.y);
		}

		canvas.drawRect(myRect, mPaint);
	}

	/**
	 * @param viewOperateModeIn
	 *            设置绘制模式
	 */
	public void setViewOperateMode(int viewOperateModeIn)
	{
		this.viewOperateMode = viewOperateModeIn;
		// Only a switch to mode 2 requests a redraw, and onDraw then skips the rectangle. After a
		// switch back to mode 1, the stored rectangle reappears on the next redraw.
		if (viewOperateModeIn == FINGER_DRAG)
		{
			// 清空画布
			postInvalidate();
		}
	}

	/**
	 * @return 当前self view操作模式
	 */
	public int getViewOperateMode()
	{
		return viewOperateMode;
	}

	/**
	 * @return 移动方向回调接口
	 */
	public MoveDirectionCallBack getMoveDirectionCallBack() {
		return moveDirectionCallBack;
	}

	/**
	 * @param moveDirectionCallBack
	 *            移动方向回调
	 */
	public void setMoveDirectionCallBack(MoveDirectionCallBack moveDirectionCallBack) {
		this.moveDirectionCallBack = moveDirectionCallBack;
	}

	/**
	 * 回调接口
	 */
	public interface MoveDirectionCallBack
	{
		public void sendDirectionMsg(int directionIn, String msg);
	}
	
	/**
	 * 设置摄像头手指触屏事件回调接口
	 * @param sendTouchEventAndPoint
	 */
	public void setTouchEventAndPointCallBack(TouchEventAndPointCallBack sendTouchEventAndPoint){
		this.touchEventAndPointCallBack = sendTouchEventAndPoint;
	}
	
	/**
	 * 摄像头事件回调接口
	 */
	public interface TouchEventAndPointCallBack{
		public void sendTouchEventAndPoint(int eventType, float x,float y,String action);
		
	}
	
	public void setModeZoomFoucs(TouchZoomCallBack zommFoucs){
		this.touchZoomCallBack = zommFoucs;
	}
	/** 
	 * 缩放回调接口
	 */
	public interface TouchZoomCallBack{
		public void setZoomMode(String mode);
	}
	
	/**
	 * 清空画布
	 */
	public void clearDraw(){
		// This only requests a redraw, and what onDraw then paints depends on viewOperateMode.
		postInvalidate();
	}
	
}
