/*
 * Checks the storage write permission.
 */
package com.obbevex.base.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class MyPermisionTools {
    /**
     * 检查是否缺少SD卡写权限，缺少时返回true
     */
    public static boolean checkPermisionSD(Activity mActivity) {
        int hasPermission = ContextCompat.checkSelfPermission(mActivity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isUN_permission;
        // Inverted on purpose: true means the permission is missing, so callers request it when
        // this returns true.
        isUN_permission = ((hasPermission != PackageManager.PERMISSION_GRANTED));
        return isUN_permission;
    }
}
