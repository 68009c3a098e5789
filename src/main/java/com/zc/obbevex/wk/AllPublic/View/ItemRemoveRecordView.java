package com.zc.obbevex.wk.AllPublic.View;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zc.obbevex.wk.AllPublic.CallBack.OnItemClickListener;
import com.zc.obbevex.wk.AllPublic.Holder.RecordListViewHolder;

/**
 * The record list with swipe to delete: dragging a row to the left slides it open on its delete
 * button (it stays open past half the button's width, else closes); a tap on that button deletes
 * the row, a tap elsewhere closes it, and a tap on a closed row opens its record.
 */
public class ItemRemoveRecordView extends RecyclerView {
    private final int touchSlop;
    private OnItemClickListener mListener;
    private RecordListViewHolder touched;
    private RecordListViewHolder opened;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public ItemRemoveRecordView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecordView(Context context, AttributeSet attrs) {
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
                View child = findChildViewUnder(x, y);
                touched = child == null ? null : (RecordListViewHolder) getChildViewHolder(child);
                if (opened != null && opened != touched) {
                    close(opened);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && (dragging || Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY))) {
                    dragging = true;
                    int scroll = (int) (touched.layout.getScrollX() + lastX - x);
                    touched.layout.scrollTo(Math.max(0, Math.min(touched.delete.getWidth(), scroll)), 0);
                    lastX = x;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touched != null && dragging) {
                    if (touched.layout.getScrollX() >= touched.delete.getWidth() / 2) {
                        touched.layout.scrollTo(touched.delete.getWidth(), 0);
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

    private void tap(RecordListViewHolder holder, float x) {
        int position = holder.getAdapterPosition();
        String tag = (String) holder.itemView.getTag();
        if (holder == opened) {
            // the open row shows its delete button at its right end
            boolean onDelete = x >= holder.itemView.getRight() - holder.delete.getWidth();
            close(holder);
            if (onDelete && mListener != null && position != NO_POSITION) {
                mListener.onDeleteClick(position, tag);
            }
        } else if (mListener != null && position != NO_POSITION) {
            mListener.onItemClick(holder.itemView, position, tag);
        }
    }

    private void close(RecordListViewHolder holder) {
        holder.layout.scrollTo(0, 0);
        if (opened == holder) {
            opened = null;
        }
    }
}
