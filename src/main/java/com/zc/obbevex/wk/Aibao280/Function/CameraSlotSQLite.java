/*
 * Keeps one process-wide SQLite table keyed by slot name. creatTable() must run before any query
 * or write, because db is null until then and again after closeDB(). setCurrentCamSsid() only
 * stores a name in memory, and setCurrentSlotName() then writes it into that slot's row. The two
 * calls must therefore come in that order. The Cursors that query() and queryCamName() return
 * belong to the caller to close.
 */
package com.zc.obbevex.wk.Aibao280.Function;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The three camera slots (slot1..slot3), each holding the Wi-Fi name (cname) of the camera
 * registered in it. A slot is saved when the current slot name is set after the current camera's
 * Wi-Fi name, as a successful connection does.
 */
public class CameraSlotSQLite {

    private static final String TABLE = "camslot";
    private static final CameraSlotSQLite instance = new CameraSlotSQLite();
    private SQLiteOpenHelper helper;
    private SQLiteDatabase db;
    private String currentCamSsid;

    public static CameraSlotSQLite getInstance() {
        return instance;
    }

    public void creatTable(Context context) {
        // The application context keeps the helper from holding on to an activity.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "camslot.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The imagebuffer column is never written by this class.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                        + " (slotname TEXT PRIMARY KEY, cname TEXT, imagebuffer BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        db = helper.getWritableDatabase();
    }

    public Cursor query(String slotName) {
        return db.query(TABLE, null, "slotname = ?", new String[]{slotName}, null, null, null);
    }

    public Cursor queryCamName(String cameraName) {
        return db.query(TABLE, null, "cname = ?", new String[]{cameraName}, null, null, null);
    }

    public void setCurrentCamSsid(String ssid) {
        currentCamSsid = ssid;
    }

    public void setCurrentSlotName(String slotName) {
        // Nothing is written when either name is null, and no error is reported.
        if (slotName != null && currentCamSsid != null) {
            ContentValues values = new ContentValues();
            values.put("slotname", slotName);
            values.put("cname", currentCamSsid);
            // REPLACE deletes any row with the same slot name and inserts a new one, so that row's
            // imagebuffer becomes null. Nothing prevents the same cname from being saved in two
            // slots.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void closeDB() {
        if (helper != null) {
            helper.close();
        }
        // Cleared so a later use fails at once instead of working on a closed database.
        db = null;
    }
}
