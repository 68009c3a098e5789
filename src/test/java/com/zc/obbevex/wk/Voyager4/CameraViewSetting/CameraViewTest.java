/*
 * Drives the ManVoyager camera panel under Robolectric against a local CameraCommandServer, which
 * keeps the frames it receives in its received list, and checks both the bytes sent and what the
 * panel shows. Each test opens the screen through open(), which waits for the panel's first reads.
 * Controls are worked with V4Screens' tap and pick. Frames are matched by the two type bytes at
 * offsets 6 and 7, taking either the last match (received) or every match in order (all). The
 * server's port goes into the static MySockeConfig before each test, and settle runs before the
 * server closes.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting;

import static com.zc.obbevex.wk.Voyager4.V4Screens.pick;
import static com.zc.obbevex.wk.Voyager4.V4Screens.received;
import static com.zc.obbevex.wk.Voyager4.V4Screens.settle;
import static com.zc.obbevex.wk.Voyager4.V4Screens.shownIndex;
import static com.zc.obbevex.wk.Voyager4.V4Screens.tap;
import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obbevex.base.bean.MyAppication;
import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyStringUtils;
import com.obbevex.customView.WheelView;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;
import com.zc.obbevex.wk.AllPublic.Utils.PreferenceUtil;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.FtpFileActivity;
import com.zc.obbevex.wk.Voyager4.AllActivity.ManVoyager;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.CtConnectFactory;
import com.zc.obbevex.wk.standin.CameraCommandServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera panel in its screen, each group of controls against the stand-in camera on
 * 127.0.0.1: what the control sends, and what the panel shows of the camera's answer (a re-read,
 * or the panel of a screen opened afterwards, which reads everything from the camera).
 */
