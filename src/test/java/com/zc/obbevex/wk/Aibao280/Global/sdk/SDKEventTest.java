/*
 * Starts a camera session on loopback with its card in a temporary folder, connects an SDKEvent to
 * a main-looper Handler that keeps a copy of each message, then triggers camera actions and waits
 * for given message codes. waitFor polls up to 100 times, each time idling the main looper and
 * then sleeping 50 ms, so it gives up after about five seconds and lists every code it saw. The
 * tests cover photo and video events, property changes, removing listeners, and a full card.
 */
package com.zc.obbevex.wk.Aibao280.Global.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.icatch.wificam.customer.type.ICatchFile;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The camera's events reach the Handler given to SDKEvent, as the screen's messages. */
@RunWith(RobolectricTestRunner.class)
public class SDKEventTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Filled only by the handler on the main looper, which the test thread runs through idle(), so
     * no other thread touches the list.
     */
    private final List<Message> messages = new ArrayList<>();
    private SDKEvent sdkEvent;

    @Before
    public void setUp() throws Exception {
        System.setProperty("obbevex.camera280.dir", folder.newFolder("card").getPath());
        SDKSession.cameraIp = "127.0.0.1";
        MyCamera camera = new MyCamera();
        // prepareSession must succeed before initCamera is called.
        assertTrue(camera.getSDKsession().prepareSession());
        camera.initCamera();
        sdkEvent = new SDKEvent(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain(msg) keeps a copy, because the looper recycles the message once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        });
    }

    /**
     * Returns the first message with the given code, earliest first.
     */
    private Message waitFor(int what) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message message : messages) {
                if (message.what == what) {
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message " + what + " in " + whats());
    }

    private List<Integer> whats() {
        List<Integer> whats = new ArrayList<>();
        for (Message message : messages) {
            whats.add(message.what);
        }
        return whats;
    }

    @Test
    public void photoAndVideoEventsArriveAtTheHandler() throws Exception {
        for (int id : new int[]{17, 33, 34, 36, 74, 81, 99}) {
            sdkEvent.addEventListener(id);
        }
        assertTrue(CameraAction.getInstance().capturePhoto());
        waitFor(4101);
        waitFor(4100);
        // The file message carries an ICatchFile; the photo is IMG_0001.JPG and the video after it
        // is VID_0002.AVI, so photos and videos share one numbering.
        assertEquals("IMG_0001.JPG", ((ICatchFile) waitFor(4364).obj).getFileName());

        // Cleared so the waits below match only the video's messages; otherwise the photo's 4364
        // would be found first.
        messages.clear();
        assertTrue(CameraAction.getInstance().startMovieRecord());
        waitFor(4103);
        waitFor(4107);
        assertTrue(CameraAction.getInstance().stopVideoCapture());
        waitFor(4099);
        assertEquals("VID_0002.AVI", ((ICatchFile) waitFor(4364).obj).getFileName());
    }

    @Test
    public void aPropertyChangeArrivesAndRemovedListenersHearNothing() throws Exception {
        sdkEvent.addCustomizeEvent(CameraProperties.CAPTURE_DELAY);
        sdkEvent.addEventListener(33);
        assertTrue(CameraProperties.getInstance().setPropertyValue(CameraProperties.CAPTURE_DELAY, 2000));
        // The property change arrives with the property id as its code and the new value, 2000, in
        // arg1.
        assertEquals(2000, waitFor(CameraProperties.CAPTURE_DELAY).arg1);

        sdkEvent.delCustomizeEventListener(CameraProperties.CAPTURE_DELAY);
        sdkEvent.delEventListener(33);
        messages.clear();
        assertTrue(CameraProperties.getInstance().setPropertyValue(CameraProperties.CAPTURE_DELAY, 0));
        assertTrue(CameraAction.getInstance().capturePhoto());
        // With nothing expected, a fixed 500 ms sleep and an idle take the place of a wait before
        // checking that no message came.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(whats().toString(), messages.isEmpty());
    }

    @Test
    public void aFullCardRefusesPhotoAndVideoAndSaysSo() throws Exception {
        // With this card property set, the camera reports no room left for images or recording.
        System.setProperty("obbevex.camera280.card", "1000");
        try {
            sdkEvent.addEventListener(17);
            assertEquals(0, CameraProperties.getInstance().getRemainImageNum());
            assertEquals(0, CameraProperties.getInstance().getRecordingRemainTime());
            assertFalse(CameraAction.getInstance().capturePhoto());
            // The refused capture still sends code 4098 to the listener.
            waitFor(4098);
            // Cleared so the second wait needs a new 4098 from the refused recording.
            messages.clear();
            assertFalse(CameraAction.getInstance().startMovieRecord());
            waitFor(4098);
        } finally {
            // Cleared in finally, so later tests get a normal card even if an assert fails.
            System.clearProperty("obbevex.camera280.card");
        }
    }
}
