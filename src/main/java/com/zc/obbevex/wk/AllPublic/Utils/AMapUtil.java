/*
 * Treats null and whitespace-only strings alike as empty, via trim.
 */
package com.zc.obbevex.wk.AllPublic.Utils;

public class AMapUtil {
    public static boolean IsEmptyOrNullString(String s) {
        return (s == null) || (s.trim().length() == 0);
    }
}
