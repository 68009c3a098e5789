package com.obbevex.dbSave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDbSavePresenterTest {

    private static int statesOf(FlyRecord record) {
        return record.id > 0 ? MyDbTools.queryAllFlyStatesByRecodrdId(record.id).size() : 0;
    }

    /**
     * As the 320 flight screen does on each aircraft state: start once per flight, then update; stop
     * once a few states are stored, and wait for the store thread to end. Under Robolectric the
     * thread's SystemClock.sleep(200) advances the app's clock instead of waiting: returns how far the
     * clock went during the flight.
     */
    private static long fly(MyDbSavePresenter presenter, FlyRecord record, FlyStateInfo state, String duration)
            throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        if (!presenter.threadIsStarted) {
            presenter.starStoreFlyRecordAndState();
        }
        presenter.updateFlyRecordAndState(record, state, duration);
        long end = System.currentTimeMillis() + 10000;
        while (statesOf(record) < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        presenter.stopStoreFlyRecordAndState();
        int stored;
        do {
            stored = statesOf(record);
            Thread.sleep(200);
        } while (stored != statesOf(record) && System.currentTimeMillis() < end);
        return SystemClock.uptimeMillis() - start;
    }

    @Test
    public void recordsTheFlightOnceWithItsStatesEvery200msAndDuration_andASecondFlightInTheSameRun()
            throws InterruptedException {
        MyDbSavePresenter presenter = new MyDbSavePresenter();
        FlyStateInfo state = new FlyStateInfo();
        state.drone_height = 12;
        state.gimbalVersion = "G1.2";
        FlyRecord first = new FlyRecord("VITUS320-WIFI");
        long firstMillis = fly(presenter, first, state, "00:01:05");

        FlyRecord second = new FlyRecord("VITUS320-WIFI");
        state.drone_height = 30;
        long secondMillis = fly(presenter, second, state, "00:02:10");

        List<FlyRecord> records = MyDbTools.queryAllFlyRecord();
        assertEquals(2, records.size());
        assertEquals("00:01:05", records.get(0).flyDuration);
        assertEquals("00:02:10", records.get(1).flyDuration);
        assertEquals("N/A", records.get(0).flyLocation);

        List<FlyStateInfo> firstStates = MyDbTools.queryAllFlyStatesByRecodrdId(records.get(0).id);
        List<FlyStateInfo> secondStates = MyDbTools.queryAllFlyStatesByRecodrdId(records.get(1).id);
        // at most one state per 200 ms of the app's clock
        assertTrue(firstStates.size() > 1 && firstStates.size() <= firstMillis / 200);
        assertTrue(secondStates.size() > 1 && secondStates.size() <= secondMillis / 200);
        assertEquals(12, firstStates.get(0).drone_height);
        assertEquals("G1.2", firstStates.get(0).gimbalVersion);
        assertEquals(30, secondStates.get(0).drone_height);
        assertTrue(firstStates.get(0).id < firstStates.get(1).id);
    }
}