@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {

    private CameraCommandServer camera;

    @Before
    public void startCamera() throws IOException {
        // Port 0 lets the system choose a free port, so getPort on the next line is the only way
        // to learn where the server listens.
        camera = new CameraCommandServer(0).start();
        // These static fields are where the app's connection looks for the camera, so they must be
        // set before any screen is built.
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
    }

    @After
    public void stopCamera() throws Exception {
        // Waits for outstanding answers first, so the camera is still there to answer the reads
        // settle sends.
        settle(camera);
        camera.close();
        // requests of this test that the camera left unanswered wait no longer
        CtConnectFactory.getInstance().isClearMsg();
    }

    /**
     * Opens the screen and waits until the panel has read all the camera's settings.
     */
    private ManVoyager open() throws Exception {
        // Counted before the screen is built, so frames left by earlier opens in the same test do
        // not satisfy the wait below.
        final int before = camera.received.size();
        ManVoyager activity = Robolectric.buildActivity(ManVoyager.class).setup().get();
        final TextView codec = text(activity, R.id.vedio_pre_coding_CODE);
        // The count of nine and a non-empty codec text together stand for the panel having sent
        // its reads and shown the answers.
        waitFor(() -> camera.received.size() >= before + 9 && codec.getText().length() > 0);
        return activity;
    }

    private static TextView text(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static RecyclerView grid(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Returns the matching frames in arrival order. For example, get(1) is the second frame of
     * that type.
     */
    private List<byte[]> all(byte[] type) {
        List<byte[]> frames = new ArrayList<>();
        // The server adds to this list from its own thread, so it is read under the list's lock.
        synchronized (camera.received) {
            for (byte[] frame : camera.received) {
                if (frame[6] == type[0] && frame[7] == type[1]) {
                    frames.add(frame);
                }
            }
        }
        return frames;
    }

    private static int value4(byte[] frame) {
        // Reads the four payload bytes starting at offset 14 as one int, using the library's
        // byte-order helper.
        return MyStringUtils.bytes4LowAndHeightToInt(MyStringUtils.subBytes(frame, 14, 4), 0);
    }

    @Test
    public void theExposureModeIsSetAndReadBackInV4Frames() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.pro_handMode).performClick();
        // Two exposure-mode reads: the one from open() and the re-read that follows the click.
        waitFor(() -> all(CameraMsgType.MSG_TYPE_GET_EXP_MODE).size() == 2);
        // The re-read must be byte for byte the same frame as the plain read request.
        assertArrayEquals(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_EXP_MODE),
                all(CameraMsgType.MSG_TYPE_GET_EXP_MODE).get(1));
        assertTrue(activity.findViewById(R.id.pro_handMode).isSelected());
        assertTrue(activity.findViewById(R.id.scroll_kuaimen).isEnabled());

        activity.findViewById(R.id.pro_auto).performClick();
        // A third read, after the switch to auto, shows that the second click also went to the
        // camera.
        waitFor(() -> all(CameraMsgType.MSG_TYPE_GET_EXP_MODE).size() == 3);
        // A fresh screen reads the mode from the camera, so its selection reflects what the camera
        // stored.
        ManVoyager next = open();
        assertTrue(next.findViewById(R.id.pro_auto).isSelected());
        assertFalse(next.findViewById(R.id.pro_handMode).isSelected());
    }

    @Test
    public void shutterIsoAndEvAreSentAndTheEvAnswerReReadsShutterAndIso() throws Exception {
        ManVoyager activity = open();
        // Manual mode is chosen first, so the shutter and ISO wheels will take input.
        activity.findViewById(R.id.pro_handMode).performClick();
        WheelView shutter = (WheelView) activity.findViewById(R.id.scroll_kuaimen);
        WheelView iso = (WheelView) activity.findViewById(R.id.scroll_iso);
        WheelView ev = (WheelView) activity.findViewById(R.id.scroll_buchang);

        pick(shutter, 5);
        waitFor(() -> received(camera, CameraMsgType.MSG_TYPE_SET_EXP_TIME) != null);
        // Shutter option 5 goes out as 50000 in the four payload bytes.
        assertEquals(50000, value4(received(camera, CameraMsgType.MSG_TYPE_SET_EXP_TIME)));
        pick(iso, 3);
        waitFor(() -> received(camera, CameraMsgType.MSG_TYPE_SET_ISO) != null);
        // ISO option 3 goes out as 1300.
        assertEquals(1300, value4(received(camera, CameraMsgType.MSG_TYPE_SET_ISO)));

        // The wheels are moved back to 0 locally only, without dragging them, so nothing is sent.
        // Their later return to 5 and 3 can then only come from the camera's answers.
        shutter.selectIndex(0);
        iso.selectIndex(0);
        pick(ev, 4);
        waitFor(() -> received(camera, CameraMsgType.MSG_TYPE_SET_EV) != null);
        // The EV frame carries one payload byte, compared unsigned with entry 4 of the app's
        // exposure-compensation list.
        assertEquals(MyAppication.getExposurecompensationVaule().get(4).intValue(),
                received(camera, CameraMsgType.MSG_TYPE_SET_EV)[14] & 0xFF);
        // After the EV answer, the panel reads shutter and ISO again, and the wheels show the
        // values the camera holds.
        waitFor(() -> shownIndex(shutter) == 5 && shownIndex(iso) == 3);
        assertArrayEquals(ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_ISO),
                received(camera, CameraMsgType.MSG_TYPE_GET_ISO));
    }

    @Test
    public void theWhiteBalanceIsSentWholeAndShownByTheNextPanel() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.pro_whiteBlance_btn).performClick();
        // Grid position 2 is the sunny option. The button text changes at once, before any answer
        // arrives.
        tap(grid(activity, R.id.recyclerView_whiteBlance), 2);
        String sunny = activity.getString(R.string.lo_sunny_320);
        assertEquals(sunny, text(activity, R.id.pro_whiteBlance_btn).getText().toString());
        waitFor(() -> received(camera, CameraMsgType.MSG_TYPE_SET_WB) != null);
        byte[] frame = received(camera, CameraMsgType.MSG_TYPE_SET_WB);
        // Byte 3 holds the number of bytes after the first four, so the whole frame was sent.
        assertEquals(frame.length, 4 + frame[3]);
        // Position 2 in the grid goes out as the value 3.
        assertEquals(3, value4(frame));

        assertEquals(sunny, text(open(), R.id.pro_whiteBlance_btn).getText().toString());
    }

    @Test
    public void thePhotoParametersAreSentAndShownByTheNextPanel() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_pic).performClick();
        activity.findViewById(R.id.pic_btn_takephotoMode).performClick();
        tap(grid(activity, R.id.recyclerView_takephotoMode), 1);
        pick((WheelView) activity.findViewById(R.id.scroll_lianpai), 2);
        activity.findViewById(R.id.sub_set_goback).performClick();
        activity.findViewById(R.id.pic_btn_photoForm).performClick();
        tap(grid(activity, R.id.recyclerView_photo_form), 1);
        activity.findViewById(R.id.sub_set_goback).performClick();
        activity.findViewById(R.id.pic_btn_photo_ratio).performClick();
        tap(grid(activity, R.id.recyclerView_pic_photo_ratio), 1);
        // Four capture-parameter frames: one each for the mode tap, the burst pick, the format tap
        // and the ratio tap.
        waitFor(() -> all(CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).size() == 4);
        String burstCount = MyAppication.getPhoteContinueNumVaule().get(2);
        byte[] sent = all(CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).get(3);
        // The last frame repeats every photo field at once. The burst field is the list entry at
        // index 2, parsed as an int.
        assertArrayEquals(new byte[]{2, (byte) Integer.parseInt(burstCount), 2, 1, 2}, MyStringUtils.subBytes(sent, 14, 5));

        ManVoyager next = open();
        assertEquals(next.getString(R.string.lo_continuousshot), text(next, R.id.pic_btn_takephotoMode).getText().toString());
        assertEquals("RAW", text(next, R.id.pic_btn_photoForm).getText().toString());
        // The resolution is not touched here; the next panel shows the value the camera reports.
        assertEquals("8M", text(next, R.id.pic_btn_photo_resolution).getText().toString());
        assertEquals("16:9", text(next, R.id.pic_btn_photo_ratio).getText().toString());
    }

    @Test
    public void theTimerSendsThePhotoParametersWhenItRunsOut() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_pic).performClick();
        activity.findViewById(R.id.pic_btn_takephotoMode).performClick();
        tap(grid(activity, R.id.recyclerView_takephotoMode), 2);
        // Option 2 of the mode grid brings up the timer wheel.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.scroll_timeSet).getVisibility());
        WheelView times = (WheelView) activity.findViewById(R.id.scroll_timeSet);
        pick(times, 1);
        // picked again: one countdown, not two
        pick(times, 1);
        // Only the main looper's clock moves on here, 9 of the 10 seconds. The sleep then gives a
        // frame sent on another thread time to reach the server before the null check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        Thread.sleep(300);
        assertNull(received(camera, CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM));
        // The tenth second ends the countdown and the parameters are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> received(camera, CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM) != null);
        RecyclerView modes = grid(activity, R.id.recyclerView_takephotoMode);
        // Once the countdown ends, the chosen duration appears as the grid option's label.
        waitFor(() -> "10s".equals(((TextView) modes.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.item_txt)).getText().toString()));

        // a countdown still running when the screen closes sends nothing
        pick(times, 1);
        activity.finish();
        // Ten looper seconds after finish would cover a countdown that was still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle(camera);
        // Still one frame: the one from the first countdown, and nothing after the screen closed.
        assertEquals(1, all(CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM).size());
    }

    @Test
    public void theVideoParametersAreSentAndShownByTheNextPanel() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_vedio).performClick();
        // Each row is {the row to open, its option grid, the position to tap}.
        int[][] rowsAndGrids = {
                {R.id.vedio_Pre_Resolution, R.id.recyclerView_pro_resolution, 1},
                {R.id.vedio_BitRate, R.id.recyclerView_pre_BitRate, 2},
                {R.id.vedio_pre_coding_CODE, R.id.recyclerView_pre_CODE_code, 0},
                {R.id.vedio_Record_Resolution, R.id.recyclerView_recod_resolution, 0},
                {R.id.vedio_record_BitRate, R.id.recyclerView_recode_BitRate, 2}};
        for (int[] row : rowsAndGrids) {
            activity.findViewById(row[0]).performClick();
            tap(grid(activity, row[1]), row[2]);
            // Going back closes the sub-grid, so the next row can be opened.
            activity.findViewById(R.id.sub_set_goback).performClick();
        }
        // Two record rows and three preview rows give two and three frames of those types.
        waitFor(() -> all(CameraMsgType.CodeVedioRecord).size() == 2 && all(CameraMsgType.CodeVedioPreview).size() == 3);

        ManVoyager next = open();
        assertEquals("720P", text(next, R.id.vedio_Pre_Resolution).getText().toString());
        assertEquals("4M", text(next, R.id.vedio_BitRate).getText().toString());
        assertEquals("H264", text(next, R.id.vedio_pre_coding_CODE).getText().toString());
        assertEquals("4K", text(next, R.id.vedio_Record_Resolution).getText().toString());
        assertEquals("32M", text(next, R.id.vedio_record_BitRate).getText().toString());
    }

    @Test
    public void record4KSendsHeight2160AndPreviewH265SendsEncodeMode2() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_vedio).performClick();
        activity.findViewById(R.id.vedio_Record_Resolution).performClick();
        tap(grid(activity, R.id.recyclerView_recod_resolution), 0);
        activity.findViewById(R.id.sub_set_goback).performClick();
        activity.findViewById(R.id.vedio_pre_coding_CODE).performClick();
        tap(grid(activity, R.id.recyclerView_pre_CODE_code), 1);
        waitFor(() -> received(camera, CameraMsgType.CodeVedioRecord) != null
                && received(camera, CameraMsgType.CodeVedioPreview) != null);
        // payload from 14: encode mode, width (2), height (2), low byte first
        byte[] record = received(camera, CameraMsgType.CodeVedioRecord);
        // Width sits at offsets 15 and 16 and height at 17 and 18. The 4K option sends 3840 by
        // 2160.
        assertEquals(3840, MyStringUtils.byte2int(MyStringUtils.subBytes(record, 15, 2)));
        assertEquals(2160, MyStringUtils.byte2int(MyStringUtils.subBytes(record, 17, 2)));
        // Option 1 of the preview codec grid, H265, sends encode mode 2.
        assertEquals(2, received(camera, CameraMsgType.CodeVedioPreview)[14]);

        assertEquals("H265", text(open(), R.id.vedio_pre_coding_CODE).getText().toString());
    }

    @Test
    public void theZoomSliderZoomsStopsAndShowsTheCamerasFactor() throws Exception {
        ManVoyager activity = open();
        final TextView factor = text(activity, R.id.tv_foucs_zoom);
        View slider = activity.findViewById(R.id.ver_seek);
        long now = SystemClock.uptimeMillis();
        // A press at x 5 on the slider starts the zoom. The factor text changes only when the
        // camera's answer is shown.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 0, 0));
        waitFor(() -> "2X".equals(factor.getText().toString()));
        assertTrue(received(camera, CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_A) != null);

        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 0, 0));
        // On release, the panel sends the stop command and reads the zoom parameters again. That
        // is the second read, after the one from open().
        waitFor(() -> received(camera, CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_STOPB) != null
                && all(CameraMsgType.NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM).size() == 2);
        // The factor is still the camera's after the stop and the re-read.
        assertEquals("2X", factor.getText().toString());
    }

    @Test
    public void recordingOnThePhoneIsKeptAndLeavesTheCameraOut() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_vedio).performClick();
        activity.findViewById(R.id.tv_recode_local).performClick();
        assertEquals(activity.getString(R.string.lo_settingsuccess), ShadowToast.getTextOfLatestToast());
        // The choice is kept in preferences as 1. Passing 2 as the default shows that the key was
        // written.
        assertEquals(1, PreferenceUtil.getInt("recode_local", 2));

        ManVoyager next = open();
        // A fresh screen reads the saved choice and shows the ticked picture at the row's
        // right-hand side.
        assertEquals(R.mipmap.btn_set_xuan_1,
                shadowOf(text(next, R.id.tv_recode_local).getCompoundDrawables()[2]).getCreatedFromResId());
        next.findViewById(R.id.image_choose_mode_photo).performClick();
        next.findViewById(R.id.image_video).performClick();
        next.findViewById(R.id.image_photo).performClick();
        waitFor(() -> received(camera, CameraMsgType.CodeTakePhoto) != null);
        // With phone recording chosen, the shot goes to the camera but no local-recording command
        // is sent.
        assertNull(received(camera, CameraMsgType.NSS_MSG_TYPE_COMM_RECORD_LOCAL_FILE));
    }

    @Test
    public void theGalleryButtonReadsTheCardMountsItAndOpensTheGallery() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_ftp).performClick();
        // The screen finishes once the card has been read and mounted and the gallery has been
        // started.
        waitFor(() -> activity.isFinishing());
        assertTrue(received(camera, CameraMsgType.NSS_MSG_TYPE_GET_SD_INFO) != null);
        assertTrue(received(camera, CameraMsgType.NSS_MSG_TYPE_SD_MOUNT) != null);
        assertEquals(FtpFileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGalleryButtonWarnsOfACardWith50MbOrLessFree() throws Exception {
        // 20 MB used leaves plenty free, so no toast is shown.
        camera.sdUsedMb = 20;
        ManVoyager roomy = open();
        roomy.findViewById(R.id.btn_ftp).performClick();
        waitFor(() -> roomy.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());

        // Exactly 50 MB free already brings the not-enough-space warning, but the gallery still
        // opens.
        camera.sdUsedMb = camera.sdTotalMb - 50;
        ManVoyager full = open();
        full.findViewById(R.id.btn_ftp).performClick();
        waitFor(() -> full.isFinishing());
        assertEquals(full.getString(R.string.dialog_not_enough_space), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutACardTheGalleryButtonSaysSoAndStays() throws Exception {
        // A card size of 0 is reported as no card.
        camera.sdTotalMb = 0;
        camera.sdUsedMb = 0;
        ManVoyager activity = open();
        activity.findViewById(R.id.btn_ftp).performClick();
        String removed = activity.getString(R.string.dialog_card_removed);
        waitFor(() -> removed.equals(ShadowToast.getTextOfLatestToast()));
        // Two toasts in all end with the card-removed one, and the screen stays open.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }
}
