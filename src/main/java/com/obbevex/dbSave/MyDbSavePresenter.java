/*
 * Owns the background store thread. Start builds a new DbStoreRunnable and thread, and update
 * forwards the latest record, state and duration to it. Stop only flags the loop, which ends after
 * its current tick.
 */
package com.obbevex.dbSave;

public class MyDbSavePresenter {
    private Thread myDbStoreThread;
    private DbStoreRunnable dbStoreRunnable;

    public boolean threadIsStarted = false;

    private void initRunable() {
        dbStoreRunnable = new DbStoreRunnable();
        myDbStoreThread = new Thread(dbStoreRunnable);

    }

    public void starStoreFlyRecordAndState() {
        initRunable();
        myDbStoreThread.start();
        threadIsStarted = true;
    }


    public void stopStoreFlyRecordAndState() {
        if(dbStoreRunnable!=null)
        dbStoreRunnable.stopStoreFlyState();
        threadIsStarted = false;
    }



    /**
     * Needs a prior start call, since dbStoreRunnable is only created there.
     */
    public void updateFlyRecordAndState(FlyRecord flyRecord, FlyStateInfo flyStateInfo,String flyDuration) {

        dbStoreRunnable.updateFlyRecord(flyRecord);
        dbStoreRunnable.updateFlyState(flyStateInfo);
        dbStoreRunnable.updateFlyRecorFlyDurationById(flyDuration);
    }

}
