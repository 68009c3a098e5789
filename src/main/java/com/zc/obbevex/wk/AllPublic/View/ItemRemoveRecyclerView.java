package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.R;

/**
 * A list with swipe to delete. Each row holds R.id.item_layout, the part that slides, with the
 * R.id.item_delete button past its right edge, and carries its key (such as a record's time) as
 * the row view's tag. Dragging a row to the left slides it open on its delete button (it stays
 * open past half the button's width, else closes); a tap on that button reports onDeleteClick, a
 * tap elsewhere closes it, and a tap on a closed row reports onItemClick.
 */
public class ItemRemoveRecyclerView extends RecyclerView {
    private final int touchSlop;
    private OnItemClickListener mListener;
    private View touched;
    private View opened;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                dragging = false;
                touched = findChildViewUnder(x, y);
                if (opened != null && opened != touched) {
                    close(opened);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && (dragging || Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY))) {
                    dragging = true;
                    View layout = touched.findViewById(R.id.item_layout);
                    int scroll = (int) (layout.getScrollX() + lastX - x);
                    layout.scrollTo(Math.max(0, Math.min(deleteWidth(touched), scroll)), 0);
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null && dragging) {
                    if (touched.findViewById(R.id.item_layout).getScrollX() >= deleteWidth(touched) / 2) {
                        touched.findViewById(R.id.item_layout).scrollTo(deleteWidth(touched), 0);
                        opened = touched;
                    } else {
                        close(touched);
                    }
                    return true;
                }
                if (touched != null && Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop) {
                    tap(touched, x);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private int deleteWidth(View row) {
        return row.findViewById(R.id.item_delete).getWidth();
    }

    private void tap(View row, float x) {
        int position = getChildAdapterPosition(row);
        String tag = (String) row.getTag();
        if (row == opened) {
            // the open row shows its delete button at its right end
            boolean onDelete = x >= row.getRight() - deleteWidth(row);
            close(row);
            if (onDelete && mListener != null && position != NO_POSITION) {
                mListener.onDeleteClick(position, tag);
            }
        } else if (mListener != null && position != NO_POSITION) {
            mListener.onItemClick(row, position, tag);
        }
    }

    private void close(View row) {
        row.findViewById(R.id.item_layout).scrollTo(0, 0);
        if (opened == row) {
            opened = null;
        }
    }
}
