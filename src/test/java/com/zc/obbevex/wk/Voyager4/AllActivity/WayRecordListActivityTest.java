/*
 * Exercises the flight-record list in Robolectric with a local geocode server whose AMap and
 * Google URLs are published as system properties. Records are stored with a take-off point, and
 * the list is then opened. Records whose place is "N/A" or empty get a name from the geocoder,
 * which is written back to the database, while a record that already has a name keeps it. The
 * tests also check that a tap opens the replay screen and that swiping a row open reveals a delete
 * button which removes the record. waitFor, store and locationOf are package-visible and reused by
 * the replay test.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.MyDbTools;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.GeocodeServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WayRecordListActivityTest {
    private GeocodeServer server;

    @Before
    public void startGeocoder() throws Exception {
        server = GeocodeServer.start(0);
        System.setProperty("obbevex.geocode.amap", server.url(GeocodeServer.AMAP_PATH));
        System.setProperty("obbevex.geocode.google", server.url(GeocodeServer.GOOGLE_PATH));
    }

    @After
    public void stopGeocoder() {
        // The properties and the country flag are cleared so nothing set in one test carries into
        // the next.
        server.stop();
        System.clearProperty("obbevex.geocode.amap");
        System.clearProperty("obbevex.geocode.google");
        // Tests set 1 to expect AMap-style names and 0 to expect Google-style ones.
        MyApplication.isUserOutofChina = -1;
    }

    /**
     * Polls for up to 10 s of wall-clock time, idling the main looper before each check so posted
     * UI work runs, and sleeping 20 ms between checks. An exception thrown by the condition
     * propagates at once.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** A record as the flight screen stores it: take-off point in the aircraft's whole-number form. */
    static FlyRecord store(String device, double lat, double lng, String location) {
        FlyRecord record = new FlyRecord(device);
        record.flyLatitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lat);
        record.flyLongitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(lng);
        record.flyLocation = location;
        record.flyDuration = "00:03:20";
        // Storage has to succeed, because tests look records up later by the id this sets.
        assertTrue(MyDbTools.storeFlyRecord(record));
        return record;
    }

    /**
     * Linear scan over every stored record; returns null when the id is not found.
     */
    static String locationOf(int id) {
        for (FlyRecord record : MyDbTools.queryAllFlyRecord()) {
            if (record.id == id) {
                return record.flyLocation;
            }
        }
        return null;
    }

    /**
     * Waits for the adapter and at least one laid-out row, so it times out if no records are
     * stored.
     */
    private static RecyclerView openList() throws Exception {
        WayRecordListActivity activity = Robolectric.buildActivity(WayRecordListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.remove_recyclerview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getChildCount() > 0;
            }
        });
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; x and y are relative to the list.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static void swipeLeft(RecyclerView list, View row, float fromX, float toX) {
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, fromX, y);
        // A 20 px move comes before the jump to toX, so the list receives two moves before the
        // release.
        touch(list, MotionEvent.ACTION_MOVE, fromX - 20, y);
        touch(list, MotionEvent.ACTION_MOVE, toX, y);
        touch(list, MotionEvent.ACTION_UP, toX, y);
    }

    private static void tap(RecyclerView list, View row, float x) {
        float y = row.getTop() + row.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // A tap is a down and an up at the same point with no move in between.
        touch(list, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void listsTheRecords_andNamesThoseWithoutAPlaceThroughAMapInChina() throws Exception {
        MyApplication.isUserOutofChina = 1;
        // Five records: one keeps its name, one starts as "N/A", and three start empty, including
        // one with latitude 95, which is out of range.
        FlyRecord named = store("VITUS320-WIFI", 22.5431, 113.9344, "Old place");
        final FlyRecord nanshan = store("VITUS320-WIFI", 22.5440, 113.9350, "N/A");
        final FlyRecord beijing = store("V4", 39.9090, 116.3970, "");
        final FlyRecord sea = store("V4", 10.0, 150.0, "");
        final FlyRecord invalid = store("V4", 95.0, 150.0, "");

        RecyclerView list = openList();
        // All five records are listed; the first stored one is shown first with its device, date,
        // place and duration.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("VITUS320-WIFI", text(first, R.id.item_device));
        assertEquals(named.flyDate, text(first, R.id.item_date));
        assertEquals("Old place", text(first, R.id.item_where));
        assertEquals("00:03:20", text(first, R.id.item_time));

        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lookups run in the background and are written to the database; the sea
                // point, which has no components, is stored as "N/A".
                return "深圳市 南山区 粤海街道".equals(locationOf(nanshan.id))
                        && "东城区 东华门街道".equals(locationOf(beijing.id)) // a municipality's city comes as []
                        && "N/A".equals(locationOf(sea.id)); // nothing near: every component []
            }
        });
        assertEquals("Old place", locationOf(named.id));
        assertEquals("", locationOf(invalid.id)); // status "0" answers are not stored

        // A fresh list shows the name that was stored for the second record.
        list = openList();
        assertEquals("深圳市 南山区 粤海街道", text(list.getChildAt(1), R.id.item_where));
    }

    @Test
    public void namesRecordsThroughGoogleOutsideChina() throws Exception {
        MyApplication.isUserOutofChina = 0;
        // London starts as "N/A" and Tokyo as empty; both get Google names.
        final FlyRecord london = store("VITUS320-WIFI", 51.5010, -0.1240, "N/A");
        final FlyRecord tokyo = store("VITUS320-WIFI", 35.6590, 139.7450, "");
        FlyRecord sea = store("VITUS320-WIFI", 10.0, 150.0, "N/A");

        openList();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Westminster, London, UK".equals(locationOf(london.id))
                        && "Minato City, Tokyo, Japan".equals(locationOf(tokyo.id));
            }
        });
        assertEquals("N/A", locationOf(sea.id)); // ZERO_RESULTS leaves it as it was
    }

    @Test
    public void tappingARowOpensThatRecordsReplay() throws Exception {
        store("VITUS320-WIFI", 22.5431, 113.9344, "Old place");
        FlyRecord second = store("V4", 22.5431, 113.9344, "Old place");
        RecyclerView list = openList();

        // A tap at x = 100 on the second row must open that row's record.
        tap(list, list.getChildAt(1), 100);

        // The start request is read from the application's shadow and carries the second record's
        // id.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ShowFlyRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(second.id, started.getIntExtra("recordId", -1));
    }

    @Test
    public void swipingARowOpenShowsDelete_andItsDeleteRemovesTheRecord() throws Exception {
        store("VITUS320-WIFI", 22.5431, 113.9344, "Old place");
        FlyRecord second = store("V4", 22.5431, 113.9344, "Old place");
        RecyclerView list = openList();
        View row = list.getChildAt(0);
        View content = row.findViewById(R.id.item_layout);
        // The delete button's width is measured after layout; the swipe distances below are based
        // on it.
        int deleteWidth = row.findViewById(R.id.item_delete).getWidth();
        assertTrue(deleteWidth > 0);

        // a short swipe springs back
        swipeLeft(list, row, 200, 200 - deleteWidth / 3f);
        assertEquals(0, content.getScrollX());

        // past half the button: the row stays open on it; a tap beside it only closes the row
        swipeLeft(list, row, 200, 60);
        assertEquals(deleteWidth, content.getScrollX());
        // A tap at x = 50, beside the button, only closes the row; both records remain.
        tap(list, row, 50);
        assertEquals(0, content.getScrollX());
        assertEquals(2, MyDbTools.queryAllFlyRecord().size());

        swipeLeft(list, row, 200, 60);
        // A tap at the button's centre, half its width in from the row's right edge, deletes.
        // Idling lets the removal finish before the database and the adapter are checked.
        tap(list, row, row.getRight() - deleteWidth / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        List<FlyRecord> left = MyDbTools.queryAllFlyRecord();
        assertEquals(1, left.size());
        assertEquals(second.id, left.get(0).id);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
