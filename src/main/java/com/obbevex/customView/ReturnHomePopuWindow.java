/*
 * Pops up a wrap-content window holding a slide-to-unlock bar and a close button. The constructor
 * stores the callback before calling initView, because initView hands it to the SeekBarForunlock
 * in the inflated layout together with a 0.9 unlock threshold. Only after that is the inflated
 * root set as content. The close button just dismisses.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obbevex.IcallBack.IunlockCallBack;
import com.zc.obbevex.wk.R;

public class ReturnHomePopuWindow extends PopupWindow implements View.OnClickListener {
    private Context mCtx;
    private View popuwindowRoot;
    private SeekBarForunlock seekBarForunlock;
    private IunlockCallBack iunlockCallBack;

    public ReturnHomePopuWindow(Context ctx, IunlockCallBack iunlockCallBack) {
        super(ctx);
        this.mCtx = ctx;
        this.iunlockCallBack = iunlockCallBack;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Taps outside the popup are not handled as outside touches, so the popup stays until the
        // close button is used.
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

    /**
     * Reads mCtx and iunlockCallBack, so it relies on the constructor having set both first;
     * calling it again inflates a fresh root that is not shown unless setContentView is repeated.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popuwindowRoot = inflater.inflate(
                R.layout.activity_return_home, null);

        popuwindowRoot.findViewById(R.id.close_return_home).setOnClickListener(this);

        seekBarForunlock = (SeekBarForunlock) popuwindowRoot.findViewById(R.id.seekBarForunlock);
        seekBarForunlock.setIunlockCallBack(iunlockCallBack);
        seekBarForunlock.setmUnlockPercent(0.9f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_return_home:
                dismiss();
                break;
        }
    }

}
