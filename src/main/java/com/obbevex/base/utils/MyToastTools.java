/*
 * Shows short toast messages. Plain info uses the platform Toast, while success, warning and error
 * use StyleableToast with fixed text and background colours. Like any toast, they need a thread
 * with a Looper, normally the main thread.
 */
package com.obbevex.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.Toast;

import com.muddzdev.styleabletoastlibrary.StyleableToast;

public class MyToastTools {
    /**
     * 普通提示消息
     */
    public static void toastInfo(Context mCtx,String msgInfo){
        Toast.makeText(mCtx,msgInfo,Toast.LENGTH_SHORT).show();
    }

    /**
     * 成功提示消息
     */
    public static void toastSuccess(Context mCtx,String msgSuccess){
        new StyleableToast.Builder(mCtx)
                .text(msgSuccess)
                .textColor(Color.WHITE)
                .backgroundColor(Color.BLUE)
                .build()
                .show();
    }

    /**
     * 警告提示消息
     */
    public static void toastWarning(Context mCtx,String msgWarning){
        new StyleableToast.Builder(mCtx)
                .text(msgWarning)
                .textColor(Color.BLACK)
                .backgroundColor(Color.parseColor("#ffe25a"))
                .build()
                .show();
    }

    /**
     * 错误提示消息
     */
    public static void toastError(Context mCtx,String msgError){
        new StyleableToast.Builder(mCtx)
                .text(msgError)
                .textColor(Color.WHITE)
                .backgroundColor(Color.parseColor("#ff5a5f"))
                .build()
                .show();
    }

}
