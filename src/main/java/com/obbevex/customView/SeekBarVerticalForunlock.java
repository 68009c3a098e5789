/*
 * Turns a RelativeLayout into a vertical slide-to-unlock control whose last child is a handle
 * dragged through a ViewDragHelper within the padded bounds. On release, onHandleReleased compares
 * the handle's centre with a threshold derived from mUnlockPercent. It then either settles the
 * handle at the top and calls the callback, or settles it back at the bottom. computeScroll drives
 * the settle animation frame by frame. onLayout positions the handle only on the first pass so
 * later layouts don't snap it back, and resetSeekbar clears that flag to restore it.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class SeekBarVerticalForunlock extends RelativeLayout {

    private Point initPointPosition = new Point();
    /**
     * False until the first layout; while true, onLayout skips RelativeLayout's layout entirely.
     */
    private boolean isFirst = false;
    public float mPercent = 1.0f;

    public SeekBarVerticalForunlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SeekBarVerticalForunlock(Context context) {
        this(context, null);
    }

    public SeekBarVerticalForunlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected ViewDragHelper mDragger;

    private void init() {
        mDragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the handle (the last child) can be captured; drags on other children are
                // ignored.
                return child == mDragView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // 水平方向的处理逻辑
                final int leftBound = getPaddingLeft();
                // The far bound subtracts paddingLeft too, giving the range [paddingLeft, width -
                // childWidth - paddingLeft].
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                return Math
                        .min(Math.max(left, leftBound),
                                rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // 垂直的处理逻辑
                final int leftBound = getPaddingTop();
                // Same clamp vertically: with height 600, child height 100 and no padding, top
                // stays within [0, 500].
                final int rightBound = getHeight() - child.getHeight() - leftBound;
                return Math
                        .min(Math.max(top, leftBound),
                                rightBound);
            }

            //当拖动结束后做什么的处理 释放view
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Settling starts here, and invalidate triggers computeScroll so the move is
                // animated.
                if (releasedChild == mDragView) {
                    onHandleReleased(releasedChild);
                    invalidate();
                }
            }

            // Edge tracking is enabled below, but this does nothing, so an edge drag starts no
            // capture of its own.
            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {

            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // 如果有 水平的滚动的，必须重写这个
                // 返回值为：可以拖动的区域的宽度
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                //垂直的滚动，和水平的滚动一样
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
            }
        });
        //child View 能touch到边缘产生事件
        mDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT | ViewDragHelper.EDGE_RIGHT);
    }


    /**
     * Settles the released handle at the far end (unlocked) or back at its rest; SeekBarForunlock
     * does the same along the width.
     */
    protected void onHandleReleased(View releasedChild) {
        // X keeps the drop position, pulled back inside the parent if the handle overhangs either
        // side.
        int mX = releasedChild.getLeft();
        //越界判断
        if (releasedChild.getLeft() < 0) {
            mX = 0;
        }
        if (releasedChild.getRight() > getWidth()) {
            mX = getWidth() - releasedChild.getMeasuredWidth();
        }
        //拖过解锁百分比时触发解锁回调
        int value1 = releasedChild.getBottom() - releasedChild.getMeasuredHeight() / 2;
        // value1 is the handle's vertical centre; value2 is the line that centre must rise above,
        // at (1 - mUnlockPercent) of the height. With height 600 and 0.8 the line sits near 120,
        // so a centre at 100 unlocks and one at 300 falls back.
        int value2 = (int) (getHeight() * (1 - mUnlockPercent));

        boolean falge = value1 < value2;

        // The unlock path settles the handle at y 0 and fires the callback at release, before the
        // animation finishes; only UNLOCKSTATE is ever sent from this class.
        if (falge) {
            initPointPosition.y = 0;
            initPointPosition.x = mX;
            mDragger.settleCapturedViewAt(initPointPosition.x,
                    initPointPosition.y);
            if (iunlockCallBack != null) {
                iunlockCallBack.onUnlockMsg(IunlockVerticalCallBack.UNLOCKSTATE, "触发解锁");
            }
        } else {
            // Otherwise the handle returns to the bottom edge: the parent height minus its own
            // height.
            initPointPosition.y = getHeight()
                    - releasedChild.getMeasuredHeight();
            initPointPosition.x = mX;
            mDragger.settleCapturedViewAt(initPointPosition.x,
                    initPointPosition.y);
        }
    }

    /**
     * Builds a fresh ViewDragHelper, dropping any capture or settle in progress. It also clears
     * isFirst so the requested layout runs RelativeLayout again and puts the handle back at its
     * XML position.
     */
    public void resetSeekbar() {
        init();
        initPointPosition = new Point();
        isFirst = false;
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);

        // Returning true keeps the rest of the gesture coming here even when no child consumed the
        // down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the handle one step; invalidate schedules the next call until the
        // handle reaches its target.
        if (mDragger.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // After this first pass, the handle's position comes only from the drag helper.
        if (!isFirst) {
            super.onLayout(changed, l, t, r, b);
            initPointPosition.x = mDragView.getLeft();
            initPointPosition.y = mDragView.getTop();
            isFirst = true;
            //绘制child
            mDragView.layout(initPointPosition.x, initPointPosition.y,
                    initPointPosition.x + mDragView.getMeasuredWidth(),
                    initPointPosition.y
                            + mDragView.getMeasuredHeight());
        }
    }

    private View mDragView;

    @Override
    protected void onFinishInflate() {
        // With no children mDragView is null and the first onLayout would fail, so the layout
        // needs at least one child.
        super.onFinishInflate();
        //取最后一个子view作为拖动的view
        mDragView = getChildAt(getChildCount() - 1);
    }

    /**
     * The fraction of the height the handle's centre must rise from the bottom to unlock; 0.8
     * unless the setter changes it.
     */
    protected float mUnlockPercent = 0.8f;

    public void setIunlockCallBack(IunlockVerticalCallBack iunlockCallBack) {
        this.iunlockCallBack = iunlockCallBack;
    }

    /**
     * May stay null: a release still settles the handle, but no message is sent.
     */
    private IunlockVerticalCallBack iunlockCallBack;

    public void setmUnlockPercent(float mUnlockPercent) {
        this.mUnlockPercent = mUnlockPercent;
    }

    public interface IunlockVerticalCallBack {
        public static final int UNLOCKSTATE = 1;
        public static final int RESETSTATE = 0;

        public void onUnlockMsg(int state, String msg);
    }
}
