/*
 * A single-button modal popup that shows the title and message given to the constructor; its
 * confirm button dismisses it.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

/**
 * 1个按钮的弹出模态框
 */
public class IOSAlert1btnPopuWindow extends PopupWindow implements View.OnClickListener {

    private View popuwindowRoot;
    private Context mCtx;
    String title = "";
    String msg = "";

    public IOSAlert1btnPopuWindow(final Context context, String title, String msg) {
        super(context);

        // The title and message must be stored before initView, which reads them to fill the text
        // views.
        this.mCtx = context;
        this.title = title;
        this.msg = msg;
        initView();

        this.setContentView(popuwindowRoot);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches do not dismiss the window, and within this class only the confirm button
        // calls dismiss(). The transparent background leaves the look to the inflated layout.
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    //初始化
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) mCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated with a null parent, so the root's layout_ attributes are not
        // applied; the WRAP_CONTENT sizes set in the constructor size the window.
        popuwindowRoot = inflater.inflate(R.layout.iosalertview1btn_lay, null);


        popuwindowRoot.findViewById(R.id.confirm1_btn).setOnClickListener(this);

        TextView iosBtnTitle = (TextView) popuwindowRoot.findViewById(R.id.iosBtnTitle);
        TextView iosBtnmessage = (TextView) popuwindowRoot.findViewById(R.id.iosBtnmessage);
        iosBtnTitle.setText(title);
        iosBtnmessage.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm1_btn:

                dismiss();
                break;

            default:
                break;
        }
    }

}
