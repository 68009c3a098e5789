package com.obbevex.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obbevex.IcallBack.IunlockCallBack;

/**
 * Horizontal slide-to-unlock, the twin of SeekBarVerticalForunlock (same handle, dragging and
 * reset). If the handle's centre is released right of mUnlockPercent of the width, it snaps to the
 * right end and fires UNLOCKSTATE; otherwise it settles back to the left.
 */
public class SeekBarForunlock extends SeekBarVerticalForunlock {

    private IunlockCallBack iunlockCallBack;

    public SeekBarForunlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SeekBarForunlock(Context context) {
        this(context, null);
    }

    public SeekBarForunlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setIunlockCallBack(IunlockCallBack iunlockCallBack) {
        this.iunlockCallBack = iunlockCallBack;
    }

    @Override
    protected void onHandleReleased(View releasedChild) {
        int mY = Math.max(0, Math.min(releasedChild.getTop(), getHeight() - releasedChild.getMeasuredHeight()));
        int value1 = releasedChild.getLeft() + releasedChild.getMeasuredWidth() / 2;
        int value2 = (int) (getWidth() * mUnlockPercent);
        if (value1 > value2) {
            mDragger.settleCapturedViewAt(getWidth() - releasedChild.getMeasuredWidth(), mY);
            if (iunlockCallBack != null) {
                iunlockCallBack.onUnlockMsg(IunlockCallBack.UNLOCKSTATE, "触发解锁");
            }
        } else {
            mDragger.settleCapturedViewAt(0, mY);
        }
    }
}
