/*
 * Exercises the V4 main screen in Robolectric against a local command server that records every
 * frame it receives. Before each activity is built, MySockeConfig's socketIp and socketPort
 * statics are pointed at that server. open() waits for the codec label to be filled, which is
 * taken as the sign that the camera's answers reached the panel. The tests check the requests sent
 * at start-up, the toast shown when the connection is refused, how the photo ratio resizes the
 * video view, and how the photo and record buttons change the operation and record bytes and send
 * their commands.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import static com.zc.obbevex.wk.Voyager4.V4Screens.received;
import static com.zc.obbevex.wk.Voyager4.V4Screens.settle;
import static com.zc.obbevex.wk.Voyager4.V4Screens.tap;
import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyDeviceInforHelper;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;
import com.zc.obbevex.wk.R;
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
import java.net.ServerSocket;
import java.time.Duration;

/**
 * The V4 screen against the stand-in camera on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class ManVoyagerTest {

    private CameraCommandServer camera;

    @Before
    public void startCamera() throws IOException {
        // The server is started on port 0, and the port it reports is the one the socket settings
        // get.
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
    }

    @After
    public void stopCamera() throws Exception {
        // The camera is settled before it is closed, so that traffic from this test does not spill
        // into the next one.
        settle(camera);
        camera.close();
        // requests of this test that the camera left unanswered wait no longer
        CtConnectFactory.getInstance().isClearMsg();
    }

    private ManVoyager open() throws Exception {
        ManVoyager activity = Robolectric.buildActivity(ManVoyager.class).setup().get();
        final TextView codec = (TextView) activity.findViewById(R.id.vedio_pre_coding_CODE);
        // The codec label starts empty, and the first test checks that it ends up reading H264.
        waitFor(() -> codec.getText().length() > 0);
        return activity;
    }

    @Test
    public void opensAndFillsThePanelOnceTheCameraAnswers() throws Exception {
        ManVoyager activity = open();
        // Byte 6 of each recorded frame is compared with the message type, so the first request
        // sent is the firmware-version query. By the time the panel is filled, exactly 9 requests
        // have arrived.
        assertEquals(CameraMsgType.MSG_TYPE_GET_FIRMWAREVERSION[0], camera.received.get(0)[6]);
        assertEquals(9, camera.received.size());
        assertEquals(activity.getString(R.string.lo_auto0_320),
                ((TextView) activity.findViewById(R.id.pro_whiteBlance_btn)).getText().toString());
        assertEquals("H264", ((TextView) activity.findViewById(R.id.vedio_pre_coding_CODE)).getText().toString());
        assertTrue(activity.findViewById(R.id.pro_auto).isSelected());
        // With auto selected, the ISO scroller is disabled.
        assertTrue(!activity.findViewById(R.id.scroll_iso).isEnabled());
    }

    @Test
    public void aCameraThatRefusesShowsTheLinksText() throws Exception {
        // Binding to port 0 finds a free port; closing the socket again leaves nothing listening
        // there, so the connection is refused.
        ServerSocket closed = new ServerSocket(0);
        MySockeConfig.socketPort = closed.getLocalPort();
        closed.close();
        Robolectric.buildActivity(ManVoyager.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The actual toast text is passed as the assertion message so that a failure shows it.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Camera not connected"));
    }

    @Test
    public void thePhotoRatioResizesTheVideo() throws Exception {
        ManVoyager activity = open();
        View video = activity.findViewById(R.id.surfaceView);
        // The video height stays at the screen height, and only the width follows the ratio.
        int height = MyDeviceInforHelper.getHeight(activity);
        activity.findViewById(R.id.btn_pic).performClick();
        activity.findViewById(R.id.pic_btn_photo_ratio).performClick();
        RecyclerView ratios = (RecyclerView) activity.findViewById(R.id.recyclerView_pic_photo_ratio);

        tap(ratios, 1);
        ViewGroup.LayoutParams lp = video.getLayoutParams();
        // Ratio position 1 is 16:9: a height of 480 gives a width of 480 * 16 / 9 = 853 after
        // integer division.
        assertEquals(height, lp.height);
        assertEquals(height * 16 / 9, lp.width);
        tap(ratios, 0);
        lp = video.getLayoutParams();
        assertEquals(height, lp.height);
        // Position 0 is 4:3: a height of 480 gives a width of 640.
        assertEquals(height * 4 / 3, lp.width);
    }

    @Test
    public void thePhotoAndVideoButtonsCommandTheCameraAndSetTheRemoteControllersBytes() throws Exception {
        ManVoyager activity = open();
        activity.findViewById(R.id.image_photo).performClick();
        // A photo click sets operation to 17 at once, and the take-photo command must reach the
        // camera.
        assertEquals(17, activity.operation);
        waitFor(() -> received(camera, CameraMsgType.CodeTakePhoto) != null);
        // Moving the main looper's clock 500 ms ahead runs the delayed reset that puts operation
        // back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, activity.operation);

        activity.findViewById(R.id.image_choose_mode_photo).performClick();
        ImageView video = (ImageView) activity.findViewById(R.id.image_video);
        assertEquals(View.VISIBLE, video.getVisibility());
        video.performClick();
        // Starting a recording sets record to 0x80, swaps the icon to the recording image and
        // sends the record command; a second click sets record to 0 and sends the stop command.
        assertEquals((byte) 0x80, activity.record);
        assertEquals(R.mipmap.btn_shexiang_2, shadowOf(video.getDrawable()).getCreatedFromResId());
        waitFor(() -> received(camera, CameraMsgType.NSS_MSG_TYPE_COMM_RECORD_LOCAL_FILE) != null);
        video.performClick();
        assertEquals(0, activity.record);
        waitFor(() -> received(camera, CameraMsgType.NSS_MSG_TYPE_STOP_RECORD_LOCAL_FILE) != null);
    }

    @Test
    public void twoQuickPhotosRestoreTheRemoteControllersOperation() throws Exception {
        ManVoyager activity = open();
        // The value is read before any click, because the reset restores this value and not a
        // fixed one.
        byte before = activity.operation;
        activity.findViewById(R.id.image_photo).performClick();
        activity.findViewById(R.id.image_photo).performClick();
        // A second click within the window still leaves 17. After 600 ms the operation is back to
        // its earlier value, not stuck at 17.
        assertEquals(17, activity.operation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(before, activity.operation);
    }
}
