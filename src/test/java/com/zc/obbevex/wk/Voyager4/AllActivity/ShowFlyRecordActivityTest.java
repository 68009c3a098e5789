/*
 * Exercises the flight-record replay screen in Robolectric using records stored in the app
 * database. storeFlight saves one record with four samples taken from SAMPLES, and derives
 * distance, speeds, yaw and time from each sample's index. open passes the record id in the intent
 * and waits either for the seek bar's maximum or, for a record without samples, for a toast.
 * assertShows checks the seek position, the texts, and the single marker and camera target at the
 * sample's position converted from WGS to GCJ, with the marker rotated by minus the yaw. The
 * polling helper comes from WayRecordListActivityTest.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import static com.zc.obbevex.wk.Voyager4.AllActivity.WayRecordListActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.dbSave.FlyRecord;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.MyDbTools;
import com.zc.obbevex.wk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShowFlyRecordActivityTest {
    // per sample: mode, gps fix, satellites, accuracy, battery, height, latitude, longitude
    private static final double[][] SAMPLES = {
            {0, 0, 3, 250, 95, 0, 22.5431, 113.9344},
            {1, 1, 9, 150, 70, 12, 22.5433, 113.9347},
            {2, 1, 12, 90, 45, 30, 22.5436, 113.9351},
            {1, 2, 7, 60, 10, 25, 22.5439, 113.9355},
    };

    /**
     * The record's id is read after storeFlyRecord returns, so storing is what assigns it; every
     * sample points back to it through recode_id.
     */
    private static int storeFlight() {
        FlyRecord record = new FlyRecord("VITUS320-WIFI");
        MyDbTools.storeFlyRecord(record);
        for (int i = 0; i < SAMPLES.length; i++) {
            double[] s = SAMPLES[i];
            FlyStateInfo state = new FlyStateInfo();
            state.recode_id = record.id;
            state.drone_flyMode = (int) s[0];
            state.gps_fix = (int) s[1];
            state.drone_satellites = (int) s[2];
            state.horizontal_positioning_accuracy = (int) s[3];
            state.batery_remain = s[4];
            state.drone_height = (int) s[5];
            // These values are derived from the index so assertShows can compute them. For sample
            // 2: distance 200, horizontal speed 5, vertical speed 2, yaw 20 and time 00:00:02.
            state.drone_distance = 100 * i;
            state.drone_horizontal_speed = 3 + i;
            state.drone_vertical_speed = i;
            state.drone_yaw = 10f * i;
            // Coordinates are stored in the aircraft's whole-number form, as a real flight stores
            // them.
            state.flyLatitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(s[6]);
            state.flyLongitude = MyCoordinateTools.convertGpsLocationFloatToFlyLocation(s[7]);
            state.drone_ConnectedInfo = "connected";
            // A single digit suffices for the four samples; an index of 10 would give 00:00:010.
            state.timeOfFight = "00:00:0" + i;
            state.fcVersion = "FC 3.1.7";
            state.gimbalVersion = "GB 1.0.2";
            MyDbTools.storeStationToRecord(state);
        }
        return record.id;
    }

    private ActivityController<ShowFlyRecordActivity> screen;

    @After
    public void tearDown() {
        // Every test calls open, so screen is always set by the time this runs.
        screen.pause().stop().destroy();
        // EventBus work queued before the screen left still runs, or EventBus posts to the main
        // thread no more
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShowFlyRecordActivity open(int recordId, final boolean loaded) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowFlyRecordActivity.class).putExtra("recordId", recordId);
        screen = Robolectric.buildActivity(ShowFlyRecordActivity.class, intent).setup();
        final ShowFlyRecordActivity activity = screen.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The maximum is the last index: with 4 samples, the wait is for a maximum of 3.
                return !loaded ? ShadowToast.getTextOfLatestToast() != null
                        : ((SeekBar) activity.findViewById(R.id.playFlystatsSeekbar)).getMax() == SAMPLES.length - 1;
            }
        });
        return activity;
    }

    private static int icon(ShowFlyRecordActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String text(ShowFlyRecordActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static LatLng drawn(int sample) {
        // The expected positions are computed from the raw degrees, and the tests compare them
        // exactly with what the map holds.
        return MyCoordinateTools.transformFromWGSToGCJ(new LatLng(SAMPLES[sample][6], SAMPLES[sample][7]));
    }

    private static void assertShows(ShowFlyRecordActivity activity, AMap map, int sample) {
        assertEquals(sample, ((SeekBar) activity.findViewById(R.id.playFlystatsSeekbar)).getProgress());
        assertEquals(String.valueOf(100 * sample), text(activity, R.id.tv_d_math));
        assertEquals(String.valueOf((int) SAMPLES[sample][5]), text(activity, R.id.tv_h_math));
        assertEquals(String.valueOf((int) SAMPLES[sample][2]), text(activity, R.id.tv_gps_text));
        assertEquals("00:00:0" + sample, text(activity, R.id.timeOfFlight));
        List<Marker> markers = map.getMapScreenMarkers();
        // Only one marker may be on the map, so stepping must move or replace it rather than add
        // more.
        assertEquals(1, markers.size());
        assertEquals(drawn(sample), markers.get(0).getPosition());
        // The marker turns against the yaw: sample 3 has a yaw of 30, so its marker angle is -30.
        assertEquals(-10f * sample, markers.get(0).getRotateAngle(), 0.001);
        assertEquals(drawn(sample), map.getCameraPosition().target);
    }

    @Test
    public void drawsTheTrack_andStepsBySeekBarPreviousAndNext_updatingIconsAndTexts() throws Exception {
        ShowFlyRecordActivity activity = open(storeFlight(), true);
        AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());
        assertFalse(map.getUiSettings().isZoomControlsEnabled());
        // All four samples are drawn as one polyline, in their stored order.
        assertEquals(1, map.getPolylines().size());
        List<LatLng> track = map.getPolylines().get(0).getPoints();
        assertEquals(SAMPLES.length, track.size());
        for (int i = 0; i < SAMPLES.length; i++) {
            assertEquals(drawn(i), track.get(i));
        }

        ((SeekBar) activity.findViewById(R.id.playFlystatsSeekbar)).setProgress(1);
        assertShows(activity, map, 1);
        // The expected icons come from sample 1: mode 1, GPS fix 1, 9 satellites, accuracy 150 and
        // battery 70.
        assertEquals(R.mipmap.ico_gps, icon(activity, R.id.image_mode_ico));
        assertEquals(activity.getString(R.string.lo_gpsmode), text(activity, R.id.tv_mode_text));
        assertEquals(R.mipmap.ico_xinhao_weixin1, icon(activity, R.id.image_gps_fix_info));
        assertEquals(R.mipmap.ico_xinhaoge_2, icon(activity, R.id.image_fly_gps));
        assertEquals(R.mipmap.ico_dianchi_l, icon(activity, R.id.image_battery_status));

        activity.findViewById(R.id.flystate_next).performClick();
        assertShows(activity, map, 2);
        // Sample 2: mode 2, 12 satellites, accuracy 90 and battery 45.
        assertEquals(R.mipmap.ico_s, icon(activity, R.id.image_mode_ico));
        assertEquals(activity.getString(R.string.lo_motionmode), text(activity, R.id.tv_mode_text));
        assertEquals(R.mipmap.ico_xinhaoge_4, icon(activity, R.id.image_fly_gps));
        assertEquals(R.mipmap.ico_dianchi_m, icon(activity, R.id.image_battery_status));

        activity.findViewById(R.id.flystate_next).performClick();
        assertShows(activity, map, 3);
        // Sample 3: GPS fix 2, 7 satellites, accuracy 60 and battery 10.
        assertEquals(R.mipmap.ico_xinhao_weixin0, icon(activity, R.id.image_gps_fix_info));
        assertEquals(R.mipmap.ico_xinhaoge_5, icon(activity, R.id.image_fly_gps));
        assertEquals(R.mipmap.ico_dianchi_s, icon(activity, R.id.image_battery_status));
        activity.findViewById(R.id.flystate_next).performClick();
        // Next at the last sample only shows a toast, and the screen stays on sample 3.
        assertEquals("已经是最后一条了", ShadowToast.getTextOfLatestToast());
        assertShows(activity, map, 3);

        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.flystate_pre).performClick();
        }
        // Three steps back from 3 reach sample 0: mode 0, 3 satellites, accuracy 250 and battery
        // 95.
        assertShows(activity, map, 0);
        assertEquals(R.mipmap.ico_m, icon(activity, R.id.image_mode_ico));
        assertEquals(activity.getString(R.string.lo_manualmode), text(activity, R.id.tv_mode_text));
        assertEquals(R.mipmap.ico_xinhaoge_0, icon(activity, R.id.image_fly_gps));
        assertEquals(R.mipmap.ico_dianchi_max, icon(activity, R.id.image_battery_status));
        activity.findViewById(R.id.flystate_pre).performClick();
        // Previous at the first sample also only shows a toast.
        assertEquals("已经是第一条了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playRunsToTheLastSampleAndStops_andPlayAgainThenPausePauses() throws Exception {
        final ShowFlyRecordActivity activity = open(storeFlight(), true);
        final AMap map = ((MapView) activity.findViewById(R.id.mapView)).getMap();
        ImageView playPause = activity.findViewById(R.id.flystate_play_pause);

        playPause.performClick();
        // While playing, the button shows the second image.
        assertEquals(R.mipmap.btn_shipin_bofang_2, icon(activity, R.id.flystate_play_pause));
        // waitFor idles the main looper on every poll, which lets the queued playback steps run
        // until the end toast.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "播放结束".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertShows(activity, map, SAMPLES.length - 1);
        // When playback ends on its own, the button goes back to the play image.
        assertEquals(R.mipmap.btn_shipin_bofang_1, icon(activity, R.id.flystate_play_pause));

        ((SeekBar) activity.findViewById(R.id.playFlystatsSeekbar)).setProgress(0);
        playPause.performClick();
        assertEquals(R.mipmap.btn_shipin_bofang_2, icon(activity, R.id.flystate_play_pause));
        playPause.performClick();
        assertEquals(R.mipmap.btn_shipin_bofang_1, icon(activity, R.id.flystate_play_pause));
    }

    @Test
    public void theVersionPopupShowsTheRecordsFlightControllerAndGimbalVersions() throws Exception {
        ShowFlyRecordActivity activity = open(storeFlight(), true);

        activity.findViewById(R.id.flystateshow_btn_set).performClick();
        // The popup is read through the application's shadow, which keeps the most recently shown
        // one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The two version texts come from the stored samples.
        assertEquals("FC 3.1.7", ((TextView) popup.getContentView().findViewById(R.id.fcVersion)).getText().toString());
        assertEquals("GB 1.0.2", ((TextView) popup.getContentView().findViewById(R.id.gimbalVersion)).getText().toString());
        popup.getContentView().findViewById(R.id.flyRecordExit).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void aRecordWithoutSamplesWarns_andPlayRefuses() throws Exception {
        FlyRecord empty = new FlyRecord("V4");
        MyDbTools.storeFlyRecord(empty);
        // open waits for any toast; the assertion then checks that it is the one for bad data.
        ShowFlyRecordActivity activity = open(empty.id, false);
        assertEquals("飞行记录数据异常", ShadowToast.getTextOfLatestToast());
        // Without samples, no track is drawn.
        assertTrue(((MapView) activity.findViewById(R.id.mapView)).getMap().getPolylines().isEmpty());

        activity.findViewById(R.id.flystate_play_pause).performClick();
        // Idling runs whatever the click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        // Play is refused, so the button keeps the play image.
        assertEquals(R.mipmap.btn_shipin_bofang_1, icon(activity, R.id.flystate_play_pause));
    }
}
