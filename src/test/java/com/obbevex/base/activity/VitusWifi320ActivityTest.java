package com.obbevex.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.obbevex.base.myConfig.MyFtpconfig;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyCoordinateTools;
import com.obbevex.dbSave.FlyStateInfo;
import com.obbevex.dbSave.MyDbTools;
import com.obbevex.dbSave.flyLineRecord.FlyLineRecordBean;
import com.obbevex.myNetty5.myBean.MsgAirSend320;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.obbevex.myNetty5.nettyAir.NettyServiceAir;
import com.obbevex.myNetty5.nettyGround.NettyServiceGround;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.ShowFlyRecordActivity;
import com.zc.obbevex.wk.standin.Aircraft320Standin;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.Ground320Standin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.crud.DataSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The 320 flight screen against the stand-in aircraft and ground unit on 127.0.0.1 and the map
 * stand-ins: the screen is built from its Intent, and the link services it starts are created as
 * the system would create them.
 */
@RunWith(RobolectricTestRunner.class)
public class VitusWifi320ActivityTest {
    /**
     * The position the aircraft reports from its GPS, in WGS-84 degrees; markers, route slot 0 and
     * saved routes are compared against it.
     */
    private static final double HOME_LAT = 22.543;
    private static final double HOME_LON = 113.951;

    private Aircraft320Standin aircraft;
    private Ground320Standin ground;
    private CameraCommandServer camera;
    private ActivityController<VitusWifi320Activity> controller;
    private VitusWifi320Activity activity;
    /**
     * Services created by open() and destroyed in tearDown.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    /**
     * Filled by the EventBus handlers on the posting thread and read by the test thread while
     * frames still arrive, so copy-on-write lists let the test iterate without locking.
     */
    private final List<byte[]> groundFrames = new CopyOnWriteArrayList<>();
    private final List<byte[]> airFrames = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onMessageEvent(MsgGroundSend320 event) {
        // msgBytes is kept as posted; lastGroundFrame reads the frame type at index 2.
        groundFrames.add(event.msgBytes);
    }

