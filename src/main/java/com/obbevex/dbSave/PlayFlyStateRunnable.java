/*
 * Advances a replay index every 300 ms and reports each step to the callback until the index
 * reaches maxStep - 1. resetStepCount and the callback setter must run before the thread starts;
 * the flag starts false, so run would otherwise return at once.
 */
package com.obbevex.dbSave;

import android.os.SystemClock;

/**
 * Description: 飞行状态数据 叠加 的异步 便利
 */
public class PlayFlyStateRunnable implements Runnable {

    private volatile boolean isContinueAdd = false;
    private int currentIndex;
    private int maxStep;
    private IFlyStatePlayCallBack iFlyStatePlayCallBack;


    public void stopStepCount() {
        isContinueAdd = false;
    }

    public boolean isContinueAdd() {
        return isContinueAdd;
    }

    public void resetStepCount(int currentIndex, int maxStep) {
        this.currentIndex = currentIndex;
        this.maxStep = maxStep;
        isContinueAdd = true;
    }


    public void setiFlyStatePlayCallBack(IFlyStatePlayCallBack iFlyStatePlayCallBack) {
        this.iFlyStatePlayCallBack = iFlyStatePlayCallBack;
    }

    @Override
    public void run() {
        while (isContinueAdd) {
            SystemClock.sleep(300);
                currentIndex ++;
            // Example: resetStepCount(0, 5) reports 1, 2 and 3 as not last, then reports 4 as last
            // and stops.
            if (currentIndex <maxStep-1){
                iFlyStatePlayCallBack.onGetNextStepInfo(currentIndex, false);
            }else {
                isContinueAdd = false;
                iFlyStatePlayCallBack.onGetNextStepInfo(currentIndex, true);
            }
        }
    }
}
