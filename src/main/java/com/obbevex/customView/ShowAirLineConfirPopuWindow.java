/*
 * Pops up a full-screen window with a close icon and a horizontal unlock slider that confirms
 * showing the air line. The callback given to the constructor is stored before initView hands it,
 * with a 0.9 threshold, to the SeekBarForunlock in the inflated layout. The close icon only
 * dismisses, without notifying the callback. resetUnlock lets the caller put that slider back to
 * its start position.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obbevex.IcallBack.IunlockCallBack;
import com.zc.obbevex.wk.R;

public class ShowAirLineConfirPopuWindow extends PopupWindow implements View.OnClickListener {
    private Context mCtx;
    private View popuwindowRoot;
    private ImageButton close_showAirLine;
    private SeekBarForunlock seekBarForunlockShowAirLine;
    private IunlockCallBack iunlockCallBack;

    public ShowAirLineConfirPopuWindow(Context ctx, IunlockCallBack iunlockCallBack) {
        super(ctx);
        this.mCtx = ctx;
        this.iunlockCallBack = iunlockCallBack;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Taps outside the popup are not handled as outside touches, so closing needs the icon.
        setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0000000000);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        popuwindowRoot = inflater.inflate(
                R.layout.showairlinepopulay, null);
        close_showAirLine = (ImageButton) popuwindowRoot.findViewById(R.id.close_showAirLine);

        close_showAirLine.setOnClickListener(this);

        seekBarForunlockShowAirLine = (SeekBarForunlock) popuwindowRoot.findViewById(R.id.seekBarForunlockShowAirLine);
        seekBarForunlockShowAirLine.setIunlockCallBack(iunlockCallBack);
        seekBarForunlockShowAirLine.setmUnlockPercent(0.9f);
    }

    /**
     * Delegates to the slider's resetSeekbar; it relies on initView having run, which the
     * constructor ensures.
     */
    public void resetUnlock() {
        seekBarForunlockShowAirLine.resetSeekbar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_showAirLine:
                dismiss();
                break;
        }
    }

}
