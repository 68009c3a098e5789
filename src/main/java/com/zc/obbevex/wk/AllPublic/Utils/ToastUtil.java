package com.zc.obbevex.wk.AllPublic.Utils;

import android.content.Context;

import com.obbevex.base.utils.MyToastTools;

/**
 * The same job as MyToastTools, under the name that the flight screens use: it hands on to it.
 */
public class ToastUtil {

    public static void showShortToast(Context context, String msg) {
        MyToastTools.toastInfo(context, msg);
    }
}
