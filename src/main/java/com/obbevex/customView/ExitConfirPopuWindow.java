/*
 * Shows a full-screen transparent popup that asks the user to confirm leaving. The close button
 * just dismisses it, while the slide bar's callback dismisses it and finishes the hosting
 * Activity. initView wires the bar to iunlockCallBack, which is already set because field
 * initializers run before the constructor body.
 */
package com.obbevex.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obbevex.IcallBack.IunlockCallBack;
import com.zc.obbevex.wk.R;

public class ExitConfirPopuWindow extends PopupWindow implements View.OnClickListener {
    private View popuwindowRoot;
    private Context mCtx;
    private ImageButton close_exit;
    private SeekBarForunlock seekBarForunlockExit;

    public ExitConfirPopuWindow(Context context) {
        super(context);
        mCtx = context;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuwindowRoot = inflater.inflate(R.layout.exitpopulay, null);
        close_exit = (ImageButton) popuwindowRoot.findViewById(R.id.close_exit);
        close_exit.setOnClickListener(this);
        seekBarForunlockExit = (SeekBarForunlock) popuwindowRoot.findViewById(R.id.seekBarForunlockExit);
        seekBarForunlockExit.setIunlockCallBack(iunlockCallBack);
        seekBarForunlockExit.setmUnlockPercent(0.9f);
    }

    /**
     * Ignores state and msgStr. mCtx must be an Activity, or the cast throws ClassCastException
     * after the popup has already been dismissed.
     */
    private IunlockCallBack iunlockCallBack = new IunlockCallBack() {
        @Override
        public void onUnlockMsg(int state, String msgStr) {
            ExitConfirPopuWindow.this.dismiss();
            ((Activity) mCtx).finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_exit:
                this.dismiss();
                break;
        }
    }
}
