package com.obbevex.base.activity;

import static com.zc.obbevex.wk.Voyager4.V4Screens.pick;
import static com.zc.obbevex.wk.Voyager4.V4Screens.received;
import static com.zc.obbevex.wk.Voyager4.V4Screens.shownIndex;
import static com.zc.obbevex.wk.Voyager4.V4Screens.tap;
import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obbevex.base.bean.MyAppication;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.obbevex.base.myConfig.CameraMsgTypeConfig;
import com.obbevex.base.myConfig.GriddingTYPE;
import com.obbevex.base.myConfig.MyRTSPConfig;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioPreViewData;
import com.obbevex.customView.WheelView;
import com.obbevex.myNetty5.myBean.MsgGroundSend320;
import com.obbevex.nettyAndroidClient.common.clientconnect.ClientConnectFactory;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.RtspStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The 320 flight screen's camera jobs against the stand-in camera (commands) and the stand-in RTSP
 * server on 127.0.0.1: the camera panel, the photo and record buttons, the live video and the
 * recording on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class VitusWifi320CameraTest {

    private CameraCommandServer camera;
    private RtspStandInServer rtsp;
    private ActivityController<VitusWifi320Activity> controller;
    private VitusWifi320Activity activity;
    /**
     * Filled by onMessageEvent on whichever thread posts, while waitFor lambdas iterate it, so a
     * copy-on-write list keeps reads and adds apart.
     */
    private final List<byte[]> groundFrames = new CopyOnWriteArrayList<>();
    /**
     * One entry per buffer fed to the fake decoder, in order; tests count it to know how many
     * video frames reached the surface.
     */
    private final List<byte[]> decoded = new CopyOnWriteArrayList<>();

    /**
     * Registered in setUp, so every MsgGroundSend320 posted while a test runs lands in
     * groundFrames; lastRcStatus searches them.
     */
    @Subscribe
    public void onMessageEvent(MsgGroundSend320 event) {
        groundFrames.add(event.msgBytes);
    }

    @Before
    public void setUp() throws Exception {
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
        rtsp = new RtspStandInServer(0);
        // The URL ends in a slash; aRefusedStreamShowsItsMessage appends a path to it before the
        // surface comes up.
        MyRTSPConfig.RTSP_IP = "rtsp://127.0.0.1:" + rtsp.getPort() + "/";
        MyRTSPConfig.RTSP_PORT = rtsp.getPort();
        // what reaches the decoder that draws on the screen's surface
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(65536, 65536,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        // Copies all remaining input bytes into decoded and echoes them to the
                        // output, so each call adds exactly one entry.
                        byte[] frame = new byte[in.remaining()];
                        in.get(frame);
                        decoded.add(frame);
                        out.put(frame);
                    }
                }));
        MyApplication.isUserOutofChina = 1;
        // Registered before the activity is built, so ground frames sent during startup are caught
        // too.
        EventBus.getDefault().register(this);
        // setup() drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(VitusWifi320Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), VitusWifi320Activity.class)).setup();
        activity = controller.get();
        // The first SD-info answer marks the startup read as taken in; openPanel and
        // withoutACardTheGalleryButtonAsksAgainAndWarns count on from this 1.
        waitFor(() -> answers(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO) == 1);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered before the activity is destroyed, so no ground frame from its teardown
        // reaches a test's list.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        // EventBus work queued before the screen left still runs, or EventBus posts to the main
        // thread no more
        shadowOf(Looper.getMainLooper()).idle();
        camera.close();
        rtsp.close();
        // Cleared so the next test's addDecoder starts from an empty codec table.
        ShadowMediaCodec.clearCodecs();
        ClientConnectFactory.getInstance().isClearMsg();
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private RecyclerView grid(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Keeps the frames whose bytes 6 and 7 equal the two bytes of type, and returns them in a new
     * list, so callers can count or index them without holding the lock.
     */
    private List<byte[]> all(byte[] type) {
        List<byte[]> frames = new ArrayList<>();
        synchronized (camera.received) {
            for (byte[] frame : camera.received) {
                if (frame[6] == type[0] && frame[7] == type[1]) {
                    frames.add(frame);
                }
            }
        }
        return frames;
    }

    /** Opens the camera panel, which reads everything from the camera (closes it first when open). */
    private void openPanel() throws Exception {
        // main_cameraSet toggles the panel, so a panel already open is closed first and the next
        // click reads again.
        if (activity.findViewById(R.id.setting_view_all).getVisibility() == View.VISIBLE) {
            click(R.id.main_cameraSet);
        }
        int reads = answers(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO);
        click(R.id.main_cameraSet);
        // The panel's read is taken as complete once one more SD-info answer is logged than before
        // the click.
        waitFor(() -> answers(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO) > reads);
    }

    /** The last RC status frame (0x5A) the screen sent to the ground unit. */
    private byte[] lastRcStatus() {
        // Scans newest first, so the latest 0x5A frame wins; returns null before the first one,
        // which is why callers wait for non-null before indexing it.
        for (int i = groundFrames.size() - 1; i >= 0; i--) {
            if (groundFrames.get(i)[2] == 0x5A) {
                return groundFrames.get(i);
            }
        }
        return null;
    }

    /** The surface comes up, as the system brings it when the screen shows. */
    private void surfaceCreated() {
        SurfaceView surface = (SurfaceView) activity.findViewById(R.id.surfaceView);
        // Runs every callback registered on the fake holder, which is what starts the live video;
        // it can be called again to bring the stream up again.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
    }

    @Test
    public void readCameraAllInfoFillsThePanel() throws Exception {
        waitFor(() -> activity.findViewById(R.id.pro_auto).isSelected());
        assertEquals(10, camera.received.size());
        assertFalse(activity.findViewById(R.id.scroll_kuaimen).isEnabled());
        assertEquals(activity.getString(R.string.lo_auto0_320), text(R.id.pro_whiteBlance_btn).getText().toString());
        assertEquals(activity.getString(R.string.lo_singleshot_320), text(R.id.pic_btn_takephotoMode).getText().toString());
        assertEquals("JPG", text(R.id.pic_btn_photoForm).getText().toString());
        assertEquals("8M", text(R.id.pic_btn_photo_resolution).getText().toString());
        assertEquals("4:3", text(R.id.pic_btn_photo_ratio).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_vedio).getVisibility());
        // The ISO wheel must show the position of 100 in the application's ISO list.
        assertEquals(MyAppication.getISOVaule().indexOf(100), shownIndex((WheelView) activity.findViewById(R.id.scroll_iso)));
    }

    @Test
    public void exposureAndWhiteBalanceAreSetAndReadBack() throws Exception {
        openPanel();
        click(R.id.btn_pro);
        // Choosing manual mode makes the screen read the exposure mode again, so the count before
        // the click is kept.
        int reads = all(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE).size();
        click(R.id.pro_handMode);
        waitFor(() -> all(CameraMsgTypeConfig.MSG_TYPE_GET_EXP_MODE).size() == reads + 1 && activity.findViewById(R.id.pro_handMode).isSelected());
        assertTrue(activity.findViewById(R.id.scroll_kuaimen).isEnabled());
        WheelView shutter = (WheelView) activity.findViewById(R.id.scroll_kuaimen);
        WheelView iso = (WheelView) activity.findViewById(R.id.scroll_iso);
        pick(shutter, 5);
        pick(iso, 3);
        waitFor(() -> received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_ISO) != null);
        // value4 reads the four bytes at offset 14: shutter index 5 goes out as 50000 and ISO
        // index 3 as 1300.
        assertEquals(50000, value4(received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_EXP_TIME)));
        assertEquals(1300, value4(received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_ISO)));
        // The wheels are moved to 0 so that showing 5 and 3 again can only come from the read that
        // follows the compensation.
        shutter.selectIndex(0);
        iso.selectIndex(0);
        // the compensation's answer reads shutter and ISO again
        pick((WheelView) activity.findViewById(R.id.scroll_buchang), 4);
        waitFor(() -> shownIndex(shutter) == 5 && shownIndex(iso) == 3);
        // The compensation byte at offset 14 is the entry at index 4 of the compensation list.
        assertEquals(MyAppication.getExposurecompensationVaule().get(4).intValue(),
                received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_EV)[14] & 0xFF);

        click(R.id.pro_whiteBlance_btn);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_whiteBlance).getVisibility());
        tap(grid(R.id.recyclerView_whiteBlance), 5);
        waitFor(() -> received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_WB) != null);
        // Tapping grid item 5 sends white balance 6.
        assertEquals(6, value4(received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_WB)));
        click(R.id.sub_set_goback);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_view_1).getVisibility());
        click(R.id.pro_auto);
        // Back in auto, the panel is read again: white balance comes back as candlelight and the
        // shutter wheel is disabled again.
        openPanel();
        String candle = activity.getString(R.string.lo_candlelight_320);
        waitFor(() -> candle.equals(text(R.id.pro_whiteBlance_btn).getText().toString()));
        assertTrue(activity.findViewById(R.id.pro_auto).isSelected());
        assertFalse(activity.findViewById(R.id.scroll_kuaimen).isEnabled());
    }

    @Test
    public void aNegativeCompensationIsSentBelowTheZeroPointAndReadBack() throws Exception {
        openPanel();
        click(R.id.btn_pro);
        WheelView compensation = (WheelView) activity.findViewById(R.id.scroll_buchang);
        // index 20 is the label -1.0: 56 is the zero point, 20 a step of 1.0 below it
        pick(compensation, 20);
        waitFor(() -> received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_EV) != null);
        // Traced: 56 minus 20 steps gives 36 in byte 14.
        assertEquals(36, received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_EV)[14] & 0xFF);
        // Reset to 0 so index 20 after the re-read proves the camera's answer set it.
        compensation.selectIndex(0);
        openPanel();
        waitFor(() -> shownIndex(compensation) == 20);
    }

    @Test
    public void photoSettingsAreSentWholeAndReadBack() throws Exception {
        openPanel();
        click(R.id.btn_pic);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_pic).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_pro).getVisibility());
        click(R.id.pic_btn_takephotoMode);
        tap(grid(R.id.recyclerView_takephotoMode), 1);
        pick((WheelView) activity.findViewById(R.id.scroll_lianpai), 2);
        click(R.id.sub_set_goback);
        click(R.id.pic_btn_photoForm);
        tap(grid(R.id.recyclerView_photo_form), 1);
        click(R.id.sub_set_goback);
        click(R.id.pic_btn_photo_ratio);
        tap(grid(R.id.recyclerView_pic_photo_ratio), 1);
        click(R.id.sub_set_goback);
        click(R.id.pic_btn_photo_resolution);
        tap(grid(R.id.recyclerView_photo_resolution), 1);
        // Five changes give five frames; each carries the whole photo setting, so the last one's
        // five bytes from offset 14 must read 2, 4, 2, 2, 2.
        waitFor(() -> all(CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).size() == 5);
        assertArrayEquals(new byte[]{2, 4, 2, 2, 2},
                MyStringUtils.subBytes(all(CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).get(4), 14, 5));

        // the timer sends the photo settings when it runs out
        click(R.id.sub_set_goback);
        click(R.id.pic_btn_takephotoMode);
        tap(grid(R.id.recyclerView_takephotoMode), 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_timeSet).getVisibility());
        WheelView times = (WheelView) activity.findViewById(R.id.scroll_timeSet);
        // Timer choice 0; its countdown only sends once time passes on the main looper.
        pick(times, 0);
        // picked again: one countdown, not two; and one still running when the screen closes
        // sends nothing
        pick(times, 0);
        // Five seconds on the main looper let the countdown run out; exactly one more frame (six
        // in all) shows the second pick did not start a second countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> all(CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).size() == 6);
        pick(times, 0);
        activity.finish();
        // The countdown started just before finish() runs out after the screen closed; the check
        // that the count is still six comes after the re-read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        openPanel();
        // The re-read shows every choice made above, now as the camera reports it.
        waitFor(() -> "12M".equals(text(R.id.pic_btn_photo_resolution).getText().toString()));
        assertEquals(activity.getString(R.string.lo_cycleshot_320), text(R.id.pic_btn_takephotoMode).getText().toString());
        assertEquals("RAW", text(R.id.pic_btn_photoForm).getText().toString());
        assertEquals("16:9", text(R.id.pic_btn_photo_ratio).getText().toString());
        assertEquals(6, all(CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).size());
    }

    @Test
    public void theRatioSwitchResizesTheVideo() throws Exception {
        openPanel();
        View video = activity.findViewById(R.id.surfaceView);
        int height = MyDeviceInforHelper.getHeight(activity);
        click(R.id.btn_pic);
        click(R.id.pic_btn_photo_ratio);
        tap(grid(R.id.recyclerView_pic_photo_ratio), 1);
        assertEquals(height, video.getLayoutParams().height);
        // Width is height scaled by 16:9, cast down: a 480-pixel height gives (int) 853.3 = 853;
        // 4:3 below gives 640.
        assertEquals((int) (height / 9.0 * 16), video.getLayoutParams().width);
        tap(grid(R.id.recyclerView_pic_photo_ratio), 0);
        assertEquals((int) (height / 3.0 * 4), video.getLayoutParams().width);
    }

    @Test
    public void videoSettingsAreSentAndTheSecondStreamIsReadBack() throws Exception {
        openPanel();
        click(R.id.btn_vedio);
        // Each row is the setting to open, the grid it shows and the item index to tap.
        int[][] rowsAndGrids = {
                {R.id.vedio_Pre_Resolution, R.id.recyclerView_pro_resolution, 1},
                {R.id.vedio_BitRate, R.id.recyclerView_pre_BitRate, 2},
                {R.id.vedio_pre_coding_CODE, R.id.recyclerView_pre_CODE_code, 0},
                {R.id.vedio_Record_Resolution, R.id.recyclerView_recod_resolution, 0},
                {R.id.vedio_record_BitRate, R.id.recyclerView_recode_BitRate, 2}};
        for (int[] row : rowsAndGrids) {
            click(row[0]);
            tap(grid(row[1]), row[2]);
            click(R.id.sub_set_goback);
        }
        // The three preview rows and the two record rows give three preview frames and two record
        // frames.
        waitFor(() -> all(CameraMsgTypeConfig.CodeVedioRecord).size() == 2 && all(CameraMsgTypeConfig.CodeVedioPreview).size() == 3);
        assertEquals("720P", text(R.id.vedio_Pre_Resolution).getText().toString());
        assertEquals("4M", text(R.id.vedio_BitRate).getText().toString());
        assertEquals("H264", text(R.id.vedio_pre_coding_CODE).getText().toString());
        assertEquals("4K", text(R.id.vedio_Record_Resolution).getText().toString());
        assertEquals("32M", text(R.id.vedio_record_BitRate).getText().toString());
        byte[] record = all(CameraMsgTypeConfig.CodeVedioRecord).get(1);
        // The second record frame carries 3840 by 2160 as two-byte values at offsets 15 and 17.
        assertEquals(3840, MyStringUtils.byte2int(MyStringUtils.subBytes(record, 15, 2)));
        assertEquals(2160, MyStringUtils.byte2int(MyStringUtils.subBytes(record, 17, 2)));

        CodeVedioPreViewData preview = new CodeVedioPreViewData();
        preview.setVedioPreWidth(new byte[]{0x00, 0x05});
        preview.setVedioPreHeght(new byte[]{(byte) 0xD0, 0x02});
        preview.setVedioBitRate(new byte[]{0x00, 0x10, 0, 0});
        openPanel();
        waitFor(() -> logged(" 相机初始化 次码流" + MyStringUtils.byte2HexStr(preview.getLastCode())));
    }

    @Test
    public void otherTabDrawsTheGridAndNamesTheFlickerWithoutSending() throws Exception {
        openPanel();
        click(R.id.btn_other);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_other).getVisibility());
        // Count before the tab's actions; the last check proves gridding, flicker and the refused
        // format sent no command frame.
        int sent = camera.received.size();
        click(R.id.other_gridding);
        tap(grid(R.id.recyclerView_gridding), 2);
        // The grid view's private griddingType field is read by reflection.
        assertEquals(GriddingTYPE.TYPE_JING_ACROSS, ReflectionHelpers.getField(activity.findViewById(R.id.myGriddingView), "griddingType"));
        assertEquals(activity.getString(R.string.lo_form0diagonal_320), text(R.id.other_gridding).getText().toString());
        click(R.id.sub_set_goback);
        click(R.id.other_flicker);
        tap(grid(R.id.recyclerView_flicker), 2);
        assertEquals(activity.getString(R.string.lo_closed_320), text(R.id.other_flicker).getText().toString());
        click(R.id.formateSd);
        // formatting the card asks first, and nothing can format it
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(200);
        assertEquals(sent, camera.received.size());
    }

    @Test
    public void photoAndRecordButtonsReachTheGroundFrame() throws Exception {
        // Waits for a first status frame so the lambdas below never index null.
        waitFor(() -> lastRcStatus() != null);
        click(R.id.btn_takephoto);
        // Byte 18 is 17 after the photo button and goes back to 0 once 600 ms pass on the main
        // looper.
        waitFor(() -> lastRcStatus()[18] == 17);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(() -> lastRcStatus()[18] == 0);

        CheckBox mode = (CheckBox) activity.findViewById(R.id.btn_photo_vedio_mode);
        mode.setChecked(true);
        // Checking the box sends photo mode; byte 14 carries the mode.
        waitFor(() -> received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE) != null);
        assertEquals(CameraMsgTypeConfig.CAMERA_MODE_PHOTO_12M, received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE)[14]);
        // the length counts the 10 fixed bytes and the mode byte
        assertEquals(11, received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE)[3]);
        mode.setChecked(false);
        // Unchecking switches to video: the video tab shows, the photo tab hides and byte 14
        // carries the 4K 30 fps mode.
        waitFor(() -> activity.findViewById(R.id.btn_vedio).getVisibility() == View.VISIBLE);
        assertEquals(CameraMsgTypeConfig.CAMERA_MODE_VIDEO_4K_30FPS, received(camera, CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE)[14]);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pic).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.takeVedio_lay).getVisibility());
        click(R.id.btn_takeVedio);
        // Byte 19 is 0x80 while the camera records and 0 after the second click.
        waitFor(() -> lastRcStatus()[19] == (byte) 0x80);
        click(R.id.btn_takeVedio);
        waitFor(() -> lastRcStatus()[19] == 0);
    }

    @Test
    public void theGalleryButtonOpensTheGalleryOnceTheCardIsKnown() throws Exception {
        // The panel's read gives the card's size before the gallery button is clicked.
        openPanel();
        click(R.id.btn_ftp);
        // The screen finishes and starts FtpFileShowActivity.
        assertTrue(activity.isFinishing());
        assertEquals(FtpFileShowActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutACardTheGalleryButtonAsksAgainAndWarns() throws Exception {
        camera.sdTotalMb = 0;
        openPanel();
        int toasts = ShadowToast.shownToastCount();
        click(R.id.btn_ftp);
        // the card is asked for again, and its answer and the button both warn
        waitFor(() -> answers(CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO) == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Two toasts, the latest being alignment_Str22, and the screen stays open.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.alignment_Str22), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void liveVideoPlaysOnTheSurfaceAndTheLinkShows() throws Exception {
        surfaceCreated();
        waitFor(() -> decoded.size() == 10);
        assertEquals(activity.getString(R.string.lo_deviceconnected), text(R.id.tv_device).getText().toString());
        assertEquals(R.mipmap.ico_xinhaoge_5, shadowOf(((ImageView) activity.findViewById(R.id.image_fly_signal_hd)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aRefusedStreamShowsItsMessage() throws Exception {
        MyRTSPConfig.RTSP_IP += "nosuch";
        surfaceCreated();
        String message = activity.getString(R.string.alignment_Str72);
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(activity.getString(R.string.lo_deviceunconnected), text(R.id.tv_device).getText().toString());
        assertEquals(R.mipmap.ico_xinhaoge_0, shadowOf(((ImageView) activity.findViewById(R.id.image_fly_signal_hd)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordingOnThePhoneSavesTheStreamAsAnMp4() throws Exception {
        surfaceCreated();
        waitFor(() -> decoded.size() == 10);
        click(R.id.recodeAtLocal);
        CheckBox mode = (CheckBox) activity.findViewById(R.id.btn_photo_vedio_mode);
        mode.setChecked(true);
        mode.setChecked(false);
        // stopped before the recording's stream comes up: nothing is stored, and the store fails
        click(R.id.btn_takeVedio);
        click(R.id.btn_takeVedio);
        // A dialog shows at once after stopping, and the test waits until it closes.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // The folder is emptied so the count of two below holds only this recording's files.
        File folder = new File(MyFileUtils.getVedioDir());
        for (File old : folder.listFiles()) {
            old.delete();
        }
        click(R.id.btn_takeVedio);
        // The surface is brought up again so the stream restarts while recording.
        surfaceCreated();
        // Twenty in all: ten from the first stream and ten from this one.
        waitFor(() -> decoded.size() == 20);
        click(R.id.btn_takeVedio);
        waitFor(() -> folder.list().length == 2 && !ShadowDialog.getLatestDialog().isShowing());
        File mp4 = folder.listFiles((dir, name) -> name.endsWith(".mp4"))[0];
        // The stored mp4's first track must be 96 wide and hold ten samples, one per buffer of the
        // second stream.
        Track track = MovieCreator.build(mp4.getPath()).getTracks().get(0);
        assertEquals(96.0, track.getTrackMetaData().getWidth(), 0);
        assertEquals(10, track.getSamples().size());
    }

    private static int value4(byte[] frame) {
        // Takes the four bytes from offset 14 and converts them from position 0 of that slice.
        return MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(frame, 14, 4), 0);
    }

    private static boolean logged(String message) {
        // Exact match against every message logged under dev_normal.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dev_normal")) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    /** How many of the camera's answers of that message type the panel has taken in. */
    private static int answers(byte[] type) {
        int answers = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dev_normal")) {
            // A line counts when it has the fixed prefix and contains " 00 10 " followed by the
            // type in hex; right after setUp this gives 1 for the SD-info type.
            if (item.msg.startsWith("相机反馈信息") && item.msg.contains(" 00 10 " + MyStringUtils.byte2HexStr(type))) {
                answers++;
            }
        }
        return answers;
    }
}
