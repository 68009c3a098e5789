/*
 * Shows a wrap-content transparent popup with two version strings, one in fcVersion and one in
 * gimbalVersion, and closes from its exit view. The setters write straight into the TextViews
 * found in initView, so they can be called at any time after construction, including while the
 * popup is showing.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zc.obbevex.wk.R;

public class FlyRecordShowPopuWindow extends PopupWindow implements View.OnClickListener {
    private View popuwindowRoot;
    private Context mCtx;
    private TextView fcVersion, gimbalVersion;

    public FlyRecordShowPopuWindow(Context context) {
        super(context);
        mCtx = context;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches are delivered to this popup, and with the background drawable set below,
        // PopupWindow dismisses it on such a touch.
        this.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuwindowRoot = inflater.inflate(R.layout.flyrecodrdshowpopulay, null);
        // The exit view is not kept in a field; onClick matches its id instead.
        popuwindowRoot.findViewById(R.id.flyRecordExit).setOnClickListener(this);
        fcVersion = (TextView) popuwindowRoot.findViewById(R.id.fcVersion);
        gimbalVersion = (TextView) popuwindowRoot.findViewById(R.id.gimbalVersion);
    }

    public void setFcVersionInfo(String version) {
        fcVersion.setText(version);
    }

    public void setGimBalVersionInfo(String version) {
        gimbalVersion.setText(version);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flyRecordExit:
                this.dismiss();
                break;
        }
    }
}
