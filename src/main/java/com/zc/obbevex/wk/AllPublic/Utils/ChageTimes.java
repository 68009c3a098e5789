package com.zc.obbevex.wk.AllPublic.Utils;

import java.util.Locale;

public class ChageTimes {

    /**
     * Seconds as mm:ss, or HH:mm:ss from one hour on; 0 and negative give 00:00
     */
    public static String secToTime(int time) {
        if (time <= 0) {
            return "00:00";
        }
        int hour = time / 3600;
        int minute = time / 60 % 60;
        int second = time % 60;
        if (hour == 0) {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }
}
