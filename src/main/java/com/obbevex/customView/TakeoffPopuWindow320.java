/*
 * Pops up a wrap-content window with a vertical slide-to-unlock control for takeoff and a close
 * button. The vertical callback is stored before initView, which passes it and a 0.8 threshold to
 * the SeekBarVerticalForunlock in the layout. An upward release past that line makes the control
 * call onUnlockMsg with UNLOCKSTATE. The close button dismisses without notifying the callback.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zc.obbevex.wk.R;

public class TakeoffPopuWindow320 extends PopupWindow implements View.OnClickListener {
    private Context mCtx;
    private View popuwindowRoot;
    private SeekBarVerticalForunlock seekBarVerticalForunlock;
    private SeekBarVerticalForunlock.IunlockVerticalCallBack iunlockCallBack;

    public TakeoffPopuWindow320(Context ctx, SeekBarVerticalForunlock.IunlockVerticalCallBack
            iunlockCallBack) {
        super(ctx);
        this.mCtx = ctx;
        this.iunlockCallBack = iunlockCallBack;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no parent, attachToRoot has no effect and the root's XML layout params are not
        // applied; the popup's WRAP_CONTENT size governs instead.
        popuwindowRoot = inflater.inflate(
                R.layout.takeoff320, null,false);

        popuwindowRoot.findViewById(R.id.close_take_off).setOnClickListener(this);

        seekBarVerticalForunlock = (SeekBarVerticalForunlock) popuwindowRoot.findViewById(R.id.seekBarVerticalForunlock);
        seekBarVerticalForunlock.setIunlockCallBack(iunlockCallBack);
        // 0.8 equals the control's default, so the handle's centre must rise past 80% of the
        // height from the bottom to unlock.
        seekBarVerticalForunlock.setmUnlockPercent(0.8f);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_take_off:
                dismiss();
                break;
        }
    }

}
