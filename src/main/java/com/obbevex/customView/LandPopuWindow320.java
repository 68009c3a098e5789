/*
 * A popup that hosts a SeekBarForunlock slider. The IunlockCallBack given to the constructor is
 * passed to the slider, and the close button dismisses the window.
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

/**
 * 信赖者320有按钮锁的弹出对话框
 *
 */
public class LandPopuWindow320 extends PopupWindow implements View.OnClickListener {

	private Context mCtx;
	private View popuwindowRoot;
    
    private SeekBarForunlock seekBarForunlock;
    private IunlockCallBack iunlockCallBack;
	
    public LandPopuWindow320(final Context context, IunlockCallBack iunlockCallBack) {
        super(context);

        this.mCtx = context;
        // The callback must be stored before initView, which passes it to the slider.
        this.iunlockCallBack = iunlockCallBack;
        initView();
        
        this.setContentView(popuwindowRoot);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not dismiss the window; within this class only the close button calls
        // dismiss().
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
    //初始化
  	public void initView() {
  		LayoutInflater inflater = (LayoutInflater) mCtx
  				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		popuwindowRoot = inflater.inflate(R.layout.landpopuwindow320, null);
  		
  		popuwindowRoot.findViewById(R.id.close_land).setOnClickListener(this);
  		// The view is looked up by id and cast, so the layout must declare a SeekBarForunlock
  		// under that id.
  		seekBarForunlock = (SeekBarForunlock) popuwindowRoot.findViewById(R.id.seekBarForunlock);
  		seekBarForunlock.setIunlockCallBack(iunlockCallBack);
  		seekBarForunlock.setmUnlockPercent(0.9f);
  	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_land:
			dismiss();
			break;

		default:
			break;
		}
	}
}
