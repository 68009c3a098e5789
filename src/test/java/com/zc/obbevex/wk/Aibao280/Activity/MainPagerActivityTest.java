package com.zc.obbevex.wk.Aibao280.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Text;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.obbevex.IcallBack.feetAndMetric.UnitsChangeCallBackManager;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.obbevex.base.utils.MyCoordinateTools;
import com.zc.obbevex.wk.Aibao280.Function.CameraSlotSQLite;
import com.zc.obbevex.wk.Aibao280.Function.WifiCheck;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;

import com.bravatix.vflibrary.serial.VFSerial;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.SDKAPI.PreviewStream;
import com.zc.obbevex.wk.AllPublic.VFData.RCStatusCmd;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.Camera280;
import com.zc.obbevex.wk.standin.Vf280AirBoard;
import com.zc.obbevex.wk.standin.Vf280GroundUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The 280's flight screen against the stand-in air board, ground unit and camera on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MainPagerActivityTest {

    /** The ground unit, keeping the requests and the checked frames the screen sends it. */
    static class Ground extends Vf280GroundUnit {
        /**
         * Each request the screen sent, copied out as it was parsed; the first one must equal
         * activity.groundRequest byte for byte.
         */
        final List<byte[]> requests = new CopyOnWriteArrayList<>();
        /**
         * Every frame the ground unit accepted from the screen, in arrival order;
         * CopyOnWriteArrayList lets a test iterate over a snapshot while the link keeps adding.
         */
        final List<byte[]> frames = new CopyOnWriteArrayList<>();

        Ground(Vf280AirBoard air) throws IOException {
            // setUp does not assume a port number; it reads the one to use back through port() and
            // hands it to VFSerial.Port.
            super(0, air);
        }

        @Override
        protected int frameSize(byte[] buf, int count) {
            // Only a buffer of exactly 20 bytes whose second byte is 0x54 counts as a request; any
            // other buffer, a partial one included, passes through unrecorded.
            if (count == 20 && buf[1] == 0x54) {
                // A copy of the 20 bytes is kept, so the entry does not share the caller's buffer.
                requests.add(Arrays.copyOf(buf, 20));
            }
            // Framing stays with the parent, so recording never changes how the bytes are split.
            return super.frameSize(buf, count);
        }

        @Override
        protected void frame(Link from, byte[] f) {
            // Recorded before the parent handles the frame, so a frame can be in the list before
            // the board has acted on it.
            frames.add(f);
            super.frame(from, f);
        }
    }

    /** The air board, keeping the frames the screen sends it. */
    static class Air extends Vf280AirBoard {
        /**
         * Unbounded queue filled from the link and drained by next(); a frame stays queued until
         * some next() call takes it.
         */
        final BlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();

        Air() throws IOException {
            super(0);
        }

        @Override
        protected void frame(Link from, byte[] f) {
            frames.add(f);
            super.frame(from, f);
        }

        /** The next frame of this type the screen sent, the screen's messages handled meanwhile. */
        byte[] next(int type) throws InterruptedException {
            // At most 100 rounds with a 50 ms poll each, so about five seconds plus looper work
            // before giving up.
            for (int i = 0; i < 100; i++) {
                // The screen's handlers run on the main looper, which Robolectric only advances
                // when idled; without this the screen would never send the frame being waited for.
                shadowOf(Looper.getMainLooper()).idle();
                byte[] f = frames.poll(50, TimeUnit.MILLISECONDS);
                // Byte 2 holds the type. A frame of any other type has already been taken off the
                // queue and is dropped, so a later next() for that type will not see it.
                if (f != null && f[2] == type) {
                    return f;
                }
            }
            throw new AssertionError("no frame of type " + type);
        }
    }

    /**
     * A fresh directory for each test, removed afterwards; the card folder inside it holds the
     * camera's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Air air;
    private Ground ground;
    private ActivityController<MainPagerActivity> controller;
    private MainPagerActivity activity;
    /**
     * The tests look here for the camera's IMG_0001.JPG and VID_0001.AVI.
     */
    private File card;
    /**
     * Shadows of every MediaPlayer the screen creates, filled by the create listener in setUp and
     * searched by played().
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        card = folder.newFolder("card");
        // Points the camera at card, which is where the photo and video tests expect their files.
        System.setProperty("obbevex.camera280.dir", card.getPath());
        // External storage reports as mounted; the download tests expect files under its DCIM
        // folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every media source reports a 150 ms duration with no preparation delay, so a beep can
        // start and reach PLAYBACK_COMPLETED within a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SDKSession.cameraIp = "127.0.0.1";
        // The air board is built first because the ground unit takes it in its constructor.
        air = new Air();
        ground = new Ground(air);
        // Both serial endpoints and their ports point at the local boards, and they are set before
        // any test opens the screen.
        VFSerial.GroundIp = "127.0.0.1";
        VFSerial.AirIp = "127.0.0.1";
        VFSerial.Port = ground.port();
        VFSerial.AirPort = air.port();
        // The shadow Wi-Fi connection gives the screen an SSID and BSSID; the slot test later
        // expects this SSID in slot1's cname column.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Obbevex-280");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() throws Exception {
        // Null when no test opened the screen, or when the test already destroyed it itself, as
        // backLeavesTheScreen does.
        if (controller != null) {
            // the camera connection the screen runs on a thread of its own ends in this test
            until(() -> text(R.id.tv_device).equals(activity.getString(R.string.lo_deviceconnected))
                    || ShadowAlertDialog.getLatestAlertDialog() != null);
            controller.pause().stop().destroy();
        }
        // The boards close only after the activity is destroyed, so the screen's links are not cut
        // while it is still running.
        air.close();
        ground.close();
        // Removes the card size cap that the full-card test sets, so the cap does not carry into
        // the next test.
        System.clearProperty("obbevex.camera280.card");
    }

    private MainPagerActivity open() {
        // setup() takes the activity through create, start and resume until it is visible;
        // controller and activity are kept for click(), text() and tearDown.
        controller = Robolectric.buildActivity(MainPagerActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Idles the main looper until the condition holds, for up to 5 s. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // 100 rounds with a 50 ms sleep each give about five seconds of wall time; the sleep
        // leaves time for work that does not run on the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after idling, so a condition met by main-thread work that is already
            // queued returns without sleeping; an exception thrown by the condition ends the wait
            // at once.
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bothLinksConnectAndTheRequestLoopAndStatusEchoReachTheGroundUnit() throws Exception {
        open();
        // All three must hold in the same round: the battery text from telemetry, at least two
        // requests and at least five status echoes.
        until(() -> text(R.id.tv_math).equals("8.4V") && ground.requests.size() >= 2
                && ground.frames.size() >= 5);
        // The first recorded request must match the screen's own request array exactly.
        assertArrayEquals(activity.groundRequest, ground.requests.get(0));
        // the echo carries the remote's own rates and expos back, and leaves them as they were
        for (byte[] echo : ground.frames) {
            // The second byte of every echo is 0x5A; bytes 2 to 11 are checked against the
            // remote's rates and expos.
            assertEquals(0x5A, echo[1]);
            assertArrayEquals(new byte[]{100, 40, 100, 40, 100, 40, 100, 40, 30, 50},
                    Arrays.copyOfRange(echo, 2, 12));
        }
        // After all the echoes, the ground unit still has an expo of 40 on each of its four
        // channels, the same values the echoes carried.
        assertArrayEquals(new int[]{40, 40, 40, 40}, ground.expos());
    }

    @Test
    public void theRemotesSwitchesAndModeWheelShow() throws Exception {
        open();
        until(() -> !ground.frames.isEmpty()); // the remote's first status came and showed its mode
        // idleFor moves the looper clock two seconds ahead without sleeping before the panel's
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.relative_remote_mode).getVisibility());
        ground.setChannel(4, 100); // mode switch: manual
        until(() -> text(R.id.tv_fly_mode).equals(activity.getString(R.string.lo_manualmode)));
        assertEquals(R.mipmap.ico_m, imageOf(R.id.image_fly_ico));
        ground.setChannel(5, 900); // take-off / land switch: take-off
        until(() -> text(R.id.tv_fly_mode).equals(activity.getString(R.string.lo_takeoff)));
        assertEquals(R.mipmap.ico_yifei, imageOf(R.id.image_fly_ico));
        ground.setChannel(7, 900); // circle switch
        until(() -> text(R.id.tv_fly_mode).equals(activity.getString(R.string.lo_circlefly)));
        assertEquals(R.mipmap.ico_raoquan, imageOf(R.id.image_fly_ico));

        // Turning the wheel brings up the mode panel with the name of the wheel's mode; position 4
        // shows the manual mode label.
        ground.setWheel(4);
        until(() -> activity.findViewById(R.id.relative_remote_mode).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.lo_manualmode), text(R.id.tv_mode_click));
        // One more second of looper time and the panel is INVISIBLE, where at the start it was
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.relative_remote_mode).getVisibility());
    }

    @Test
    public void telemetryShowsWithTheDroneOnTheGoogleMap() throws Exception {
        open();
        // The wait is for the GPS text to read 12; the battery and fix views are then checked
        // without waiting.
        until(() -> text(R.id.tv_gps).equals("12"));
        assertEquals("8.4V", text(R.id.tv_math));
        assertEquals(R.mipmap.ico_dianchi_max, imageOf(R.id.battery_status));
        assertEquals(activity.getString(R.string.lo_gps_has), text(R.id.tv_gps_state));
        assertEquals(R.mipmap.ico_xinhao_weixin1, imageOf(R.id.image_gps_fix));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_top).getVisibility());
        // Without the zh qualifier the Google map carries the drone, and its marker uses the raw
        // 22.5, 113.9 position, where the AMap test first converts to GCJ-02.
        List<com.google.android.gms.maps.model.Marker> markers = googleMap().getMarkers();
        assertEquals(1, markers.size());
        assertEquals(22.5, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(113.9, markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(R.mipmap.ico_map_feixingqi, markers.get(0).getIcon().getResourceId());

        // operate sends take-off through the ground unit and returns once the air board reports
        // FLYING.
        operate(RCStatusCmd.RC_OP_TAKEOFF, Vf280AirBoard.FLYING);
        until(() -> activity.findViewById(R.id.image_land).getVisibility() == View.VISIBLE
                && text(R.id.tv_vs).equals("1.0") && !text(R.id.tv_h).equals("0.0"));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.image_top).getVisibility());
        // The flight timer's base was reset at take-off, less than five seconds before now.
        assertTrue(SystemClock.elapsedRealtime() - ((Chronometer) activity.findViewById(R.id.drone_timer)).getBase() < 5000);
        // Once the climb ends, the height reads 3.0 and the vertical speed 0.0, while distance and
        // horizontal speed stay at 0.0.
        until(() -> text(R.id.tv_h).equals("3.0") && text(R.id.tv_vs).equals("0.0"));
        assertEquals("0.0", text(R.id.tv_d));
        assertEquals("0.0", text(R.id.tv_hs));

        // landed, the take-off button comes back for a second flight
        operate(RCStatusCmd.RC_OP_LAND, Vf280AirBoard.GROUND);
        until(() -> activity.findViewById(R.id.image_top).getVisibility() == View.VISIBLE);
        // A second take-off shows the flow can repeat after a landing.
        operate(RCStatusCmd.RC_OP_TAKEOFF, Vf280AirBoard.FLYING);
        until(() -> activity.findViewById(R.id.image_land).getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(qualifiers = "zh")
    public void theDroneIsOnTheAMapInChinese() throws Exception {
        open();
        // Under the zh qualifier the AMap carries the drone, so this waits for its first marker.
        until(() -> !amap().getMapScreenMarkers().isEmpty());
        com.amap.api.maps.model.Marker drone = amap().getMapScreenMarkers().get(0);
        // The drone's 22.5, 113.9 is converted from WGS-84 to GCJ-02 before comparing, so the
        // marker is expected at the shifted point, not the raw one.
        LatLng gcj = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(22.5, 113.9));
        assertEquals(gcj, drone.getPosition());
        assertEquals(View.GONE, activity.findViewById(R.id.gg_layout).getVisibility());
    }

    @Test
    public void heightsSpeedsAndDistanceShowInFeetOrMetres() throws Exception {
        open();
        operate(RCStatusCmd.RC_OP_TAKEOFF, Vf280AirBoard.FLYING);
        until(() -> text(R.id.tv_h).equals("3.0") && text(R.id.tv_vs).equals("0.0"));
        // Switching to feet: 3.0 m × 3.2808 gives 9.84, shown as 9.8.
        UnitsChangeCallBackManager.getInstance().sendUnitsChangedByUser(1, 0, "ft");
        until(() -> text(R.id.tv_h).equals("9.8"));
        assertEquals("ft", text(R.id.unit_tv_h));
        assertEquals("ft", text(R.id.unit_tv_d));
        assertEquals("ft/s", text(R.id.unit_hs));
        assertEquals("ft/s", text(R.id.unit_tv_vs));
        // Back to metres, the height reads 3.0 again and the speed units return to m/s.
        UnitsChangeCallBackManager.getInstance().sendUnitsChangedByUser(2, 0, "m");
        until(() -> text(R.id.tv_h).equals("3.0"));
        assertEquals("m/s", text(R.id.unit_tv_vs));
    }

    @Test
    public void circleCruiseStartsAndPausesThroughTheRemote() throws Exception {
        open();
        until(() -> !ground.frames.isEmpty());
        // Circle mode shows the start button and hides the single-point button.
        click(R.id.tv_rao);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_dan).getVisibility());
        // The label turns to pause at once, but the operation reaches the ground unit later, hence
        // the until that follows.
        click(R.id.tv_start);
        assertEquals(activity.getString(R.string.lo_pause), text(R.id.tv_start));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_r_state).getVisibility());
        until(() -> ground.operation() == RCStatusCmd.RC_OP_CIRCLE);
        // Pausing sets the ground unit's operation back to 0.
        click(R.id.tv_start);
        assertEquals(activity.getString(R.string.lo_start), text(R.id.tv_start));
        until(() -> ground.operation() == 0);
        // Quitting brings back the mode buttons and hides start.
        click(R.id.tv_quit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_rao).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void singlePointCruiseSendsThePointTappedOnTheMap() throws Exception {
        open();
        until(() -> !amap().getMapScreenMarkers().isEmpty());
        click(R.id.tv_dan);
        // tv_add toggles adding: this click starts taking map taps as points, and the next click
        // on it ends adding.
        click(R.id.tv_add);
        LatLng target = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(22.501, 113.902));
        // The tap is given in GCJ-02, the coordinates the AMap markers use.
        amap().performClick(target);
        activity.findViewById(R.id.tv_add).performClick(); // done adding, before the drone's next position moves its marker last
        List<com.amap.api.maps.model.Marker> markers = amap().getMapScreenMarkers();
        assertEquals(2, markers.size()); // the drone and the point
        assertEquals(target, markers.get(1).getPosition());
        // The route line runs from the drone's marker to the tapped point.
        assertEquals(Arrays.asList(markers.get(0).getPosition(), target), amap().getPolylines().get(0).getPoints());

        click(R.id.tv_start);
        // Waits for the next type-5 frame sent to the air board and skips frames of other types.
        byte[] point = air.next(5);
        assertEquals(0, point[4]); // serial number
        assertEquals(1, point[5]); // total
        // Bytes 6 to 9 hold longitude and bytes 10 to 13 latitude, as big-endian ints in 1e-7
        // degree: 113.902 gives 1139020000. The point was tapped in GCJ-02 and arrives in WGS-84,
        // so a delta of 1 allows for rounding.
        assertEquals(1139020000, int32(point, 6), 1);
        assertEquals(225010000, int32(point, 10), 1);
        // Bytes 14 and 15 form a big-endian 16-bit value. Without touching the height seek bar it
        // is 3000; the multi-point test sees 5000 after moving the bar.
        assertEquals(3000, (point[14] & 0xFF) << 8 | point[15] & 0xFF);
        click(R.id.tv_start); // pause
        // Pausing sends another type-5 frame with a total of 0.
        assertEquals(0, air.next(5)[5]);
        click(R.id.tv_quit);
        assertEquals(0, air.next(5)[5]);
        // Quitting leaves only the drone marker and removes the route line.
        assertEquals(1, amap().getMapScreenMarkers().size());
        assertTrue(amap().getPolylines().isEmpty());
    }

    @Test
    @Config(qualifiers = "zh")
    public void multiPointCruiseSendsItsPointsAndClears() throws Exception {
        open();
        until(() -> !amap().getMapScreenMarkers().isEmpty());
        // Multi-point mode shows the clear button.
        click(R.id.tv_hang);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_clean).getVisibility());
        click(R.id.tv_add);
        double[][] points = {{22.501, 113.9}, {22.501, 113.901}, {22.502, 113.901}};
        for (double[] p : points) {
            // Three taps: 0.001° north of the drone, then 0.001° east, then another 0.001° north,
            // each converted to GCJ-02 first.
            amap().performClick(MyCoordinateTools.transformFromWGSToGCJ(new LatLng(p[0], p[1])));
        }
        click(R.id.tv_add); // done adding
        // Four markers: the drone plus three points.
        assertEquals(4, amap().getMapScreenMarkers().size());
        List<Text> labels = amap().getTexts();
        assertEquals(3, labels.size());
        // The first label is the distance from the drone to point one, and 0.001° of latitude is
        // about 111 m.
        assertEquals(111, Float.parseFloat(labels.get(0).getText().replace("m", "")), 2);
        // 214 matches 111 plus about 103 m, which is 0.001° of longitude at latitude 22.5 (111 ×
        // cos 22.5°), so the second label holds a running total.
        assertEquals(214, Float.parseFloat(labels.get(1).getText().replace("m", "")), 3);
        // The third polyline holds all four positions.
        assertEquals(4, amap().getPolylines().get(2).getPoints().size());

        operate(RCStatusCmd.RC_OP_TAKEOFF, Vf280AirBoard.FLYING);
        ((SeekBar) activity.findViewById(R.id.sk_height_m)).setProgress(20); // 50 m
        click(R.id.tv_start);
        for (int i = 0; i < points.length; i++) { // each next point once the board reports the last one taken
            byte[] point = air.next(5);
            assertEquals(i, point[4]);
            assertEquals(3, point[5]);
            // This value follows the seek bar change made above.
            assertEquals(5000, (point[14] & 0xFF) << 8 | point[15] & 0xFF);
            // Each point comes back in WGS-84 ×1e7, for example 22.502 gives 225020000 at byte 10.
            assertEquals(points[i][1] * 1e7, int32(point, 6), 1);
            assertEquals(points[i][0] * 1e7, int32(point, 10), 1);
        }
        until(() -> Float.parseFloat(text(R.id.tv_d)) > 1); // flying to the first point

        activity.findViewById(R.id.tv_clean).performClick(); // the drone's next position shows it again
        assertTrue(amap().getMapScreenMarkers().isEmpty());
        assertTrue(amap().getTexts().isEmpty());
        // Clearing also sends a type-5 frame with a total of 0.
        assertEquals(0, air.next(5)[5]);
    }

    @Test
    @Config(qualifiers = "zh")
    public void aMultiPointRouteKeepsItsFirstTenPoints() throws Exception {
        open();
        until(() -> !amap().getMapScreenMarkers().isEmpty());
        click(R.id.tv_hang);
        click(R.id.tv_add);
        // Eleven points, each 0.001° further north; the frame sent on start reports a total of
        // only ten.
        for (int i = 1; i <= 11; i++) {
            amap().performClick(MyCoordinateTools.transformFromWGSToGCJ(new LatLng(22.5 + i * 0.001, 113.9)));
        }
        click(R.id.tv_add);
        click(R.id.tv_start);
        assertEquals(10, air.next(5)[5]); // total
    }

    @Test
    @Config(qualifiers = "zh")
    public void theMapLocksItsDirectionAndChangesLayers() throws Exception {
        open();
        // The direction button locks map rotation and swaps its background; a second press
        // restores both.
        click(R.id.image_btn_direction);
        assertFalse(amap().getUiSettings().isRotateGesturesEnabled());
        assertEquals(R.mipmap.btn_fangxiang_1, backgroundOf(R.id.image_btn_direction));
        click(R.id.image_btn_direction);
        assertTrue(amap().getUiSettings().isRotateGesturesEnabled());
        assertEquals(R.mipmap.btn_fangxiang_0, backgroundOf(R.id.image_btn_direction));

        // The AMap starts in satellite view.
        assertEquals(AMap.MAP_TYPE_SATELLITE, amap().getMapType());
        click(R.id.image_btn_map);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_map_switch).getVisibility());
        click(R.id.tv_2dmap);
        assertEquals(AMap.MAP_TYPE_NORMAL, amap().getMapType());
        click(R.id.tv_map);
        assertEquals(AMap.MAP_TYPE_SATELLITE, amap().getMapType());
        // The top compound drawable of each layer label marks which layer is chosen.
        assertEquals(R.mipmap.btn_map_dituxuan_gps2, topDrawableOf(R.id.tv_map));
        assertEquals(R.mipmap.btn_map_dituxuan_2d, topDrawableOf(R.id.tv_2dmap));
        click(R.id.image_btn_map);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.line_map_switch).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void aTapSwapsTheVideoAndTheMap() throws Exception {
        open();
        View map = activity.findViewById(R.id.min_map);
        View video = activity.findViewById(R.id.preview_h264);
        // With no adding mode active, a tap on the map makes it full width and shrinks the video.
        amap().performClick(new LatLng(22.5, 113.9));
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, map.getLayoutParams().width);
        assertEquals(90, video.getLayoutParams().width); // 90dp on the mdpi screen
        assertEquals(View.VISIBLE, activity.findViewById(R.id.liner_right).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_map_mode).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.topBar).getVisibility());

        // Clicking the video swaps them back: the video goes full width, the map to 90 px, the
        // side panel hides and the top bar shows.
        click(R.id.preview_h264);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(90, map.getLayoutParams().width);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.liner_right).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topBar).getVisibility());
    }

    @Test
    @Config(qualifiers = "zh")
    public void thePhonesPositionShowsOnTheAMap() throws Exception {
        // Permissions and the GPS provider are set before open().
        grantLocation();
        open();
        phoneAt(22.53, 113.95);
        until(() -> amap().getMyLocation() != null);
        assertEquals(22.53, amap().getMyLocation().getLatitude(), 1e-9);
        // The AMap camera centres on the phone's fix at zoom 19.
        assertEquals(113.95, amap().getCameraPosition().target.longitude, 1e-9);
        assertEquals(19f, amap().getCameraPosition().zoom, 0);
    }

    @Test
    public void thePhonesPositionShowsOnTheGoogleMapAndStartsARouteWithoutTheDrone() throws Exception {
        // With the air board closed no drone position arrives, so the only Google marker is the
        // phone's.
        air.close(); // no drone position
        grantLocation();
        open();
        GoogleMap map = googleMap();
        phoneAt(47.37, 8.54);
        until(() -> map.getMarkers().size() == 1);
        assertEquals(47.37, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        assertEquals(8.54, map.getMarkers().get(0).getPosition().longitude, 1e-9);
        assertEquals(16f, map.getCameraPosition().zoom, 0);

        click(R.id.tv_dan);
        click(R.id.tv_add);
        map.performClick(new com.google.android.gms.maps.model.LatLng(47.371, 8.541));
        // The route is drawn as a polygon here, and its second point is the phone's position,
        // which takes the drone's place.
        List<com.google.android.gms.maps.model.LatLng> line = map.getPolygons().get(0).getPoints();
        assertEquals(47.37, line.get(1).latitude, 1e-9);
        assertEquals(8.54, line.get(1).longitude, 1e-9);
    }

    @Test
    public void theFlightButtonsOpenTheirScreens() throws Exception {
        open();
        // Buttons and the screens they must start, paired by index.
        int[] buttons = {R.id.image_set, R.id.image_top, R.id.image_land, R.id.image_bottom};
        Class<?>[] screens = {SetDialogActivity.class, TakeOffActivity.class, LandActivity.class,
                ReturnHomeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            // Each started intent is taken off the queue, so the next round sees only the intent
            // from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        assertEquals(R.mipmap.btn_fanhang, backgroundOf(R.id.image_bottom));
    }

    @Test
    public void backLeavesTheScreen() throws Exception {
        open();
        until(() -> text(R.id.tv_device).equals(activity.getString(R.string.lo_deviceconnected)));
        click(R.id.image_back);
        assertTrue(activity.isFinishing());
        // The activity is destroyed here so the Wi-Fi lock is checked after destroy; nulling
        // controller keeps tearDown from waiting and destroying it a second time.
        controller.pause().stop().destroy();
        controller = null;
        Field lock = WifiCheck.class.getDeclaredField("wifiLock"); // the preview's full-power Wi-Fi lock
        lock.setAccessible(true);
        assertFalse(((WifiManager.WifiLock) lock.get(null)).isHeld());
    }

    @Test
    public void theCameraConnectsToItsSlotSetsItsClockAndShowsItsPreview() throws Exception {
        open();
        cameraConnected();
        // The connection records the camera under slot1, with the SSID set in setUp as its cname.
        Cursor slot = CameraSlotSQLite.getInstance().query("slot1");
        assertTrue(slot.moveToFirst());
        assertEquals("Obbevex-280", slot.getString(slot.getColumnIndex("cname")));
        slot.close();
        String clock = CameraProperties.getInstance().getCurrentStringPropertyValue(CameraProperties.DATE_TIME);
        // The camera clock must read today's date, then T, six digits and .0; the failure message
        // shows the value actually read.
        assertTrue(clock, clock.matches(new SimpleDateFormat("yyyyMMdd").format(new Date()) + "T\\d{6}\\.0"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.preview_h264).getVisibility());
        assertEquals(41, PreviewStream.getInstance().getCodec(preview()));
        // A frame can be read from the preview client, so streaming has started.
        assertTrue(preview().getNextVideoFrame(new ICatchFrameBuffer()));
        assertEquals(R.mipmap.ico_xinhaoge_5, imageOf(R.id.image_fly_signal_hd));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_drone_status).getVisibility());
    }

    @Test
    public void aSlotKeptForAnotherCameraAsksForItsWifiAndDoesNotConnect() throws Exception {
        // The slot table is created and slot1 is tied to another SSID before open(), so the screen
        // finds a mismatch when it starts.
        CameraSlotSQLite.getInstance().creatTable(RuntimeEnvironment.getApplication());
        CameraSlotSQLite.getInstance().setCurrentCamSsid("Obbevex-other");
        CameraSlotSQLite.getInstance().setCurrentSlotName("slot1");
        open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog adds the slot's SSID after the connect prompt.
        assertEquals(activity.getString(R.string.lo_connect) + "Obbevex-other",
                shadowOf(dialog).getMessage().toString());
        // Gives the connection attempt real time to run, then idles the looper so its result
        // reaches the view.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mpa280_no_device), text(R.id.tv_device));
    }

    @Test
    public void aPhotoIsTakenWithItsBeepAndThePreviewComesBack() throws Exception {
        open();
        cameraConnected();
        click(R.id.videoToggle); // to photo mode
        click(R.id.doCapture);
        // The file on the card and the start toast must both be present.
        until(() -> new File(card, "IMG_0001.JPG").isFile()
                && activity.getString(R.string.capture_start).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(played(R.raw.captureburst));
        // Capturing stops the preview, and the wait for a frame shows it came back.
        until(() -> preview().getNextVideoFrame(new ICatchFrameBuffer()));
        assertEquals(R.mipmap.btn_xiangji_1, imageOf(R.id.doCapture));
    }

    @Test
    public void aVideoStartsAndStopsWithBeepsTimerAndBlinkingButton() throws Exception {
        open();
        cameraConnected();
        // The screen starts in video mode, so the capture button starts recording and plays the
        // timer beep.
        click(R.id.doCapture);
        assertTrue(played(R.raw.camera_timer));
        until(() -> activity.findViewById(R.id.recording_time).getVisibility() == View.VISIBLE
                && imageOf(R.id.doCapture) == R.mipmap.btn_shexianging_1);
        // Early in recording, the time shows a single-digit second count.
        assertTrue(text(R.id.recording_time), text(R.id.recording_time).matches("00:00:0\\d"));
        Thread.sleep(1100); // the shutter takes one press a second
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        click(R.id.doCapture);
        // The stop shows in the views at once, while the file appears on the card later.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.recording_time).getVisibility());
        assertEquals(R.mipmap.btn_shexiang_1, imageOf(R.id.doCapture));
        until(() -> new File(card, "VID_0001.AVI").isFile());
        // FileOperation lists exactly one video on the camera.
        assertEquals(1, FileOperation.getInstance().getFileList(ICatchFileType.ICH_TYPE_VIDEO).size());
    }

    @Test
    public void theModeButtonsSwitchBetweenPhotoAndVideo() throws Exception {
        open();
        cameraConnected();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoToggle).getVisibility());
        click(R.id.videoToggle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stillToggle).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.videoToggle).getVisibility());
        assertEquals(R.mipmap.btn_xiangji_1, imageOf(R.id.doCapture));
        // Switching mode plays the focus beep and leaves the preview streaming.
        assertTrue(played(R.raw.focusbeep));
        assertTrue(preview().getNextVideoFrame(new ICatchFrameBuffer()));
        click(R.id.stillToggle);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.videoToggle).getVisibility());
        assertEquals(R.mipmap.btn_shexiang_1, imageOf(R.id.doCapture));
        assertTrue(preview().getNextVideoFrame(new ICatchFrameBuffer()));
    }

    @Test
    public void aModeButtonTappedWhileTheCameraHasClosedThePreviewLeavesTheButtonsWorking() throws Exception {
        open();
        cameraConnected();
        int[] buttons = {R.id.videoToggle, R.id.stillToggle};
        for (int i = 0; i < buttons.length; i++) {
            Camera280.at("127.0.0.1").capture(); // the camera's own shutter closes the preview
            // i + 1 names IMG_0001 and then IMG_0002, one photo for each round, in the phone's
            // DCIM/Obbevex folder.
            File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex/IMG_000" + (i + 1) + ".JPG");
            until(photo::isFile);
            click(buttons[i]); // no preview to stop: the mode stays
            click(R.id.tv_photo_two); // the preview shows again
            click(buttons[i]);
            assertTrue(preview().getNextVideoFrame(new ICatchFrameBuffer()));
        }
    }

    @Test
    public void theSizeButtonsSetThePhotoAndVideoSize() throws Exception {
        open();
        cameraConnected();
        click(R.id.tv_photo_two);
        // The larger photo size reads 3264x2448, and its button gets the framed background while
        // the other loses it.
        assertEquals("3264x2448", CameraProperties.getInstance().getCurrentStringPropertyValue(CameraProperties.IMAGE_SIZE));
        assertEquals(R.drawable.camera_set_kuang, backgroundOf(R.id.tv_photo_two));
        assertEquals(R.drawable.camera_set, backgroundOf(R.id.tv_photo_one));
        assertEquals(activity.getString(R.string.stream_set_complete), ShadowToast.getTextOfLatestToast());
        // The reset means the next toast check cannot pass on this toast.
        ShadowToast.reset();
        click(R.id.tv_video_4k);
        assertEquals("3840x2160 30", CameraProperties.getInstance().getCurrentStringPropertyValue(CameraProperties.VIDEO_SIZE));
        assertEquals(R.drawable.camera_set_kuang, backgroundOf(R.id.tv_video_4k));
        assertEquals(activity.getString(R.string.stream_set_complete), ShadowToast.getTextOfLatestToast());
        assertTrue(preview().getNextVideoFrame(new ICatchFrameBuffer()));
    }

    @Test
    public void aFullCardStopsTheVideoWhichIsThenDownloadedToThePhone() throws Exception {
        // Caps the camera's card at 1 << 20 = 1,048,576 bytes; it is set before open(), and
        // tearDown clears it.
        System.setProperty("obbevex.camera280.card", String.valueOf(1 << 20));
        open();
        cameraConnected();
        click(R.id.doCapture);
        until(() -> activity.findViewById(R.id.recording_time).getVisibility() == View.VISIBLE);
        // A filler of exactly the cap fills the card while recording runs.
        try (RandomAccessFile filler = new RandomAccessFile(new File(card, "filler"), "rw")) {
            filler.setLength(1 << 20);
        }
        // The card-full toast and the end of recording must both show.
        until(() -> activity.getString(R.string.dialog_card_full).equals(ShadowToast.getTextOfLatestToast())
                && activity.findViewById(R.id.recording_time).getVisibility() == View.INVISIBLE);
        assertEquals(R.mipmap.btn_shexiang_1, imageOf(R.id.doCapture));
        File downloaded = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex/VID_0001.AVI");
        // The download counts as done when the phone's copy has the card file's length.
        until(() -> downloaded.length() == new File(card, "VID_0001.AVI").length());
    }

    @Test
    public void theCameraPanelOpensItsTabsAndFlipSwitch() throws Exception {
        open();
        click(R.id.imagebtn_camera_set);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relative_camera_set).getVisibility());
        click(R.id.tv_camera_other);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_other).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.linear_currency).getVisibility());
        assertEquals(R.mipmap.btn_xjsz_biaoqian0_2, backgroundOf(R.id.tv_camera_other));
        assertEquals(R.mipmap.btn_xjsz_biaoqian2_1, backgroundOf(R.id.tv_camera_currency));
        // Turning the flip switch off shows its other state and toasts success.
        click(R.id.camera_image_close);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_image_open).getVisibility());
        assertEquals(activity.getString(R.string.lo_settingsuccess), ShadowToast.getTextOfLatestToast());
        click(R.id.tv_camera_currency);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_currency).getVisibility());
        click(R.id.imagebtn_camera_set);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.relative_camera_set).getVisibility());
    }

    @Test
    public void playbackStopsThePreviewAndOpensTheCamerasFiles() throws Exception {
        open();
        cameraConnected();
        click(R.id.pb);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiPBActivity.class.getName(), started.getComponent().getClassName());
        // With playback open, no frame can be read from the preview.
        assertFalse(preview().getNextVideoFrame(new ICatchFrameBuffer()));
    }

    @Test
    public void theRemotesCameraButtonTakesAPhoto() throws Exception {
        open();
        cameraConnected();
        // Presses button 1 on the remote.
        ground.press(1);
        // the photo is taken once the preview is back
        until(() -> new File(card, "IMG_0001.JPG").isFile() && preview().getNextVideoFrame(new ICatchFrameBuffer()));
        // The photo leaves the screen in photo mode.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stillToggle).getVisibility());
    }

    private void cameraConnected() throws Exception {
        // The connected text is the sign that the camera link is ready.
        until(() -> text(R.id.tv_device).equals(activity.getString(R.string.lo_deviceconnected)));
    }

    private static ICatchWificamPreview preview() {
        return GlobalInfo.getInstance().getCurrentCamera().getpreviewStreamClient();
    }

    /** True when the beep with this sound was started. */
    private boolean played(int sound) {
        // Only the first player created for this resource is checked, so a later player with the
        // same sound is never looked at.
        for (ShadowMediaPlayer player : players) {
            if (player.getSourceResId() == sound) {
                return player.getState() == ShadowMediaPlayer.State.STARTED
                        || player.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
            }
        }
        return false;
    }

    private void click(int id) {
        // The looper is idled after the click so that handlers the click posted run before the
        // assertions.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int imageOf(int id) {
        // The resource id the ImageView's drawable was loaded from, as Robolectric's drawable
        // shadow reports it.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int backgroundOf(int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private int topDrawableOf(int id) {
        // getCompoundDrawables returns left, top, right and bottom, so index 1 is the top
        // drawable.
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private AMap amap() {
        return ((TextureMapView) activity.findViewById(R.id.min_map)).getMap();
    }

    private GoogleMap googleMap() {
        // The one-element array lets the lambda store the map. getMapAsync delivers through the
        // main looper, so idling runs the callback; if it did not run, map[0] stays null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_fragment_map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static int int32(byte[] f, int at) {
        // Big-endian: bytes 0x00, 0x00, 0x0B, 0xB8 give 11 × 256 + 184 = 3000. The 0xFF masks stop
        // sign extension; without them 0xB8 would read as -72.
        return (f[at] & 0xFF) << 24 | (f[at + 1] & 0xFF) << 16 | (f[at + 2] & 0xFF) << 8 | f[at + 3] & 0xFF;
    }

    /**
     * What the take-off or land screen sends the ground unit, which passes it on to the air board;
     * waits for the drone's state.
     */
    private void operate(byte operation, int state) throws Exception {
        // A separate connection to the ground unit's port plays the part of the take-off or land
        // screen.
        VFSerial remote = new VFSerial("127.0.0.1", ground.port(), null);
        remote.TryConnect(1000);
        until(remote::IsConnected);
        RCStatusCmd cmd = new RCStatusCmd();
        cmd.operation = operation;
        // Only the operation field is set; the rest of the command keeps its defaults.
        remote.SendBytes(cmd.pack());
        // Returns only once the air board's state matches, for example FLYING after a take-off.
        until(() -> air.state() == state);
        // Closed before returning, so each call uses a connection of its own.
        remote.Disconnect();
    }

    private static void grantLocation() {
        // Grants both location permissions and enables the GPS provider; the two phone-position
        // tests call this before open().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    private static void phoneAt(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Carries the current time; simulateLocation hands the fix to the listeners registered
        // with the shadow location manager.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }
}
