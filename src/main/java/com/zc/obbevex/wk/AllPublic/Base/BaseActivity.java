/*
 * On creation it stores the activity as mContext, lets xUtils inject the annotated layout and
 * views, and only then calls the subclass's init, so init can use the injected views. The
 * iOS-style loading dialog is built once and reused on later calls, while the spots dialog is
 * rebuilt for every message once the previous one is dismissed.
 */
package com.zc.obbevex.wk.AllPublic.Base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.obbevex.base.utils.IOSDialogUtils;

import org.xutils.x;

import dmax.dialog.SpotsDialog;

/**
 * Base of the app's screens: xUtils injects the layout and views, then the screen's {@link #init}
 * runs. Holds the short toast and the two loading dialogs that the screens show.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    private Dialog iosLoadingDialog;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Injection has to come before init; otherwise any view fields that init reads would not
        // be set yet.
        x.view().inject(this);
        init(savedInstanceState);
    }

    protected abstract void init(Bundle savedInstanceState);

    public void SToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showIosLoading() {
        if (iosLoadingDialog == null) {
            iosLoadingDialog = IOSDialogUtils.getLoadingDialogInstance(this);
        }
        iosLoadingDialog.show();
    }

    public void disMissIosLoading() {
        if (iosLoadingDialog != null && iosLoadingDialog.isShowing()) {
            iosLoadingDialog.dismiss();
        }
    }

    public void showLoadingDialog(String msg) {
        // Dismissing first means a spots dialog still on screen is closed before the field is
        // replaced by the new one.
        dismissLoadingDialog();
        loadingDialog = new SpotsDialog(this, msg);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
