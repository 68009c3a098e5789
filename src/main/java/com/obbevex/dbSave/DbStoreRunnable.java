/*
 * Runs on a worker thread that, every 200 ms, first saves the latest flight record once, then
 * keeps inserting copies of the latest flight state linked to that record's id and rewriting the
 * record's flight duration. Other threads feed it through the update setters, which only swap
 * references that are read on the next tick.
 */
package com.obbevex.dbSave;

import android.os.SystemClock;

import com.obbevex.base.utils.MyLogUtils;

/**
 * Description: 数据库 存储 的异步 便利
 */
public class DbStoreRunnable implements Runnable {

    /**
     * Cleared after the first successful record save, so the record row is inserted once; while
     * saves fail, the save is retried every tick.
     */
    private boolean isContinueStoreFlyRecord = true;
    private volatile boolean isContinueStoreFlyState = true;
    private volatile FlyRecord flyRecord;
    private volatile FlyStateInfo flyStateInfo;
    private volatile String flyDuration;
    /**
     * Stays 0 until a record save succeeds, and this holds back every state row.
     */
    private int currentFlyRecordId = 0;


    public void stopStoreFlyState() {
        isContinueStoreFlyState = false;
    }


    public void updateFlyRecord(FlyRecord flyRecord) {
        this.flyRecord = flyRecord;
    }

    public void updateFlyState(FlyStateInfo flyStateInfo) {
        this.flyStateInfo = flyStateInfo;
    }

    public void updateFlyRecorFlyDurationById(String flyDuration) {
        this.flyDuration = flyDuration;
    }


    @Override
    public void run() {
        while (isContinueStoreFlyState) {
            SystemClock.sleep(200);
            if (isContinueStoreFlyRecord && flyRecord != null) {
                boolean storeFlyRecordResult = MyDbTools.storeFlyRecord(flyRecord);
                isContinueStoreFlyRecord = !storeFlyRecordResult;
                if (storeFlyRecordResult) {
                    currentFlyRecordId = flyRecord.getId();
                }
            }

            if (flyStateInfo != null && currentFlyRecordId > 0) {
                flyStateInfo.setRecode_id(currentFlyRecordId);
                try {
                    // A fresh copy is saved each tick, so every tick adds a separate state row
                    // even when the values have not changed.
                    FlyStateInfo bean = flyStateInfo.clone();
                    MyDbTools.storeStationToRecord(bean);
                    MyLogUtils.mLog_iNormal("飞行器状态=== 执行保存" + bean.getId());
                    MyDbTools.updateFlyRecorFlyDurationById(currentFlyRecordId, flyDuration);
                } catch (Exception e) {
                    MyLogUtils.mLog_iNormal("数据库保存异常=" + e.getMessage());
                }
            }


        }
    }
}
