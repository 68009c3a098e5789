/*
 * Starts another Activity from any Context, optionally passing extras and closing the caller.
 */
package com.zc.obbevex.wk.AllPublic.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ClassUtil {

    /**
     * Starts cls with the bundle's extras; finishCurrent also closes the calling Activity
     */
    public static void goActivity(Context context, Class<?> cls, Bundle bundle, boolean finishCurrent) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        // A non-Activity context, such as the application, is never finished, even when
        // finishCurrent is true.
        if (finishCurrent && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
