/*
 * Formats a count of seconds as hours, minutes and seconds, with at least two digits each.
 */
package com.zc.obbevex.wk.Aibao280.Tool;

import java.util.Locale;

public class ConvertTools {

    /** 3725 -> "01:02:05". */
    public static String secondsToHours(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
