/*
 * Builds a non-cancelable loading dialog from the ios_loading_dialog layout. Only the dialog_view
 * LinearLayout is used as content, sized to wrap its content. Each call creates a new Dialog and
 * also stores it in the static loadingDialog field, replacing the previous one.
 */
package com.obbevex.base.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zc.obbevex.wk.R;

public class IOSDialogUtils {
    public static Dialog loadingDialog;

    public static Dialog getLoadingDialogInstance(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View viewRoot = inflater.inflate(R.layout.ios_loading_dialog, null);
        LinearLayout inside_view = (LinearLayout) viewRoot.findViewById(R.id.dialog_view);
        loadingDialog = new Dialog(context, R.style.iosloading_dialog);
        // Back presses and outside touches cannot dismiss it, so callers must dismiss it
        // themselves.
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(inside_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return loadingDialog;
    }

}
