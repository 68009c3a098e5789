/*
 * Shows a non-focusable, wrap-content popup with a black background that lists error entries from
 * a caller-supplied adapter in a single-column RecyclerView, and closes from its own button. The
 * constructor stores the adapter before initView, which inflates the layout and attaches that
 * adapter. Only then is the inflated root set as the content view, so initView must run first.
 */
package com.obbevex.customView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.obbevex.base.adapter.ErrorInfoAdapter;
import com.obbevex.cameraSetting.cBean.MarginDecoration;
import com.zc.obbevex.wk.R;

public class ErrorInfoPopuWindow extends PopupWindow implements View.OnClickListener {
    private View popuwindowRoot;
    Context mCtx;
    private RecyclerView recyclerView_errorinfo;
    private ImageButton close_errrorPopu;
    private ErrorInfoAdapter errorInfoAdapter;
    public ErrorInfoPopuWindow(Context context, ErrorInfoAdapter errorInfoAdapter) {
        super(context);
        this.mCtx = context;
        this.errorInfoAdapter = errorInfoAdapter;
        initView();
        setContentView(popuwindowRoot);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Neither focusable nor told of outside touches, so it stays up until the close button is
        // pressed or the owner calls dismiss.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(Color.BLACK);
        this.setBackgroundDrawable(dw);
    }

    public void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popuwindowRoot = inflater.inflate(R.layout.errorinforpopulay, null);
        recyclerView_errorinfo = (RecyclerView) popuwindowRoot.findViewById(R.id.recyclerView_errorinfo);
        recyclerView_errorinfo.setHasFixedSize(true);
        // A GridLayoutManager with span count 1 lays the items out as one vertical column.
        recyclerView_errorinfo.setLayoutManager(new GridLayoutManager(mCtx, 1));
        recyclerView_errorinfo.addItemDecoration(new MarginDecoration(mCtx));
        recyclerView_errorinfo.setAdapter(errorInfoAdapter);
        close_errrorPopu = (ImageButton) popuwindowRoot.findViewById(R.id.close_errrorPopu);
        close_errrorPopu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close button registers this listener; any other id falls through with no
        // action.
        switch (v.getId()) {
            case R.id.close_errrorPopu:
                this.dismiss();
                break;
        }
    }
}
