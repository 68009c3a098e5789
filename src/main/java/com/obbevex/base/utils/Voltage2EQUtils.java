/*
 * Converts a single-cell voltage reading into a percentage string by piecewise linear
 * interpolation over fixed breakpoints.
 */
package com.obbevex.base.utils;

import java.text.DecimalFormat;

public class Voltage2EQUtils {

    /**
     * 由单节电池电压获取电量
     */
    public static String getRcEq(double onecellVoltage){
        // The scaled value is compared against descending thresholds. Each divisor is the gap to
        // the next higher threshold, so the segments join without jumps. Example: 790 gives 3.95,
        // which falls in the 3.93 band: 0.02/0.07*10+80 ≈ 82.86.
        double voltageInLSB = onecellVoltage / 200;
        double mProgress = 0;
        if (voltageInLSB > 4) {
            mProgress = (voltageInLSB - 4) / 0.08000000000000007 * 10 + 90;
        } else if (voltageInLSB > 3.93) {
            mProgress = (voltageInLSB - 3.93) / 0.06999999999999984 * 10 + 80;
        } else if (voltageInLSB > 3.87) {
            mProgress = (voltageInLSB - 3.87) / 0.06000000000000005 * 10 + 70;
        } else if (voltageInLSB > 3.82) {
            mProgress = (voltageInLSB - 3.82) / 0.050000000000000266 * 10 + 60;
        } else if (voltageInLSB > 3.79) {
            mProgress = (voltageInLSB - 3.79) / 0.029999999999999805 * 10 + 50;
        } else if (voltageInLSB > 3.77) {
            mProgress = (voltageInLSB - 3.77) / 0.020000000000000018 * 10 + 40;
        } else if (voltageInLSB > 3.73) {
            mProgress = (voltageInLSB - 3.73) / 0.040000000000000036 * 10 + 30;
        } else if (voltageInLSB > 3.7) {
            mProgress = (voltageInLSB - 3.7) / 0.029999999999999805 * 10 + 20;
        } else if (voltageInLSB > 3.68) {
            mProgress = (voltageInLSB - 3.68) / 0.020000000000000018 * 5 + 15;
        } else if (voltageInLSB > 3.6) {
            mProgress = (voltageInLSB - 3.6) / 0.08000000000000007 * 5 + 10;
        } else if (voltageInLSB > 3.5) {
            mProgress = (voltageInLSB - 3.5) / 0.10000000000000009 * 5 + 5;
        } else if (voltageInLSB > 3.3) {
            mProgress = (voltageInLSB - 3.3) / 0.20000000000000018 * 5 + 0;
        }

        DecimalFormat deformat2 = new DecimalFormat("#%");
        // Values at or below 3.3 (input 660) stay 0. Values above 4.08 (input 816) exceed 100, are
        // capped to 1 and show as "100%". The "#%" pattern multiplies by 100 and rounds, so 0.8286
        // formats as "83%".
        mProgress = mProgress / 100;
        if (mProgress >= 1) {
            mProgress = 1;
        }
        String progressStr = deformat2.format(mProgress);

        return MyStringUtils.partDou2Point(progressStr);
    }


}
