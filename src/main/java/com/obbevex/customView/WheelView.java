/*
 * Draws a horizontal row of labels spaced mIntervalDis apart and shifted left by mOffset, and
 * moves that offset in response to touches. The state is mOffset together with mSelectedIndex and
 * mMaxSelectableIndex. Every path that settles the wheel goes through selectIndex, which clamps
 * the index and recomputes the offset from it, so offset and index agree after each settle. Labels
 * past mMaxSelectableIndex are drawn grey and cannot be reached by dragging or tapping. setItems
 * should come before setMaxSelectableIndex, because the latter caps against the current item
 * count.
 */
package com.obbevex.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zc.obbevex.wk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal wheel picker: the labels sit in a row and the one under the centre is selected.
 * Dragging moves the row (onWheelItemChanged as the centre passes a label) and the release snaps it
 * to the nearest selectable label and reports it with onWheelItemSelected; a tap picks the label
 * under the finger. selectIndex only moves the row and reports nothing, so showing a value that
 * the camera sent back does not send it again. A disabled wheel takes no touches.
 */
public class WheelView extends View {

    private List<String> mItems = new ArrayList<>();
    private int mSelectedIndex;
    /**
     * Stays -1 until setItems runs, and clamp maps any index to 0 while it is -1.
     */
    private int mMaxSelectableIndex = -1;
    /**
     * Text appended to the selected label only.
     */
    private String mAdditionCenterMark = "";
    private OnWheelItemSelectedListener mOnWheelItemSelectedListener;

    /** Distance between two labels, px. */
    private final float mIntervalDis;
    /** Offset of the row: the centre shows position mOffset / mIntervalDis. */
    private float mOffset;
    private float mDownX;
    private float mLastX;
    private boolean mDragged;
    private final int mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHighlightColor = 0xFFFFC107;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mIntervalDis = 60 * density;
        // Movement under 8 dp from the down point counts as a tap, not a drag.
        mTouchSlop = (int) (8 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * density);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.lwvWheelView);
            mHighlightColor = array.getColor(R.styleable.lwvWheelView_lwvHighlightColor, mHighlightColor);
            array.recycle();
        }
    }

    public void setItems(List<String> items) {
        mItems = items;
        // A new list makes every item selectable again and keeps the old index if it still fits.
        // An empty list gives a limit of -1 and an index of 0.
        mMaxSelectableIndex = items.size() - 1;
        mSelectedIndex = Math.max(0, Math.min(mSelectedIndex, mMaxSelectableIndex));
        mOffset = mSelectedIndex * mIntervalDis;
        invalidate();
    }

    public void selectIndex(int index) {
        mSelectedIndex = clamp(index);
        mOffset = mSelectedIndex * mIntervalDis;
        invalidate();
    }

    public void setMaxSelectableIndex(int index) {
        // The limit cannot go past the last item. Re-selecting pulls the current selection back
        // inside the new limit without notifying the listener; for example, index 7 with limit 4
        // becomes 4.
        mMaxSelectableIndex = Math.min(index, mItems.size() - 1);
        selectIndex(mSelectedIndex);
    }

    public void setAdditionCenterMark(String mark) {
        mAdditionCenterMark = mark;
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        mOnWheelItemSelectedListener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Dims a disabled wheel, and onTouchEvent ignores touches while it is disabled.
        setAlpha(enabled ? 1f : 0.4f);
    }

    private int clamp(int index) {
        return Math.max(0, Math.min(index, mMaxSelectableIndex));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to a 48 dp height unless the parent fixes one; the width takes what the parent
        // offers.
        int height = resolveSize((int) (48 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mItems.isEmpty()) {
            // Returning false on the down event means no further events of that gesture arrive
            // here.
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = x;
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragged || Math.abs(x - mDownX) > mTouchSlop) {
                    mDragged = true;
                    // Moving the finger left increases the offset, which brings higher indexes to
                    // the centre. The offset is clamped to 0 .. mMaxSelectableIndex × interval.
                    mOffset = Math.max(0, Math.min(mOffset + mLastX - x, mMaxSelectableIndex * mIntervalDis));
                    mLastX = x;
                    // The label nearest the centre. For example, an offset of 100 px with a 60 px
                    // interval gives round(1.67) = 2.
                    int centre = Math.round(mOffset / mIntervalDis);
                    if (centre != mSelectedIndex) {
                        mSelectedIndex = centre;
                        if (mOnWheelItemSelectedListener != null) {
                            mOnWheelItemSelectedListener.onWheelItemChanged(this, centre);
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap turns the finger's distance from the centre into labels. With offset 0,
                // width 300 and a tap at x 270, this gives round((0 + 270 - 150) / 60) = 2.
                // selectIndex clamps taps that fall out of range.
                int index = mDragged ? Math.round(mOffset / mIntervalDis)
                        : Math.round((mOffset + x - getWidth() / 2f) / mIntervalDis);
                selectIndex(index);
                if (mOnWheelItemSelectedListener != null) {
                    mOnWheelItemSelectedListener.onWheelItemSelected(this, mSelectedIndex, mItems);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps to the nearest label but reports nothing.
                selectIndex(Math.round(mOffset / mIntervalDis));
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centreX = getWidth() / 2f;
        // A baseline that centres the text vertically. Because ascent is negative, subtracting the
        // mean of descent and ascent moves the baseline down by about half the text height.
        float baseline = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mItems.size(); i++) {
            float x = centreX + i * mIntervalDis - mOffset;
            // Skips labels that lie more than one interval beyond either edge.
            if (x < -mIntervalDis || x > getWidth() + mIntervalDis) {
                continue;
            }
            String label = mItems.get(i);
            if (i == mSelectedIndex) {
                mPaint.setColor(mHighlightColor);
                label = label + mAdditionCenterMark;
            } else {
                mPaint.setColor(i > mMaxSelectableIndex ? Color.GRAY : Color.WHITE);
            }
            canvas.drawText(label, x, baseline, mPaint);
        }
        mPaint.setColor(mHighlightColor);
        // A 4 px tick at the bottom centre marks the selection point.
        canvas.drawLine(centreX, getHeight() - 4, centreX, getHeight(), mPaint);
    }

    public interface OnWheelItemSelectedListener {
        /**
         * Called during a drag each time the centre passes a new label, before any snapping.
         */
        void onWheelItemChanged(WheelView wheelView, int position);

        /**
         * Called on every release, even when the index did not change. values is the wheel's own
         * item list.
         */
        void onWheelItemSelected(WheelView wheelView, int position, List<String> values);
    }
}