    @Subscribe
    public void onMessageEvent(MsgAirSend320 event) {
        airFrames.add(event.msgBytes);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 for each, with the actual ports read back through getPort below. The ground
        // object is given the aircraft so it can hand operations on.
        aircraft = new Aircraft320Standin(0);
        ground = new Ground320Standin(0, 0, aircraft);
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIpAir = "127.0.0.1";
        MySockeConfig.socketPortAir = aircraft.getPort();
        MySockeConfig.socketIpGround = "127.0.0.1";
        MySockeConfig.socketPortGround = ground.getPort();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
        // Only the address is set here; the recording test points RTSP_PORT at a closed port.
        MyRTSPConfig.RTSP_IP = "rtsp://127.0.0.1/";
        MyFtpconfig.HOST_ip = "127.0.0.1";
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // 1 selects the AMap views; the Google Map tests set 0 before opening the screen.
        MyApplication.isUserOutofChina = 1;
        // Registered last, so frames are collected only once every address is in place.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered first, so no frame arrives while the screen and services shut down.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        for (ServiceController<?> service : services) {
            service.destroy();
        }
        // EventBus work queued before the screen left still runs, or EventBus posts to the main
        // thread no more
        shadowOf(Looper.getMainLooper()).idle();
        // The servers close only after the app side has stopped using them.
        ground.close();
        aircraft.close();
        camera.close();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen from its Intent and creates the link services it started. */
    private void open() {
        controller = Robolectric.buildActivity(VitusWifi320Activity.class,
                new Intent(app(), VitusWifi320Activity.class)).setup();
        activity = controller.get();
        Intent started;
        // Every service the screen asked for is drained from the queue. Only the two link services
        // are created, and they go into services for tearDown.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(NettyServiceAir.class.getName())) {
                services.add(Robolectric.buildService(NettyServiceAir.class, started).create());
            } else if (name.equals(NettyServiceGround.class.getName())) {
                services.add(Robolectric.buildService(NettyServiceGround.class, started).create());
            }
        }
    }

    /** Opens the screen and waits until the aircraft's GPS report has placed it on the map. */
    private void openWithAircraftPosition() throws Exception {
        open();
        // The aircraft reports 12 satellites, so tv_gps reading 12 means its GPS report has been
        // handled.
        waitFor("the aircraft's GPS report", () -> "12".equals(text(R.id.tv_gps)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, true);
    }

    /**
     * Without idling the main looper, its delayed work stays put: the flight record thread moves
     * the app's clock on 200 ms at each step.
     */
    private void waitFor(String what, Callable<Boolean> condition, boolean idling) throws Exception {
        // Polls every 20 ms for up to 15 s, then fails with the condition's description.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (idling) {
                // Idling first runs the work the app posted to the main looper before the
                // condition is read.
                idle();
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted, so the next check sees its result.
        idle();
    }

    private AMap amap() {
        // The small AMap view has the id min_map; its map object receives the simulated taps.
        return ((TextureMapView) activity.findViewById(R.id.min_map)).getMap();
    }

    private GoogleMap googleMap() {
        // getMapAsync answers through a callback; idling the main looper lets it run, and the
        // result stays null if the map was not ready by then.
        final AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.google_fragment_map))
                .getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap googleMap) {
                        map.set(googleMap);
                    }
                });
        idle();
        return map.get();
    }

    private byte[] lastGroundFrame(int type) {
        for (int i = groundFrames.size() - 1; i >= 0; i--) {
            // Masked to 0 to 255 so that types above 127 also match. The newest frame wins, and
            // null means no frame of that type has been sent.
            if ((groundFrames.get(i)[2] & 0xFF) == type) {
                return groundFrames.get(i);
            }
        }
        return null;
    }

    /** The popup the screen showed last, laid out as its window would be. */
    private View shownPopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // A popup not yet laid out has width 0; measuring it within 800 by 480 and laying it out
        // gives its children the coordinates the gesture helpers need.
        if (content.getWidth() == 0) {
            content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        return content;
    }

    private static void touch(View view, int action, float x, float y, long downTime) {
        // Every event of one gesture shares its downTime, while the event time is read anew.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Drags the slide-to-unlock handle (its last child) to the far end: up, or to the right. */
    private static void slideToUnlock(View bar, boolean up) {
        View handle = ((ViewGroup) bar).getChildAt(((ViewGroup) bar).getChildCount() - 1);
        // The gesture starts at the handle's centre.
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        // Upward the target is y = 1 at the same x; rightward it is the bar's last pixel at the
        // same y.
        float toX = up ? x : bar.getWidth() - 1;
        float toY = up ? 1 : y;
        long down = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 10; i++) {
            // Ten equal steps; e.g. from y = 201 upward each move goes 20 px, and the tenth
            // reaches 1.
            touch(bar, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 10, y + (toY - y) * i / 10, down);
        }
        touch(bar, MotionEvent.ACTION_UP, toX, toY, down);
    }

    /** A tap on a list row. */
    private static void tapRow(RecyclerView list, int position) {
        // getChildAt counts laid-out children, so the position must be on screen.
        View row = list.getChildAt(position);
        // A quarter of the way across the row, well away from the right edge that
        // swipeAndDeleteRow taps.
        float x = row.getLeft() + row.getWidth() / 4f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        touch(list, MotionEvent.ACTION_UP, x, y, down);
        idle();
    }

    /** Swipes a list row open to the left, then taps its delete button. */
    private static void swipeAndDeleteRow(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        float from = row.getRight() - 10;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, from, y, down);
        for (int i = 1; i <= 10; i++) {
            // Moves 30 px left per step, then lifts 300 px left of the start; e.g. a row ending at
            // 800 starts at 790, moves to 490 and is released there.
            touch(list, MotionEvent.ACTION_MOVE, from - 30 * i, y, down);
        }
        touch(list, MotionEvent.ACTION_UP, from - 300, y, down);
        down = SystemClock.uptimeMillis();
        // A fresh gesture 5 px inside the row's right edge taps the delete button the swipe
        // revealed.
        touch(list, MotionEvent.ACTION_DOWN, row.getRight() - 5, y, down);
        touch(list, MotionEvent.ACTION_UP, row.getRight() - 5, y, down);
        idle();
    }

    private static double degrees(int flyLocation) {
        // Route points hold degrees times 10^7; e.g. 225480000 gives 22.548.
        return flyLocation / 1e7;
    }

    @Test
    public void linksStartAndTheSenderSendsTheThreeGroundFramesAndTheAirFrame() throws Exception {
        open();
        // One created service per link: air and ground.
        assertEquals(2, services.size());
        // ground frame 1 (0x5A) is answered with the remote's status (91) and battery (85), the
        // pairing frame (0x5B) with the pairing code (90), the air keep-alive with the aircraft's state
        waitFor("the remote's mode", () -> activity.getString(R.string.lo_gpsmode).equals(text(R.id.tv_mode_click)));
        waitFor("the remote's battery", () -> text(R.id.rcbaterayleft).endsWith("%"));
        waitFor("the pairing code", () -> "123456".equals(text(R.id.et_id_math)));
        waitFor("the aircraft's state", () -> "100%".equals(text(R.id.tv_battery_now)));
        assertEquals(View.INVISIBLE, visibility(R.id.msgAlertTxt));
        // the aircraft's GPS fix and satellites go back out in ground frame 1
        waitFor("the GPS fix in the ground frame", () -> {
            byte[] frame = lastGroundFrame(0x5A);
            // Byte 15 carries the fix and byte 16 the satellite count, 1 and 12 as the aircraft
            // reports them.
            return frame != null && frame[15] == 1 && frame[16] == 12;
        });
        // the three ground frames take turns: the stick and remote settings (0x5A), then the
        // gimbal pitch and roll and the pairing id (both 0x5B)
        int rcStatus = 0, pitchRollAndId = 0;
        for (byte[] frame : groundFrames) {
            if ((frame[2] & 0xFF) == 0x5A) {
                rcStatus++;
            } else if ((frame[2] & 0xFF) == 0x5B) {
                pitchRollAndId++;
            }
        }
        assertTrue(rcStatus > 0);
        // Each 0x5A is followed by two 0x5B, so their count is about twice as high; a cycle caught
        // part way through leaves a difference of at most 2.
        assertTrue(Math.abs(pitchRollAndId - 2 * rcStatus) <= 2);
        assertTrue(airFrames.size() > 0);
        // The first air frame is the one-byte keep-alive, 0.
        assertEquals(1, airFrames.get(0).length);
        assertEquals(0, airFrames.get(0)[0]);
    }

    @Test
    public void telemetryShowsTheAircraftAndTheRemote() throws Exception {
        // 200 cm ahead, which the screen shows as 2 m once flying.
        aircraft.obstacleFront = 200;
        openWithAircraftPosition();
        waitFor("the remote's battery", () -> text(R.id.rcbaterayleft).endsWith("%"));
        // The aircraft's battery, capacity and voltage as reported, with 20:00 left and 00:00
        // flown while it is still on the ground.
        assertEquals("100%", text(R.id.tv_battery_now));
        assertEquals("3400mAh", text(R.id.tv_battery_capicity));
        assertEquals("12.6V", text(R.id.tv_low_battery));
        assertEquals(activity.getString(R.string.lo_gpsmode), text(R.id.tv_fly_mode));
        assertEquals(activity.getString(R.string.lo_gps_has), text(R.id.tv_gps_state));
        assertEquals("20:00", text(R.id.tv_time_left));
        assertEquals("00:00", text(R.id.timeOfFlight));
        // on the ground the obstacle display stays off
        assertEquals(View.GONE, visibility(R.id.infrarelayTop));

        // the aircraft takes off (as the ground unit hands it on): it climbs to 3 m
        aircraft.operation(1);
        // Vertical speed reads 2.0 while climbing, then the height settles at 3.0.
        waitFor("the climb", () -> "2.0".equals(text(R.id.tv_vs)));
        waitFor("the height", () -> "3.0".equals(text(R.id.tv_h)));
        waitFor("the flight time", () -> !"00:00".equals(text(R.id.timeOfFlight)));
        // The climb is vertical, so distance and horizontal speed stay 0.0.
        assertEquals("0.0", text(R.id.tv_d));
        assertEquals("0.0", text(R.id.tv_hs));
        waitFor("the obstacle ahead", () -> visibility(R.id.infrarelayTop) == View.VISIBLE);
        assertEquals("2 m", text(R.id.topDistance));
        assertEquals(View.GONE, visibility(R.id.infrarelayLeft));
    }

    @Test
    public void anAircraftFiveHundredMetresFromHomeShowsItsDistance() throws Exception {
        openWithAircraftPosition();
        // a flight-data report (1): 400 m east and 300 m north of home, in cm, big-endian at 24 and 28
        byte[] flightData = ByteBuffer.allocate(37).putInt(24, 40000).putInt(28, 30000).array();
        // Called directly on the screen with report type 1, without going through the link.
        activity.updateUIByDatasFromAir(1, flightData);
        assertEquals("500.0", text(R.id.tv_d));
    }

    @Test
    public void aFlightIsRecordedWithTheAircraftsReadings_andReplaysAlongItsTrackInGpsMode() throws Exception {
        // The socket closes at the end of the block, so the port is free and the RTSP connection
        // is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            MyRTSPConfig.RTSP_PORT = closed.getLocalPort();
        }
        openWithAircraftPosition();
        // the live video's surface comes up and its link fails
        SurfaceView video = (SurfaceView) activity.findViewById(R.id.surfaceView);
        // Robolectric creates no real surface, so each registered callback is told by hand that
        // one exists.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        waitFor("the video link's failure", () -> activity.getString(R.string.alignment_Str72).equals(ShadowToast.getTextOfLatestToast()));
        aircraft.operation(1);
        waitFor("a state stored at 3 m", () -> !DataSupport.where("drone_height = ?", "3").find(FlyStateInfo.class).isEmpty());
        aircraft.operation(2);
        waitFor("the landing", () -> aircraft.droneState == 4 && text(R.id.tv_h).equals("0.0"));
        int recordId = MyDbTools.queryAllFlyRecord().get(0).id;
        List<FlyStateInfo> states = MyDbTools.queryAllFlyStatesByRecodrdId(recordId);
        int hover = 0;
        // The first state stored at 3 m; the waitFor above guarantees that one exists.
        while (states.get(hover).drone_height != 3) {
            hover++;
        }
        FlyStateInfo state = states.get(hover);
        // The stored position equals the aircraft's home values exactly.
        assertEquals(aircraft.homeLatitude, state.flyLatitude);
        assertEquals(aircraft.homeLongitude, state.flyLongitude);
        assertEquals(1, state.drone_flyMode);
        assertEquals(1, state.gps_fix);
        assertEquals(12, state.drone_satellites);
        assertEquals(80, state.horizontal_positioning_accuracy);
        assertEquals(100, state.batery_remain, 1);
        // At least one state caught the climb at 2.
        assertTrue(states.stream().anyMatch(climbing -> climbing.drone_vertical_speed == 2));
        assertEquals(activity.getString(R.string.lo_deviceunconnected), state.drone_ConnectedInfo);

        ActivityController<ShowFlyRecordActivity> replay = Robolectric.buildActivity(ShowFlyRecordActivity.class,
                new Intent(app(), ShowFlyRecordActivity.class).putExtra("recordId", recordId)).setup();
        SeekBar bar = replay.get().findViewById(R.id.playFlystatsSeekbar);
        // The replay's bar has one step per stored state.
        waitFor("the replay's track", () -> bar.getMax() == states.size() - 1);
        bar.setProgress(hover);
        // The replay's AMap shows the home point converted from WGS-84 to GCJ-02, at the hover
        // state's index.
        LatLng home = MyCoordinateTools.transformFromWGSToGCJ(new LatLng(HOME_LAT, HOME_LON));
        AMap map = ((MapView) replay.get().findViewById(R.id.mapView)).getMap();
        assertEquals(home, map.getPolylines().get(0).getPoints().get(hover));
        assertEquals(home, map.getMapScreenMarkers().get(0).getPosition());
        assertEquals(activity.getString(R.string.lo_gpsmode), ((TextView) replay.get().findViewById(R.id.tv_mode_text)).getText().toString());
        assertEquals("3", ((TextView) replay.get().findViewById(R.id.tv_h_math)).getText().toString());
        assertEquals("12", ((TextView) replay.get().findViewById(R.id.tv_gps_text)).getText().toString());
        // The replay screen is closed here, since tearDown only closes the flight screen.
        replay.pause().stop().destroy();
    }

    @Test
    public void aircraftPositionIsRouteSlotZeroAndItsMarker() throws Exception {
        openWithAircraftPosition();
        LatLng position = amap().getMapScreenMarkers().get(0).getPosition();
        assertEquals(HOME_LAT, position.latitude, 1e-6);
        assertEquals(HOME_LON, position.longitude, 1e-6);
    }

    @Test
    public void multiPointRouteOnAMapIsSentPointByPointThenStoppedAndCleared() throws Exception {
        openWithAircraftPosition();
        // A tap on the small map brings it full screen and shows the route panel.
        click(R.id.min_map);
        assertEquals(View.VISIBLE, visibility(R.id.liner_right));
        // tv_hang chooses the multi-point mode used here, and tv_dan the single-point mode in the
        // next test; tv_add lets map taps add points.
        click(R.id.tv_hang);
        click(R.id.tv_add);
        AMap map = amap();
        map.performClick(new LatLng(22.5480, 113.9580));
        map.performClick(new LatLng(22.5500, 113.9600));
        map.performClick(new LatLng(22.5520, 113.9580));
        idle();
        // One label per tapped point, and a marker for each of them plus the aircraft's.
        assertEquals(3, map.getTexts().size());
        assertEquals(4, map.getMapScreenMarkers().size());
        click(R.id.tv_start);
        // Three targets plus slot 0, the aircraft's own position, which is checked below.
        waitFor("the route at the aircraft", () -> aircraft.routeTotal == 3 && aircraft.routePoints.size() == 4);
        waitFor("the route started", () -> (activity.getString(R.string.alignment_Str23) + 3).equals(ShadowToast.getTextOfLatestToast()));
        int[] first = aircraft.routePoints.get(1);
        // stored in WGS-84: a little south-east of where the map (GCJ-02) was tapped
        assertEquals(22.5480, degrees(first[1]), 0.01);
        assertEquals(113.9580, degrees(first[0]), 0.01);
        // Shifted by more than 1e-4 degrees, which shows a conversion took place.
        assertNotEquals(22.5480, degrees(first[1]), 1e-4);
        assertNotEquals(113.9580, degrees(first[0]), 1e-4);
        int[] start = aircraft.routePoints.get(0);
        // Slot 0 is the aircraft's position when the route started.
        assertEquals(HOME_LAT, degrees(start[1]), 1e-6);

        click(R.id.tv_quit);
        waitFor("the route stopped", () -> aircraft.routeTotal == 0 && aircraft.routePoints.isEmpty());
        // Quitting also clears labels and lines from the map.
        assertEquals(0, map.getTexts().size());
        assertEquals(0, map.getPolylines().size());
        assertEquals(View.VISIBLE, visibility(R.id.tv_hang));
        // After quitting, the route mode buttons return and start is hidden.
        assertEquals(View.INVISIBLE, visibility(R.id.tv_start));
    }

    @Test
    public void singlePointRouteOnAMapIsSentAndFlown() throws Exception {
        openWithAircraftPosition();
        click(R.id.min_map);
        click(R.id.tv_dan);
        click(R.id.tv_start);
        // Starting with no target is refused with this toast.
        assertEquals(activity.getString(R.string.alignment_Str124), ShadowToast.getTextOfLatestToast());
        click(R.id.tv_add);
        AMap map = amap();
        map.performClick(new LatLng(22.5450, 113.9530));
        map.performClick(new LatLng(22.5460, 113.9540));
        idle();
        // a second tap moves the one target: the aircraft's marker and the target's, one line
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(1, map.getPolylines().size());
        click(R.id.tv_start);
        waitFor("the point at the aircraft", () -> aircraft.routeTotal == 1 && aircraft.routePoints.containsKey(1));
        // The target is the second tap's point.
        assertEquals(22.5460, degrees(aircraft.routePoints.get(1)[1]), 0.01);
        waitFor("the aircraft flying", () -> aircraft.droneState <= 1);
        click(R.id.tv_quit);
        waitFor("the route stopped", () -> aircraft.routeTotal == 0);
    }

    @Test
    public void multiPointRouteOnGoogleMapIsSentPointByPoint() throws Exception {
        // 0 selects Google Map for this test.
        MyApplication.isUserOutofChina = 0;
        openWithAircraftPosition();
        GoogleMap map = googleMap();
        assertEquals(View.VISIBLE, visibility(R.id.gg_layout));
        // The aircraft's marker is the last one added.
        com.google.android.gms.maps.model.LatLng aircraftAt = map.getMarkers().get(map.getMarkers().size() - 1).getPosition();
        assertEquals(HOME_LAT, aircraftAt.latitude, 1e-6);
        // A tap on the small Google map makes it full screen and shows the route buttons.
        map.performClick(new com.google.android.gms.maps.model.LatLng(HOME_LAT, HOME_LON));
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.liner_right));
        click(R.id.tv_hang);
        click(R.id.tv_add);
        map.performClick(new com.google.android.gms.maps.model.LatLng(22.5480, 113.9580));
        map.performClick(new com.google.android.gms.maps.model.LatLng(22.5500, 113.9600));
        idle();
        // One line per leg: aircraft to the first point, then first to second.
        assertEquals(2, map.getPolylines().size());
        click(R.id.tv_start);
        waitFor("the route at the aircraft", () -> aircraft.routeTotal == 2 && aircraft.routePoints.size() == 3);
        // Google's points are sent as tapped
        assertEquals(22.5500, degrees(aircraft.routePoints.get(2)[1]), 1e-6);
        assertEquals(113.9600, degrees(aircraft.routePoints.get(2)[0]), 1e-6);
        click(R.id.tv_quit);
        waitFor("the route stopped", () -> aircraft.routeTotal == 0);
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void videoAndMapSwapAndTheMapButtons() throws Exception {
        open();
        AMap map = amap();
        View mapView = activity.findViewById(R.id.min_map);
        View video = activity.findViewById(R.id.surfaceView);
        click(R.id.min_map);
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, mapView.getLayoutParams().width);
        // The video shrinks to a 75-wide inset while the map fills the screen.
        assertEquals(75, video.getLayoutParams().width);
        assertEquals(View.VISIBLE, visibility(R.id.image_btn_direction));
        // The right-hand panel is hidden while the map is full screen.
        assertEquals(View.INVISIBLE, visibility(R.id.main_rightlay));

        // The direction button toggles rotate gestures off, and a second press turns them back on.
        click(R.id.image_btn_direction);
        assertFalse(map.getUiSettings().isRotateGesturesEnabled());
        click(R.id.image_btn_direction);
        assertTrue(map.getUiSettings().isRotateGesturesEnabled());
        click(R.id.image_btn_map);
        assertEquals(View.VISIBLE, visibility(R.id.line_map_switch));
        // tv_2dmap and satellite_map320 in the switch panel set the map type.
        click(R.id.tv_2dmap);
        assertEquals(AMap.MAP_TYPE_NORMAL, map.getMapType());
        click(R.id.satellite_map320);
        assertEquals(AMap.MAP_TYPE_SATELLITE, map.getMapType());

        // A tap on the video swaps the two back: the map becomes the 75-wide inset and the route
        // panel is hidden.
        click(R.id.surfaceView);
        assertEquals(75, mapView.getLayoutParams().width);
        assertNotEquals(75, video.getLayoutParams().width);
        assertEquals(View.VISIBLE, visibility(R.id.main_rightlay));
        assertEquals(View.INVISIBLE, visibility(R.id.liner_right));
        // a tap on the small map brings it back full screen
        map.performClick(new LatLng(HOME_LAT, HOME_LON));
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, mapView.getLayoutParams().width);
    }

    @Test
    public void googleMapTypeAndDirectionButtons() throws Exception {
        MyApplication.isUserOutofChina = 0;
        open();
        GoogleMap map = googleMap();
        map.performClick(new com.google.android.gms.maps.model.LatLng(HOME_LAT, HOME_LON));
        idle();
        // The Google map fragment's view fills the screen after the tap.
        assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, activity.findViewById(R.id.google_fragment_map).getLayoutParams().width);
        click(R.id.image_btn_direction);
        assertFalse(map.getUiSettings().isRotateGesturesEnabled());
        click(R.id.tv_2dmap);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        click(R.id.satellite_map320);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void phonePositionOnAMap() throws Exception {
        open();
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Robolectric delivers the fix to the screen's registered location listeners.
        shadowOf(locationManager).simulateLocation(fix(22.5400, 113.9400));
        idle();
        AMap map = amap();
        assertEquals(22.5400, map.getCameraPosition().target.latitude, 1e-6);
        assertEquals(113.9400, map.getCameraPosition().target.longitude, 1e-6);
        assertNotNull(map.getMyLocation());
        assertEquals(113.9400, map.getMyLocation().getLongitude(), 1e-6);
    }

    @Test
    public void phonePositionOnGoogleMap() throws Exception {
        MyApplication.isUserOutofChina = 0;
        open();
        GoogleMap map = googleMap();
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(fix(22.5400, 113.9400));
        idle();
        // The phone's marker is the last one added.
        com.google.android.gms.maps.model.LatLng phone = map.getMarkers().get(map.getMarkers().size() - 1).getPosition();
        assertEquals(22.5400, phone.latitude, 1e-6);
        assertEquals(113.9400, phone.longitude, 1e-6);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
    }

    @Test
    public void errorListFromTheAircraftsErrorBits() throws Exception {
        // With an uncalibrated gyro the aircraft reports error bits, so the error label replaces
        // tv_device.
        aircraft.gyroCalibrated = false;
        open();
        waitFor("the error list", () -> visibility(R.id.error_info_txt) == View.VISIBLE);
        // tv_device is hidden while the error label shows and returns once the errors clear.
        assertEquals(View.INVISIBLE, visibility(R.id.tv_device));
        click(R.id.error_info_txt);
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView)
                popup.getContentView().findViewById(R.id.recyclerView_errorinfo);
        // Two entries while gyroCalibrated is false; setting both flags true below empties the
        // list.
        assertEquals(2, list.getAdapter().getItemCount());

        aircraft.gyroCalibrated = true;
        aircraft.compassCalibrated = true;
        waitFor("no errors", () -> visibility(R.id.error_info_txt) == View.INVISIBLE);
        assertEquals(View.VISIBLE, visibility(R.id.tv_device));
    }

    @Test
    public void leavingTheScreenStopsTheSenderAndTheLinksWithoutLocationPermission() throws Exception {
        // Without location permission the screen still opens and starts its links.
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        open();
        // More than three frames means the sender has run several cycles.
        waitFor("the sender", () -> groundFrames.size() > 3);
        controller.pause().stop().destroy();
        controller = null;
        // The ground service is stopped before the air service.
        assertEquals(NettyServiceGround.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(NettyServiceAir.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        // The first pause lets a send already under way finish; no frame may follow in the next
        // 200 ms.
        Thread.sleep(100);
        int sent = groundFrames.size();
        Thread.sleep(200);
        assertEquals(sent, groundFrames.size());
    }

    @Test
    public void takeOffReturnHomeAndLandThroughTheirSlideToUnlockPopups() throws Exception {
        openWithAircraftPosition();
        click(R.id.image_top);
        // Take-off's popup has a vertical bar slid up; return home and land use horizontal bars
        // slid right.
        slideToUnlock(shownPopup().findViewById(R.id.seekBarVerticalForunlock), true);
        idle();
        // A full slide closes the popup and sends the operation.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        // ground.operation 1 is the take-off command, and the aircraft's droneState follows as 1.
        waitFor("the take-off at the aircraft", () -> ground.operation == 1 && aircraft.droneState == 1);
        waitFor("the height", () -> "3.0".equals(text(R.id.tv_h)));

        click(R.id.image_bottom);
        slideToUnlock(shownPopup().findViewById(R.id.seekBarForunlock), false);
        // Polled without idling, so the screen's clearing after 1 s cannot run before operation 4
        // is seen.
        waitFor("return home at the ground unit", () -> ground.operation == 4, false);
        // the aircraft climbs to its return-home height, and the screen clears the operation after 1 s
        waitFor("the climb home", () -> "2.0".equals(text(R.id.tv_vs)));
        waitFor("the operation cleared", () -> ground.operation == 0);

        click(R.id.image_land);
        slideToUnlock(shownPopup().findViewById(R.id.seekBarForunlock), false);
        // Landing is operation 2 at the ground unit and droneState 2 at the aircraft.
        waitFor("the landing", () -> ground.operation == 2 && aircraft.droneState == 2);
        // Once in the air, the land button shows in place of take-off.
        waitFor("the land button", () -> visibility(R.id.image_land) == View.VISIBLE);
        assertEquals(View.INVISIBLE, visibility(R.id.image_top));
    }

    @Test
    public void routesAreSavedListedLoadedAndDeleted() throws Exception {
        openWithAircraftPosition();
        click(R.id.min_map);
        click(R.id.tv_hang);
        click(R.id.imagebtn_save);
        // A save with no added points is refused with this toast.
        assertEquals(activity.getString(R.string.alignment_Str120), ShadowToast.getTextOfLatestToast());
        click(R.id.tv_add);
        AMap map = amap();
        map.performClick(new LatLng(22.5480, 113.9580));
        map.performClick(new LatLng(22.5500, 113.9600));
        idle();
        click(R.id.imagebtn_save);
        assertEquals(activity.getString(R.string.alignment_Str121), ShadowToast.getTextOfLatestToast());
        List<FlyLineRecordBean> saved = MyDbTools.queryAllFlyFlyPointRecords();
        // The home point plus the two tapped points, in order.
        assertEquals(3, saved.size());
        assertEquals(HOME_LAT, saved.get(0).getLat(), 1e-6);
        // Compared loosely, as the stored value need not match the tapped map coordinate exactly.
        assertEquals(22.5500, saved.get(2).getLat(), 0.01);
        assertEquals(113.9600, saved.get(2).getLon(), 0.01);
        click(R.id.tv_quit);
        assertEquals(0, map.getPolylines().size());

        click(R.id.imagebtn_save_way);
        RecyclerView list = (RecyclerView) shownPopup().findViewById(R.id.id_item_remove_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
        tapRow(list, 0);
        // Tapping a row loads its route and closes the list.
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        // The loaded line holds all three saved points.
        assertEquals(3, map.getPolylines().get(0).getPoints().size());
        assertEquals(22.5500, map.getPolylines().get(0).getPoints().get(2).latitude, 0.01);
        // the loaded route flies as a drawn one
        click(R.id.tv_hang);
        click(R.id.tv_start);
        waitFor("the loaded route at the aircraft", () -> aircraft.routeTotal == 2 && aircraft.routePoints.size() == 3);
        // The loaded point reaches the aircraft with the saved coordinates.
        assertEquals(saved.get(2).getLat(), degrees(aircraft.routePoints.get(2)[1]), 1e-6);
        click(R.id.tv_quit);

        click(R.id.imagebtn_save_way);
        list = (RecyclerView) shownPopup().findViewById(R.id.id_item_remove_recyclerview);
        swipeAndDeleteRow(list, 0);
        // Deleting the row removes it from both the list and the database.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(MyDbTools.queryAllFlyFlyPointRecords().isEmpty());
        click(R.id.imagebtn_save_way);
        // With no saved route, the button shows this toast.
        assertEquals(activity.getString(R.string.alignment_Str122), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitPopupFinishesTheScreenOnlyWhenUnlocked() throws Exception {
        open();
        click(R.id.image_back);
        // Closing the popup neither confirms nor finishes the screen.
        shownPopup().findViewById(R.id.close_exit).performClick();
        assertFalse(shadowOf(app()).getLatestPopupWindow().isShowing());
        assertFalse(activity.isFinishing());

        // The back key opens the same exit popup, which only a full slide confirms.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        slideToUnlock(shownPopup().findViewById(R.id.seekBarForunlockExit), false);
        idle();
        assertTrue(activity.isFinishing());
    }
}
