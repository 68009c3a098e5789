/*
 * Tests the singleton camera-slot store. Setting an SSID and then a slot name saves a row that
 * pairs them, a second SSID for the same slot replaces the first, and a null SSID saves nothing.
 * setUp creates the table on the test application and tearDown closes the database.
 */
package com.zc.obbevex.wk.Aibao280.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A connection saves its slot, as the flight screen's connectCam and onStart use them. */
@RunWith(RobolectricTestRunner.class)
public class CameraSlotSQLiteTest {

    private final CameraSlotSQLite slots = CameraSlotSQLite.getInstance();

    @Before
    public void setUp() {
        slots.creatTable(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        slots.closeDB();
    }

    /**
     * Reads the cname column of the first row, failing if there is none, and closes the cursor
     * either way.
     */
    private static String cname(Cursor cursor) {
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getString(cursor.getColumnIndex("cname"));
        } finally {
            cursor.close();
        }
    }

    private static int count(Cursor cursor) {
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    @Test
    public void aConnectionSavesItsSlotAndAClearedOneSavesNothing() {
        // An SSID holding a quote, a semicolon and SQL words must come back unchanged, and the
        // table must still answer the queries that follow.
        slots.setCurrentCamSsid("Obbevex-280'; DROP TABLE camslot; --");
        // The row is written when the slot name is set, using the SSID set before it.
        slots.setCurrentSlotName("slot2");
        assertEquals("Obbevex-280'; DROP TABLE camslot; --", cname(slots.query("slot2")));
        assertEquals(0, count(slots.query("slot1")));
        assertEquals(1, count(slots.queryCamName("Obbevex-280'; DROP TABLE camslot; --")));

        slots.setCurrentCamSsid("Obbevex-B");
        slots.setCurrentSlotName("slot2");
        // Same slot with a new SSID: the query now returns the new name.
        assertEquals("Obbevex-B", cname(slots.query("slot2")));

        slots.setCurrentCamSsid(null);
        // Both values cleared, so setting slot3 below has no SSID to save with it.
        slots.setCurrentSlotName(null);
        slots.setCurrentSlotName("slot3");
        assertEquals(0, count(slots.query("slot3")));
    }
}
