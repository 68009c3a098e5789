package com.obbevex.base.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obbevex.base.myConfig.MyFtpconfig;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.obbevex.myNetty5.nettyAir.NettyServiceAir;
import com.obbevex.myNetty5.nettyGround.NettyServiceGround;
import com.obbevex.update.FWVersionBean;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
import com.zc.obbevex.wk.standin.Aircraft320Standin;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.CameraFtpServer;
import com.zc.obbevex.wk.standin.Ground320Standin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The settings panel of the 320 flight screen, page by page, against the stand-in aircraft and
 * ground unit on 127.0.0.1 (and the camera's stand-in FTP server for its firmware).
 */
@RunWith(RobolectricTestRunner.class)
public class VitusWifi320SettingsTest {
    /**
     * Keypad key ids indexed by digit, so DIGITS[7] is the key for '7'; type relies on this order.
     */
    private static final int[] DIGITS = {R.id.keyItem_0, R.id.keyItem_1, R.id.keyItem_2, R.id.keyItem_3,
            R.id.keyItem_4, R.id.keyItem_5, R.id.keyItem_6, R.id.keyItem_7, R.id.keyItem_8, R.id.keyItem_9};

    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards, so the firmware
     * files and the FTP server's card folder never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Created anew in setUp with port 0 and read back through getPort. Tests set its public fields
     * before open to choose what the aircraft reports, and read them afterwards to see what the
     * screen sent.
     */
    private Aircraft320Standin aircraft;
    /**
     * Built with the aircraft object; tests read its fields such as stickMode, rcSettings,
     * pairingCode and ssid to see what reached the ground unit.
     */
    private Ground320Standin ground;
    private CameraCommandServer camera;
    /**
     * Only the camera FTP test sets this; tearDown uses its null check to decide whether the
     * FtpManager thread and client need shutting down.
     */
    private CameraFtpServer ftpServer;
    /**
     * Null until open runs, which tearDown checks before taking the activity down.
     */
    private ActivityController<VitusWifi320Activity> controller;
    private VitusWifi320Activity activity;
    /**
     * Each link service that open created, kept so tearDown can destroy it along with the
     * activity.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final List<byte[]> groundFrames = new CopyOnWriteArrayList<>();

    /**
     * Registered in setUp and unregistered first in tearDown; pitchInGroundFrame reads the
     * collected frames newest first.
     */
    @Subscribe
    public void onMessageEvent(MsgGroundSend320 event) {
        groundFrames.add(event.msgBytes);
    }

    @Before
    public void setUp() throws Exception {
        // The ground object takes the aircraft, so the aircraft is built first; each server gets
        // port 0 and reports the port it bound through getPort.
        aircraft = new Aircraft320Standin(0);
        ground = new Ground320Standin(0, 0, aircraft);
        camera = new CameraCommandServer(0).start();
        // Static settings the app reads when it connects, so they must be set before open; each
        // pair points one link at its server.
        MySockeConfig.socketIpAir = "127.0.0.1";
        MySockeConfig.socketPortAir = aircraft.getPort();
        MySockeConfig.socketIpGround = "127.0.0.1";
        MySockeConfig.socketPortGround = ground.getPort();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
        MyRTSPConfig.RTSP_IP = "rtsp://127.0.0.1/";
        MyFtpconfig.HOST_ip = "127.0.0.1";
        // System properties naming the address and port used for the ground unit's SSID service,
        // pointed at the ground object's SSID port.
        System.setProperty("obbevex.ground.ssid.ip", "127.0.0.1");
        System.setProperty("obbevex.ground.ssid.port", String.valueOf(ground.getSsidPort()));
        // Granted up front on the shadow application, so permission checks made while the activity
        // starts succeed.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Static, so the value lasts across tests; setting it here gives every test the same
        // starting value regardless of order.
        MyApplication.isUserOutofChina = 1;
        // Registered after the config is in place, so no frame is collected from an earlier state.
        EventBus.getDefault().register(this);
    }

    /**
     * Order matters: stop collecting frames, take the activity through pause, stop and destroy,
     * destroy the link services, drain the main looper, stop the FTP thread and client before
     * their server, and close the servers last.
     */
    @After
    public void tearDown() throws Exception {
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
        MyApplication.isShowVoltage = false;
        if (ftpServer != null) {
            // The instance comes from getFtpManagerInceTance and keeps its thread and client
            // across tests; clearing mDameonRunning lets the thread's loop end, and join waits at
            // most five seconds for it before the reference is dropped.
            FtpManager ftpManager = FtpManager.getFtpManagerInceTance();
            MyFtpconfig.mDameonRunning = false;
            if (ftpManager.getmDameonThread() != null) {
                ftpManager.getmDameonThread().join(5000);
                ftpManager.setmDameonThread(null);
            }
            if (ftpManager.getmFTPClient().isConnected()) {
                ftpManager.getmFTPClient().disconnect(false);
            }
            // Restored to true only after the thread is gone, so a later test's FTP thread is
            // allowed to run.
            MyFtpconfig.mDameonRunning = true;
            ftpServer.stop();
        }
        // Closed after everything on the app side is down, so no link is still talking to them.
        ground.close();
        aircraft.close();
        camera.close();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the screen from its Intent and creates the link services it started. */
    private void open() {
        // setup() takes the activity through create, start, resume and visible, so its layout
        // exists on return.
        controller = Robolectric.buildActivity(VitusWifi320Activity.class,
                new Intent(app(), VitusWifi320Activity.class)).setup();
        activity = controller.get();
        Intent started;
        // Robolectric only records startService calls; this drains that queue and creates the two
        // Netty services by hand with the screen's own Intent, so the links actually open. Any
        // other started service is taken off the queue and ignored.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(NettyServiceAir.class.getName())) {
                services.add(Robolectric.buildService(NettyServiceAir.class, started).create());
            } else if (name.equals(NettyServiceGround.class.getName())) {
                services.add(Robolectric.buildService(NettyServiceGround.class, started).create());
            }
        }
    }

    /** Opens the screen, its settings panel and one of the panel's tabs. */
    private void openSettings(int tab) {
        open();
        click(R.id.image_set);
        // Checked before the tab click, so a failure points at the panel not opening rather than
        // at the tab.
        assertEquals(View.VISIBLE, visibility(R.id.v320_set_right));
        click(tab);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the app's clock on, running the main looper's delayed work that falls due. */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Same as waitFor with a clock step of 0: each round only runs main-looper work that is
     * already due.
     */
    private void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, 0);
    }

    /** Waits, idling the main looper; clockStepMs moves the app's clock on at each round. */
    private void waitFor(String what, Callable<Boolean> condition, long clockStepMs) throws Exception {
        // The 15-second budget is wall-clock time, since the servers answer on real threads. Each
        // round runs the looper, checks the condition, then sleeps 20 ms so those threads can
        // progress. Pages that poll on timers need clockStepMs, or their delayed posts never fall
        // due: with a step of 50, a 50 ms poll fires once per round.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (clockStepMs > 0) {
                idleFor(clockStepMs);
            } else {
                idle();
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /**
     * Casts to TextView, which EditText extends, so keypad fields and input boxes can be read the
     * same way.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Idles after the click so work the click posted has run before the next assert; tests that
     * must see the state before that work call performClick directly.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String string(int id) {
        return activity.getString(id);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resource id the shadow recorded when the drawable was loaded, so backgrounds and images
     * compare against R.mipmap ids.
     */
    private static int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private int background(int id) {
        return drawableId(activity.findViewById(id).getBackground());
    }

    private int image(int id) {
        return drawableId(((ImageView) activity.findViewById(id)).getDrawable());
    }

    /**
     * The shadow application keeps only the latest popup window; tests check for null before any
     * popup has been shown.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    /** The popup the screen showed last, laid out as its window would be. */
    private static View shownPopup() {
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // Popup content has no size until laid out, so a width of 0 means it still needs a measure
        // and layout pass, bounded by the 800 x 480 screen. slideToUnlock reads handle positions
        // that depend on it; content that is already sized is left as is.
        if (content.getWidth() == 0) {
            content.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        return content;
    }

    /** Types on the numeric keypad popup: digits, '<' delete, '=' finish. */
    private static void type(String keys) {
        // Every key is clicked on the same keypad view, and digits map through DIGITS by c - '0',
        // so any other character indexes outside the array and throws. For "<<<99=" on a field
        // holding 120: three deletes empty it, 9 and 9 are typed, and finish submits 99.
        View keypad = shownPopup();
        for (char c : keys.toCharArray()) {
            int id = c == '<' ? R.id.keyItem_delete : c == '=' ? R.id.keyItem_finish : DIGITS[c - '0'];
            keypad.findViewById(id).performClick();
        }
    }

    /** Lays the screen out at 800 x 480, as its window would be. */
    private void layOut() {
        // Measured EXACTLY at 800 x 480 on the decor view so every child gets real widths and
        // positions; slide, rowNamed and the list lookups need those sizes or the rows a layout
        // attaches.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 800, 480);
    }

    /**
     * All events of one gesture share downTime; the event time is the current uptime and metaState
     * is 0.
     */
    private static void touch(View view, int action, float x, float y, long downTime) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** A finger put down on the view and moved by dy in steps; lifted at the end if asked. */
    private static void drag(View view, float dy, int steps, boolean lift) {
        // Starts at (20, 100), and move i lands at y + dy * i / steps: dy -150 in 15 steps goes up
        // 10 px per event and ends at y -50.
        float x = 20, y = 100;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= steps; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x, y + dy * i / steps, down);
        }
        // Leaving the finger down lets a test check what the view sends while it is held, then
        // lift it itself.
        if (lift) {
            touch(view, MotionEvent.ACTION_UP, x, y + dy, down);
        }
    }

    /** Drags a seek bar's thumb to the given progress and lets go. */
    private static void slide(SeekBar bar, int progress) {
        // Touch x for a progress is the left padding plus the track width times progress / max, so
        // a 200 px track with max 100 puts progress 20 at 40 px past the padding. The press starts
        // on the current thumb, moves in five steps and lifts on the target. Without layOut the
        // width is 0 and every touch lands on the padding.
        int range = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        float from = bar.getPaddingLeft() + range * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + range * progress / (float) bar.getMax();
        long down = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, from, y, down);
        for (int i = 1; i <= 5; i++) {
            touch(bar, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, down);
        }
        touch(bar, MotionEvent.ACTION_UP, to, y, down);
        idle();
    }

    /** Drags the slide-to-unlock handle (its last child) to the right end. */
    private static void slideToUnlock(View bar) {
        // The handle's centre is pressed and dragged in ten steps to the bar's last pixel, width
        // minus 1, which stays inside the bar's bounds.
        View handle = ((ViewGroup) bar).getChildAt(((ViewGroup) bar).getChildCount() - 1);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(bar, MotionEvent.ACTION_DOWN, x, y, down);
        for (int i = 1; i <= 10; i++) {
            touch(bar, MotionEvent.ACTION_MOVE, x + (bar.getWidth() - 1 - x) * i / 10, y, down);
        }
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, y, down);
        idle();
    }

    /** The gimbal pitch in the last pitch-and-roll frame (0x5B) sent to the ground unit; -1 before any. */
    private int pitchInGroundFrame() {
        // Walks from newest to oldest: byte 2 of a frame is its type, and a 0x5B frame carries the
        // pitch in bytes 4 and 5, read as a big-endian short, ByteBuffer's default order. The -1
        // for no frame lies outside the range the gesture test accepts and differs from the
        // released value 0.
        for (int i = groundFrames.size() - 1; i >= 0; i--) {
            if ((groundFrames.get(i)[2] & 0xFF) == 0x5B) {
                return ByteBuffer.wrap(groundFrames.get(i), 4, 2).getShort();
            }
        }
        return -1;
    }

    /**
     * Covers the battery display toggling between percent and voltage, units changing the shown
     * height, the recording place buttons excluding each other, and the air line switch that turns
     * off only after the unlock slide.
     */
    @Test
    public void generalPageUnitsRecordingPlaceAirLineAndBatteryDisplay() throws Exception {
        openSettings(R.id.tv_currency);
        assertEquals(View.VISIBLE, visibility(R.id.currency));
        // voltage or percent in the top bar
        waitFor("the aircraft's battery", () -> "100%".equals(text(R.id.tv_math)));
        // Closing the percentage shows the voltage, and tv_math then carries the same text as
        // tv_low_battery.
        click(R.id.image_close_battery);
        assertEquals(View.VISIBLE, visibility(R.id.image_open_battery));
        waitFor("the voltage", () -> text(R.id.tv_math).endsWith("V"));
        assertEquals(text(R.id.tv_low_battery), text(R.id.tv_math));
        click(R.id.image_open_battery);
        assertEquals(View.VISIBLE, visibility(R.id.image_close_battery));
        waitFor("the percentage again", () -> text(R.id.tv_math).endsWith("%"));

        // feet or metres: the aircraft climbs to 3 m
        aircraft.operation(1);
        waitFor("the height", () -> "3.0".equals(text(R.id.tv_h)));
        click(R.id.tv_english);
        // The selected unit button takes btn_set_xuan_1 and every unit label switches at once,
        // while the height value needs a waitFor before it changes.
        assertEquals(R.mipmap.btn_set_xuan_1, background(R.id.tv_english));
        assertEquals("ft", text(R.id.unit_tv_h));
        assertEquals("ft", text(R.id.unit_tv_d));
        assertEquals("ft/s", text(R.id.unit_hs));
        assertEquals("ft/s", text(R.id.unit_tv_vs));
        waitFor("the height in feet", () -> "9.8".equals(text(R.id.tv_h)));
        click(R.id.tv_china);
        assertEquals(R.mipmap.btn_set_xuan_1, background(R.id.tv_china));
        assertEquals("m", text(R.id.unit_tv_h));
        waitFor("the height in metres", () -> "3.0".equals(text(R.id.tv_h)));

        // recording place: on the phone or on the aircraft
        click(R.id.recodeAtLocal);
        assertEquals(R.mipmap.btn_set_xuan_1, background(R.id.recodeAtLocal));
        assertEquals(R.mipmap.btn_set_xuan_0, background(R.id.recodeAtFly));
        click(R.id.recodeAtFly);
        assertEquals(R.mipmap.btn_set_xuan_0, background(R.id.recodeAtLocal));
        assertEquals(R.mipmap.btn_set_xuan_1, background(R.id.recodeAtFly));

        // the air line: on at once, off only through the slide-to-unlock popup
        click(R.id.showAirLineSwitch);
        assertEquals(R.mipmap.btn_kaiguan_1, image(R.id.showAirLineSwitch));
        // A second tap leaves the switch on and opens the unlock popup instead.
        click(R.id.showAirLineSwitch);
        assertEquals(R.mipmap.btn_kaiguan_1, image(R.id.showAirLineSwitch));
        slideToUnlock(shownPopup().findViewById(R.id.seekBarForunlockShowAirLine));
        assertFalse(latestPopup().isShowing());
        assertEquals(R.mipmap.btn_kaiguan_3, image(R.id.showAirLineSwitch));
    }

    @Test
    public void flyPageFenceAndReturnHomeHeightThroughTheKeypadAndTheDistanceLimitSwitch() throws Exception {
        // Set before open so the aircraft reports the fence as on, which makes the distance inputs
        // visible.
        aircraft.fenceEnable = 1;
        openSettings(R.id.tv_fly);
        assertEquals(View.VISIBLE, visibility(R.id.flysetlay));
        click(R.id.tv_height);
        assertEquals(View.VISIBLE, visibility(R.id.fly_height));
        waitFor("the aircraft's fence and return home height", () -> "120".equals(text(R.id.et_put_height))
                && "500".equals(text(R.id.limitDistanceEdit)) && "30".equals(text(R.id.ed_return_home_height)));
        waitFor("the fence shown on", () -> visibility(R.id.distanceDataInputlay) == View.VISIBLE);

        // the height limit: 100 to 300 m
        click(R.id.et_put_height);
        assertEquals("120", text(shownPopup(), R.id.inputContent));
        // 99 is under the 100 m minimum, so a toast shows and the keypad stays open with 99 still
        // in it, which is why the next entry deletes two characters.
        type("<<<99=");
        assertEquals("数据超出范围", toast());
        assertTrue(latestPopup().isShowing());
        type("<<150=");
        assertFalse(latestPopup().isShowing());
        waitFor("the height limit at the aircraft", () -> aircraft.heightLimit == 150);
        // the fence's other values go out as the aircraft reported them
        assertEquals(500, aircraft.fenceRadius);
        assertEquals(1, aircraft.fenceEnable);

        // the distance limit: 50 to 3000 m
        click(R.id.limitDistanceEdit);
        // Three deletes clear 500, and 3001 is over the 3000 maximum; the keypad stays open, so
        // four deletes clear those digits before 800 is typed.
        type("<<<3001=");
        assertEquals("数据超出范围", toast());
        type("<<<<800=");
        waitFor("the distance limit at the aircraft", () -> aircraft.fenceRadius == 800);
        assertEquals(150, aircraft.heightLimit);
        waitFor("the aircraft's fence shown", () -> "800".equals(text(R.id.limitDistanceEdit))
                && "150".equals(text(R.id.et_put_height)));

        // the return home height: 25 to 100 m
        click(R.id.ed_return_home_height);
        // Two deletes turn 30 into an empty field, and 24 is under the 25 minimum; the next two
        // deletes clear the 24.
        type("<<24=");
        assertEquals("数据超出范围", toast());
        type("<<50=");
        waitFor("the return home height at the aircraft", () -> aircraft.returnHomeHeight == 50);
        waitFor("the aircraft's return home height shown", () -> "50".equals(text(R.id.ed_return_home_height)));

        // the switch starts from the aircraft's fence: on, so a tap turns it off
        click(R.id.distancelimit_switch);
        // Turning the fence off hides the inputs with INVISIBLE; turning it on again sends the
        // radius and height set earlier.
        assertEquals(View.INVISIBLE, visibility(R.id.distanceDataInputlay));
        waitFor("the fence off", () -> aircraft.fenceEnable == 0);
        click(R.id.distancelimit_switch);
        assertEquals(View.VISIBLE, visibility(R.id.distanceDataInputlay));
        waitFor("the fence on", () -> aircraft.fenceEnable == 1);
        assertEquals(800, aircraft.fenceRadius);
        assertEquals(150, aircraft.heightLimit);
        click(R.id.height_back);
        assertEquals(View.VISIBLE, visibility(R.id.flysetlay));
    }

    @Test
    public void flyPageSensorCalibrationWithStepPollingAndTheAircraftsReplies() throws Exception {
        // Set before open so the gyro and accelerometer are reported uncalibrated; the compass is
        // reported uncalibrated as well.
        aircraft.gyroCalibrated = false;
        aircraft.accCalibrated = false;
        openSettings(R.id.tv_fly);
        click(R.id.tv_sensor);
        assertEquals(View.VISIBLE, visibility(R.id.fly_sensor));
        String calibrated = string(R.string.lo_calibrated);
        String uncalibrated = string(R.string.lo_uncalibrated);
        waitFor("the sensor states", () -> uncalibrated.equals(text(R.id.tv_calibrated))
                && uncalibrated.equals(text(R.id.tv_accestat)) && uncalibrated.equals(text(R.id.tv_compassstat)));

        // gyro: done at once
        click(R.id.gyro_calibra_txt);
        assertEquals(View.VISIBLE, visibility(R.id.flyalignment_xml));
        // performClick without idle, so the disabled button is seen before any reply is handled.
        activity.findViewById(R.id.flyAlignmentTxt).performClick();
        assertFalse(activity.findViewById(R.id.flyAlignmentTxt).isEnabled());
        waitFor("the gyro calibrated", () -> string(R.string.alignment_Str48).equals(toast()));
        assertTrue(aircraft.gyroCalibrated);
        assertTrue(activity.findViewById(R.id.flyAlignmentTxt).isEnabled());
        waitFor("the gyro state", () -> calibrated.equals(text(R.id.tv_calibrated)));
        click(R.id.flyAlignmentBack);
        assertEquals(View.VISIBLE, visibility(R.id.fly_sensor));

        // accelerometer: the page polls the aircraft's step every 50 ms, the aircraft asks for
        // five positions one after the other
        click(R.id.accelerometer_calibra_txt);
        assertEquals(string(R.string.alignment_Str41), text(R.id.flyAlignmentLocationAlert));
        click(R.id.flyAlignmentTxt);
        waitFor("the first position", () -> string(R.string.alignment_Str42).equals(text(R.id.flyAlignmentLocationAlert)));
        // A clock step of 50 matches the 50 ms step poll, so each round fires one poll and the
        // aircraft's positions advance.
        waitFor("the third position", () -> string(R.string.alignment_Str44).equals(text(R.id.flyAlignmentLocationAlert)), 50);
        assertEquals(R.mipmap.flyalign_4, image(R.id.flayAlignmentImg));
        waitFor("the accelerometer calibrated", () -> "飞控加速器 校准成功".equals(toast()), 50);
        assertTrue(aircraft.accCalibrated);
        assertEquals(string(R.string.alignment_Str40), text(R.id.flyAlignmentAlertMsg));
        waitFor("the accelerometer state", () -> calibrated.equals(text(R.id.tv_accestat)));
        click(R.id.flyAlignmentBack);

        // compass: polled every 500 ms while the aircraft is turned twice
        click(R.id.compass_calibra_txt);
        assertEquals(View.VISIBLE, visibility(R.id.flyalignment_mag_xml));
        click(R.id.flyAlignmentMagTxt);
        waitFor("the first turn", () -> background(R.id.flayAlignmentMagImg1) == R.mipmap.frame_buzhou);
        // With a step of 100, the 500 ms compass poll falls due every fifth round; after the
        // second turn the first step's frame goes transparent.
        waitFor("the second turn", () -> background(R.id.flayAlignmentMagImg2) == R.mipmap.frame_buzhou, 100);
        assertEquals(R.mipmap.frame_buzhou_transparent, background(R.id.flayAlignmentMagImg1));
        waitFor("the compass result", () -> latestPopup() != null && latestPopup().isShowing(), 100);
        assertTrue(aircraft.compassCalibrated);
        assertEquals(string(R.string.alignment_Str50), text(shownPopup(), R.id.iosBtnTitle));
        assertEquals(string(R.string.alignment_Str48), text(shownPopup(), R.id.iosBtnmessage));
        waitFor("the compass state", () -> calibrated.equals(text(R.id.tv_compassstat)));
        click(R.id.flyAlignmentMagBack);

        // level
        click(R.id.standard_calibra_txt);
        click(R.id.flyAlignmentTxt);
        waitFor("the level calibrated", () -> string(R.string.alignment_Str38).equals(toast()));
        assertEquals(string(R.string.alignment_Str37), text(R.id.flyAlignmentAlertMsg));

        // with the motors running the aircraft refuses
        aircraft.operation(1);
        // operation(1) starts the motors, and droneState below 4 is taken as running.
        waitFor("the motors on", () -> aircraft.droneState < 4);
        click(R.id.flyAlignmentTxt);
        waitFor("the refusal", () -> string(R.string.alignment_Str39).equals(toast()));
    }

    @Test
    public void controlPageStickModeAndStickCurvesReachTheGroundUnit() throws Exception {
        openSettings(R.id.tv_control);
        assertEquals(View.VISIBLE, visibility(R.id.control));
        click(R.id.tv_control_hand);
        assertEquals(View.VISIBLE, visibility(R.id.control_hand));
        // Mode 2 is shown on tv_usa_hand and mode 4 on tv_china_hand.
        waitFor("the remote's stick mode 2", () -> background(R.id.tv_usa_hand) == R.mipmap.frame_set_shoushi_1);
        click(R.id.tv_china_hand);
        waitFor("stick mode 4 at the remote", () -> ground.stickMode == 4);
        // One more idle after the ground unit has the mode, so the screen has handled the remote's
        // report before the backgrounds are checked.
        idle();
        assertEquals(R.mipmap.frame_set_shoushi_1, background(R.id.tv_china_hand));
        assertEquals(R.mipmap.frame_set_shoushi_0, background(R.id.tv_usa_hand));
        click(R.id.hand_back);

        click(R.id.tv_control_mode);
        assertEquals(View.VISIBLE, visibility(R.id.control_mode));
        waitFor("the remote's elevator curve", () -> "40.0".equals(text(R.id.tv_elev)));
        // dragging the curve up raises the expo: shown at once, then sent in the next RC frame
        drag(activity.findViewById(R.id.bse_elev), -150, 15, true);
        int expo = Integer.parseInt(text(R.id.tv_elev));
        assertTrue(expo > 40);
        // without idling, so that the remote's older report can't reset the curve before it goes out
        long end = System.currentTimeMillis() + 15000;
        // Index 1 of rcSettings carries the elevator expo and index 3 keeps its 40; only real-time
        // sleeps run here, no looper work.
        while (ground.rcSettings[1] != expo && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(expo, ground.rcSettings[1]);
        assertEquals(40, ground.rcSettings[3]);
        waitFor("the remote's new curve shown", () -> (expo + ".0").equals(text(R.id.tv_elev)));
        click(R.id.mode_back);
        assertEquals(View.VISIBLE, visibility(R.id.control));
    }

    @Test
    public void controlPagePairingIdIsSetAndCleared() throws Exception {
        openSettings(R.id.tv_control);
        click(R.id.tv_id);
        assertEquals(View.VISIBLE, visibility(R.id.control_id));
        waitFor("the remote's pairing code", () -> "123456".equals(text(R.id.et_id_math)));
        click(R.id.et_id_math);
        assertEquals("123456", text(shownPopup(), R.id.inputContent));
        // Six deletes clear 123456 and 54321 is typed; the value stays on the screen until
        // tv_application sends it.
        type("<<<<<<54321=");
        assertFalse(latestPopup().isShowing());
        // a second later, while the links keep talking, the typed id still stands
        long later = System.currentTimeMillis() + 1000;
        // The looper keeps idling for a second while the links go on reporting the old code.
        waitFor("a second", () -> System.currentTimeMillis() > later);
        assertEquals("54321", text(R.id.et_id_math));
        click(R.id.tv_application);
        waitFor("the code at the remote", () -> ground.pairingCode == 54321);
        waitFor("the remote's new code shown", () -> "54321".equals(text(R.id.et_id_math)));
        click(R.id.tv_cleared);
        // tv_cleared sends 0, and the field then shows "0" rather than staying empty.
        waitFor("the code cleared at the remote", () -> ground.pairingCode == 0);
        waitFor("the cleared code shown", () -> "0".equals(text(R.id.et_id_math)));
        click(R.id.id_back);
        assertEquals(View.VISIBLE, visibility(R.id.control));
    }

    @Test
    public void controlPageGroundUnitsWifiNameBehindItsPassword() throws Exception {
        openSettings(R.id.tv_control);
        click(R.id.tv_ssid);
        View gate = shownPopup();
        ((EditText) gate.findViewById(R.id.pwdInputEdit)).setText("4321");
        gate.findViewById(R.id.confirmBtn).performClick();
        assertEquals(string(R.string.alignment_Str71), toast());
        assertTrue(latestPopup().isShowing());
        ((EditText) gate.findViewById(R.id.pwdInputEdit)).setText("1234");
        gate.findViewById(R.id.confirmBtn).performClick();
        // Needed because the confirm button was clicked on the popup directly, not through click,
        // which idles.
        idle();
        assertFalse(latestPopup().isShowing());
        assertEquals(View.VISIBLE, visibility(R.id.ssidSet));
        assertEquals(View.INVISIBLE, visibility(R.id.control));

        EditText name = (EditText) activity.findViewById(R.id.ssidEdit);
        // "VF32" is refused with alignment_Str136 and not sent, while "VF3201" reaches the ground
        // unit and is confirmed with alignment_Str138.
        name.setText("VF32");
        click(R.id.ssid_application);
        assertEquals(string(R.string.alignment_Str136), toast());
        name.setText("VF3201");
        click(R.id.ssid_application);
        waitFor("the new name at the ground unit", () -> "VF3201".equals(ground.ssid));
        waitFor("the success", () -> string(R.string.alignment_Str138).equals(toast()));
        click(R.id.ssidBack);
        assertEquals(View.VISIBLE, visibility(R.id.control));
    }

    @Test
    public void gimbalPageCentreDownRollAndCalibrationSteps() throws Exception {
        openSettings(R.id.tv_table);
        assertEquals(View.VISIBLE, visibility(R.id.table));
        click(R.id.tv_table_bottom);
        // gimbalCommand 2 moves the gimbal down to -90 and 1 centres it at 0; the roll stays
        // disabled until the roll bar is used.
        waitFor("the gimbal down", () -> aircraft.gimbalCommand == 2 && aircraft.gimbalPitch == -90f);
        click(R.id.tv_table_center);
        waitFor("the gimbal centred", () -> aircraft.gimbalCommand == 1 && aircraft.gimbalPitch == 0f);
        assertEquals(0, aircraft.gimbalRollEnable);
        // slide needs the bar's real width, which only a layout pass gives.
        layOut();
        slide((SeekBar) activity.findViewById(R.id.seekBar_roll), 150);
        // Progress is read back rather than taken as 150, since the drag may land a step away; 120
        // is subtracted as the roll's zero, so 150 gives 30.
        int roll = ((SeekBar) activity.findViewById(R.id.seekBar_roll)).getProgress() - 120;
        assertTrue(roll > 0);
        waitFor("the roll adjusted", () -> aircraft.gimbalCommand == 0 && aircraft.gimbalRollAdjust == roll);
        assertEquals(1, aircraft.gimbalRollEnable);

        // calibration: free the gimbal, then its three axes one by one, then hold it again
        click(R.id.holderAdjusting);
        assertEquals(View.VISIBLE, visibility(R.id.cameraPlatformlignmentLay));
        assertEquals(string(R.string.alignment_Str26), text(R.id.alignmentAlertMsg));
        assertEquals(string(R.string.alignment_Str28), text(R.id.cameraPlatformAlignmentTxt));
        click(R.id.cameraPlatformAlignmentTxt);
        waitFor("the gimbal freed", () -> aircraft.gimbalFree == 1);
        // A step of 100 lets the timed work after the freeing reply run.
        waitFor("the first axis", () -> string(R.string.alignment_Str27).equals(text(R.id.cameraPlatformAlignmentTxt)), 100);
        int[] texts = {R.string.alignment_Str30, R.string.alignment_Str32, R.string.alignment_Str34};
        // Each value of the enhanced for is effectively final, so the lambda can capture next;
        // three clicks step through the three axes.
        for (int next : texts) {
            click(R.id.cameraPlatformAlignmentTxt);
            waitFor("the axis calibrated", () -> string(next).equals(text(R.id.alignmentAlertMsg)));
        }
        // The fourth click holds the gimbal again and ends with the done toast, and the button
        // text goes back to alignment_Str28.
        click(R.id.cameraPlatformAlignmentTxt);
        waitFor("the gimbal held", () -> aircraft.gimbalFree == 0);
        waitFor("the calibration done", () -> string(R.string.alignment_Str29).equals(toast()), 100);
        assertEquals(string(R.string.alignment_Str28), text(R.id.cameraPlatformAlignmentTxt));
        click(R.id.alignmentBack);
        assertEquals(View.VISIBLE, visibility(R.id.table));
    }

    @Test
    public void batteryPageThresholdsStartFromTheAircraftAndKeepTheirDistance() throws Exception {
        aircraft.warningPercent = 28;
        aircraft.dangerPercent = 15;
        openSettings(R.id.tv_battery);
        assertEquals(View.VISIBLE, visibility(R.id.battery));
        SeekBar warning = (SeekBar) activity.findViewById(R.id.seekBar_low);
        SeekBar danger = (SeekBar) activity.findViewById(R.id.seekBar_lower);
        waitFor("the aircraft's thresholds", () -> "28%".equals(text(R.id.description_one))
                && "15%".equals(text(R.id.description)));
        assertEquals(28, warning.getProgress());
        assertEquals(15, danger.getProgress());
        // battery_seekbar_setting mirrors the warning threshold.
        assertEquals(28, ((SeekBar) activity.findViewById(R.id.battery_seekbar_setting)).getProgress());
        layOut();

        // Slides need the bars' real widths, which only layOut gives.
        slide(warning, 20);
        waitFor("the warning at the aircraft", () -> aircraft.warningPercent == 20);
        assertEquals(15, aircraft.dangerPercent);
        assertEquals("20%", text(R.id.description_one));
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.battery_seekbar_setting)).getProgress());
        // danger stays 2 below the warning, and the warning 2 above danger
        slide(danger, 20);
        // Danger 20 would equal the warning of 20, so it is held at 18; next, a warning of 10 is
        // held at 20, two above danger.
        assertEquals(18, danger.getProgress());
        waitFor("the danger at the aircraft", () -> aircraft.dangerPercent == 18);
        slide(warning, 10);
        assertEquals(20, warning.getProgress());
        // Real-time wait, after which the aircraft still holds 20 and 18.
        Thread.sleep(300);
        assertEquals(20, aircraft.warningPercent);
        assertEquals(18, aircraft.dangerPercent);
    }

    @Test
    public void shootingModesAndTheGestureViewsDirectionsInTheGroundFrame() throws Exception {
        open();
        click(R.id.airmode_btn);
        // The first tap shows btn_m_2 and the mode choice; smart follow shows btn_tuimoshi and the
        // follow and lock choice; another tap on airmode_btn closes both with btn_m_1.
        assertEquals(R.mipmap.btn_m_2, image(R.id.airmode_btn));
        assertEquals(View.VISIBLE, visibility(R.id.flow_lock_lay));
        click(R.id.smartFollow);
        assertEquals(R.mipmap.btn_tuimoshi, image(R.id.airmode_btn));
        assertEquals(View.VISIBLE, visibility(R.id.followAndLockLay));
        click(R.id.view_picLock);
        assertTrue(activity.findViewById(R.id.view_picLock).isSelected());
        assertFalse(activity.findViewById(R.id.view_picFlow).isSelected());
        click(R.id.airmode_btn);
        assertEquals(R.mipmap.btn_m_1, image(R.id.airmode_btn));
        assertEquals(View.INVISIBLE, visibility(R.id.flow_lock_lay));
        assertEquals(View.INVISIBLE, visibility(R.id.followAndLockLay));

        // a finger moved down on the video lowers the pitch and roll in the ground frame, lifting it zeroes them
        View gestures = activity.findViewById(R.id.mygestureView);
        // Down 200 px in 10 steps with the finger held. The wait accepts any pitch from 1100 up to
        // 1899 that is a multiple of 10, rather than one exact value.
        drag(gestures, 200, 10, false);
        waitFor("the pitch in the ground frame", () -> {
            int pitch = pitchInGroundFrame();
            return pitch < 1900 && pitch >= 1100 && pitch % 10 == 0;
        });
        // Lifted at the drag's end point (20, 300); the sleep gives the frames sent before the
        // lift time to arrive first.
        touch(gestures, MotionEvent.ACTION_UP, 20, 300, SystemClock.uptimeMillis());
        Thread.sleep(100);
        waitFor("the pitch released", () -> pitchInGroundFrame() == 0);
    }

    @Test
    public void aLeftwardDragOnTheVideoInLockModeDrawsItsRectangle() throws Exception {
        open();
        click(R.id.airmode_btn);
        click(R.id.smartFollow);
        click(R.id.view_picLock);
        // a finger moved straight to the left: the end has the start's height
        View gestures = activity.findViewById(R.id.mygestureView);
        long down = SystemClock.uptimeMillis();
        touch(gestures, MotionEvent.ACTION_DOWN, 200, 100, down);
        touch(gestures, MotionEvent.ACTION_MOVE, 100, 100, down);
        // Drawn into a 400 x 300 bitmap so onDraw runs with the rectangle the drag produced.
        gestures.draw(new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    /** A firmware file as the firmware check stores it: "DDXXFF", the item count, then each item's 256-byte name, length and data. */
    private File firmwareFile(String name, byte[] data) throws Exception {
        // Layout: 6 ASCII bytes, a little-endian int count of 1, the name zero-padded or cut to
        // 256 bytes, a little-endian int length, then the data. A 1900-byte file totals 6 + 4 +
        // 256 + 4 + 1900 = 2170 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("DDXXFF".getBytes("US-ASCII"));
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(1).array());
        out.write(Arrays.copyOf(name.getBytes("US-ASCII"), 256));
        out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).array());
        out.write(data);
        File file = tmp.newFile(name);
        Files.write(file.toPath(), out.toByteArray());
        return file;
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        // Seeded with the size, so equal sizes give equal bytes; the sizes within each test
        // differ, so their files differ too.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** The data as the aircraft receives it: in frames of 52 bytes, the last one filled up with 0xFF. */
    private static byte[] inFrames(byte[] data) {
        // Rounds up to a multiple of 52: 1900 bytes give 1951 / 52 = 37 frames, or 1924 bytes with
        // 24 of 0xFF. 60 gives 104, 30 gives 52, and 0 gives an empty array.
        byte[] framed = new byte[(data.length + 51) / 52 * 52];
        Arrays.fill(framed, (byte) 0xFF);
        System.arraycopy(data, 0, framed, 0, data.length);
        return framed;
    }

    private static void storeFirmwareCheck(FWVersionBean bean) {
        // Saved under the preference file and key the screen reads at creation, so it must run
        // before open.
        new SharePreferenceUtil(app(), "firmWareSaveKey320").saveObject("FWVersionBean320Key", bean);
    }

    private void updateAndWaitForSuccess(int button) throws Exception {
        // performClick without idle, so the disabled state is checked before the update runs on
        // the looper; waitFor then idles until the button is enabled again, and the success popup
        // is checked and confirmed.
        activity.findViewById(button).performClick();
        assertFalse(activity.findViewById(button).isEnabled());
        waitFor("the update's end", () -> activity.findViewById(button).isEnabled());
        View result = shownPopup();
        assertEquals(string(R.string.alignment_Str55), text(result, R.id.iosBtnTitle));
        assertEquals(string(R.string.alignment_Str57), text(result, R.id.iosBtnmessage));
        result.findViewById(R.id.confirm1_btn).performClick();
    }

    @Test
    public void firmwarePageShowsTheVersionsAndUpdatesTheAircraftFrameByFrame() throws Exception {
        byte[] fc = randomBytes(1900);
        byte[] gimbal = randomBytes(60);
        byte[] mainboard = randomBytes(30);
        FWVersionBean bean = new FWVersionBean();
        bean.oldVersionFC = "1.1.9";
        bean.oldVersionGim = "1.0.9";
        bean.oldVersionMainBoard = "1.0.4";
        bean.oldVersionCamera = "2.0.0";
        // The camera needs no update here, so its button is disabled.
        bean.fcVersionNeedUpdate = bean.gimVersionNeedUpdate = bean.mainBoardVersionNeedUpdate = true;
        bean.lastFileNameFc = firmwareFile("fc.bin", fc).getPath();
        bean.lastFileNameGim = firmwareFile("gimbal.bin", gimbal).getPath();
        bean.lastFileNameMainBoard = firmwareFile("mainboard.bin", mainboard).getPath();
        bean.lastFileNameCamera = firmwareFile("update.f320", randomBytes(100)).getPath();
        storeFirmwareCheck(bean);
        open();
        // what the firmware check stored, before the aircraft reports
        assertEquals("1.1.9", text(R.id.flyVersionTxt));
        assertEquals("1.0.9", text(R.id.ytVersionTxt));
        assertEquals("1.0.4", text(R.id.mainBoardVersionTxt));
        assertEquals("2.0.0", text(R.id.cameraVersionTxt));
        assertEquals(string(R.string.alignment_Str15), text(R.id.flyVersionTxtUpdate));
        assertEquals(string(R.string.alignment_Str14), text(R.id.cameraVersionTxtUpdate));
        assertFalse(activity.findViewById(R.id.cameraVersionTxtUpdate).isEnabled());
        click(R.id.image_set);
        click(R.id.gotoFirmWare);
        assertEquals(View.VISIBLE, visibility(R.id.fragment_firmwareupdate));
        assertEquals(View.INVISIBLE, visibility(R.id.currency));
        waitFor("the aircraft's versions", () -> "1.2.0".equals(text(R.id.flyVersionTxt))
                && "1.1.0".equals(text(R.id.ytVersionTxt)) && "1.0.5".equals(text(R.id.mainBoardVersionTxt)));
        assertEquals("2.0.0", text(R.id.cameraVersionTxt));

        // the flight controller's file: 37 frames, each answered by the aircraft
        activity.findViewById(R.id.flyVersionTxtUpdate).performClick();
        TextView progress = (TextView) shownPopup().findViewById(R.id.fcupdateProgressTxt);
        // The first of 37 frames: 1 / 37 = 2.7%, shown before the looper runs again.
        assertEquals("2.7%", progress.getText().toString());
        waitFor("the update's end", () -> activity.findViewById(R.id.flyVersionTxtUpdate).isEnabled());
        assertEquals("100%", progress.getText().toString());
        assertEquals(string(R.string.alignment_Str55), text(shownPopup(), R.id.iosBtnTitle));
        shownPopup().findViewById(R.id.confirm1_btn).performClick();
        // aircraft.firmware holds only the latest update's bytes, as each comparison against its
        // own file shows.
        assertArrayEquals(inFrames(fc), aircraft.firmware.toByteArray());
        assertEquals(1, aircraft.fcVersion[3]);

        updateAndWaitForSuccess(R.id.ytVersionTxtUpdate);
        assertArrayEquals(inFrames(gimbal), aircraft.firmware.toByteArray());
        assertEquals(1, aircraft.gimbalVersion[3]);
        updateAndWaitForSuccess(R.id.mainBoardVersionTxtUpdate);
        assertArrayEquals(inFrames(mainboard), aircraft.firmware.toByteArray());
        assertEquals(6, aircraft.mainboardVersion[3]);
        click(R.id.firmware_back);
        assertEquals(View.VISIBLE, visibility(R.id.currency));
    }

    @Test
    public void firmwareUpdateWithoutAnswerFailsAfterFiveSecondsAndCanBeStartedAgain() throws Exception {
        byte[] gimbal = randomBytes(60);
        FWVersionBean bean = new FWVersionBean();
        bean.gimVersionNeedUpdate = true;
        bean.lastFileNameGim = firmwareFile("gimbal.bin", gimbal).getPath();
        storeFirmwareCheck(bean);
        // Port kept so a new aircraft object can listen on it later and the app's link, still
        // pointed there, can reconnect.
        int port = aircraft.getPort();
        openSettings(R.id.tv_currency);
        click(R.id.gotoFirmWare);
        waitFor("the aircraft's versions", () -> "1.1.0".equals(text(R.id.ytVersionTxt)));
        aircraft.close();
        waitFor("the link lost", () -> visibility(R.id.msgAlertTxt) == View.VISIBLE);

        activity.findViewById(R.id.ytVersionTxtUpdate).performClick();
        // 4900 ms on the app's clock is still waiting; 100 ms more reaches 5000 and the failure
        // popup appears.
        idleFor(4900);
        assertFalse(activity.findViewById(R.id.ytVersionTxtUpdate).isEnabled());
        idleFor(100);
        View result = shownPopup();
        assertEquals(string(R.string.alignment_Str56), text(result, R.id.iosBtnTitle));
        assertEquals(string(R.string.alignment_Str58), text(result, R.id.iosBtnmessage));
        assertTrue(activity.findViewById(R.id.ytVersionTxtUpdate).isEnabled());
        result.findViewById(R.id.confirm1_btn).performClick();

        // the aircraft back: the update is started again and goes through
        aircraft = new Aircraft320Standin(port);
        waitFor("the link back", () -> visibility(R.id.msgAlertTxt) == View.INVISIBLE);
        updateAndWaitForSuccess(R.id.ytVersionTxtUpdate);
        assertArrayEquals(inFrames(gimbal), aircraft.firmware.toByteArray());
    }

    @Test
    public void firmwarePageUploadsTheCamerasFileToTheCameraOverFtp() throws Exception {
        File card = tmp.newFolder("card");
        ftpServer = new CameraFtpServer(card, 0, true);
        // start returns the bound port, which is written to the static config before open.
        MyFtpconfig.HOST_PORT = ftpServer.start();
        byte[] cameraFirmware = randomBytes(5000);
        // Plain bytes, not the firmwareFile layout; the upload copies them unchanged.
        File file = tmp.newFile("update.f320");
        Files.write(file.toPath(), cameraFirmware);
        FWVersionBean bean = new FWVersionBean();
        bean.cameraVersionNeedUpdate = true;
        bean.lastFileNameCamera = file.getPath();
        storeFirmwareCheck(bean);
        openSettings(R.id.tv_currency);
        click(R.id.gotoFirmWare);
        assertEquals(string(R.string.alignment_Str15), text(R.id.cameraVersionTxtUpdate));
        // checked before the main looper runs: a fast upload may already have closed the dialog after it
        activity.findViewById(R.id.cameraVersionTxtUpdate).performClick();
        assertFalse(activity.findViewById(R.id.cameraVersionTxtUpdate).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor("the upload", () -> string(R.string.alignment_Str73).equals(toast()));
        // The uploaded file must match in card byte for byte, and the button and dialog come back
        // as they were.
        assertArrayEquals(cameraFirmware, Files.readAllBytes(new File(card, "update.f320").toPath()));
        assertTrue(activity.findViewById(R.id.cameraVersionTxtUpdate).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Only rows currently attached as children are searched, so the list must be laid out and the
     * row on screen; throws when no row has that name.
     */
    private static View rowNamed(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.offline_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void offlineMapsProvinceListDownloadAndDownloadedList() throws Exception {
        openSettings(R.id.tv_currency);
        click(R.id.tv_map);
        assertEquals(View.VISIBLE, visibility(R.id.currency_offline_map));
        assertEquals(View.INVISIBLE, visibility(R.id.currency));
        layOut();
        ExpandableListView provinces = (ExpandableListView) activity.findViewById(R.id.province_download_list);
        // the single-city entries are grouped: overview, municipalities, Hong Kong and Macau; then the provinces
        assertEquals(7, provinces.getExpandableListAdapter().getGroupCount());
        assertEquals(4, provinces.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(2, provinces.getExpandableListAdapter().getChildrenCount(2));
        View guangdong = rowNamed(provinces, "+ 广东省");
        // Clicking the group row expands it; afterwards its name starts with '-' instead of '+',
        // and layOut attaches the new city rows.
        provinces.performItemClick(guangdong, provinces.indexOfChild(guangdong), 3);
        layOut();
        rowNamed(provinces, "- 广东省");
        rowNamed(provinces, "深圳市").findViewById(R.id.offline_download).performClick();
        // Moves the app's clock 250 ms so timed work from the download click runs.
        idleFor(250);

        click(R.id.downloaded_list_text);
        // Tab index 1 is the downloaded page and index 0 the download list.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.content_viewpage)).getCurrentItem());
        ListView downloaded = findDownloadedList();
        assertEquals(0, downloaded.getAdapter().getCount());
        // the manager reports the download's end; the downloaded page shows the city
        idleFor(1000);
        assertEquals(1, downloaded.getAdapter().getCount());
        layOut();
        rowNamed(downloaded, "深圳市");
        click(R.id.download_list_text);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.content_viewpage)).getCurrentItem());
        click(R.id.map_back);
        assertEquals(View.VISIBLE, visibility(R.id.currency));
    }

    /**
     * ExpandableListView extends ListView, so the province list is excluded to find the plain
     * downloaded list among the pager's children.
     */
    private ListView findDownloadedList() {
        ViewGroup pager = (ViewGroup) activity.findViewById(R.id.content_viewpage);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i) instanceof ListView && !(pager.getChildAt(i) instanceof ExpandableListView)) {
                return (ListView) pager.getChildAt(i);
            }
        }
        throw new AssertionError("no downloaded list");
    }
}
