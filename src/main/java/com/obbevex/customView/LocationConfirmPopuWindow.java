/*
 * A two-button popup that writes the user's location choice into the static
 * MyApplication.isUserOutofChina flag. It then restores the host activity window to full opacity
 * and dismisses itself.
 */
package com.obbevex.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;

/**
 * 地址选择
 *
 */
public class LocationConfirmPopuWindow extends PopupWindow implements View.OnClickListener {

	private View popuwindowRoot;
	private Context mCtx;
	

    public LocationConfirmPopuWindow(final Context context) {
        super(context);

        this.mCtx = context;
        initView();
        
        this.setContentView(popuwindowRoot);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not dismiss the window, so the user must press one of the two
        // buttons.
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
    //初始化
  	public void initView() {
  		LayoutInflater inflater = (LayoutInflater) mCtx
  				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		popuwindowRoot = inflater.inflate(R.layout.ioslocationconform_lay, null);
  		popuwindowRoot.findViewById(R.id.inChina_btn).setOnClickListener(this);
  		popuwindowRoot.findViewById(R.id.outofChina_btn).setOnClickListener(this);
  	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inChina_btn:
			
			// The in-China button stores 1 and the out-of-China button stores 0. Both buttons also
			// restore the window before dismissing.
			MyApplication.isUserOutofChina = 1;
			resetActivity();
			dismiss();
			break;

		case R.id.outofChina_btn://国外
			resetActivity();
			MyApplication.isUserOutofChina = 0;
			dismiss();
			break;

		default:
			break;
		}
	}
	
	// 恢复窗口透明度
	private void resetActivity(){
		// mCtx is cast to Activity, so the popup must be built with an Activity context. Setting
		// alpha back to 1 makes the window fully opaque.
		WindowManager.LayoutParams params = ((Activity) mCtx).getWindow().getAttributes();
        params.alpha = 1f;
        ((Activity) mCtx).getWindow().setAttributes(params);
	}

}
