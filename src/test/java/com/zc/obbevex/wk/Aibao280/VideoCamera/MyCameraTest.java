package com.zc.obbevex.wk.Aibao280.VideoCamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.zc.obbevex.wk.Aibao280.BaseItems.Tristate;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.SDKAPI.PreviewStream;
import com.zc.obbevex.wk.Aibao280.SDKAPI.VideoPlayback;
import com.zc.obbevex.wk.Aibao280.Tool.BitmapDecode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The camera through the wrapper, against the stand-in camera on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraTest {

    /**
     * TemporaryFolder gives every test a new root, so card files and downloads from one test never
     * show up in the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File card;
    private MyCamera camera;

    @Before
    public void setUp() throws Exception {
        // The card folder is created and written into the obbevex.camera280.dir property before
        // MyCamera is built; downloadCopiesAFile later reads the captured photo straight from this
        // folder.
        card = folder.newFolder("card");
        System.setProperty("obbevex.camera280.dir", card.getPath());
        // A static field, so it must be set before the camera is built and connected; every later
        // test in the run sees the same address.
        SDKSession.cameraIp = "127.0.0.1";
        camera = new MyCamera();
    }

    /** Connects as the screens do: prepare, check, init. */
    static void connect(MyCamera camera) {
        // prepareSession has to succeed before checkWifiConnection can report true, and initCamera
        // comes last.
        assertTrue(camera.getSDKsession().prepareSession());
        assertTrue(camera.getSDKsession().checkWifiConnection());
        camera.initCamera();
    }

    /**
     * Polls at most 100 times at 50 ms, about 5 s, and returns as soon as the list holds count
     * files. The final assertEquals also fails when more files than expected appear, and the last
     * list read is returned.
     */
    static List<ICatchFile> waitForFiles(ICatchFileType type, int count) throws InterruptedException {
        List<ICatchFile> files = FileOperation.getInstance().getFileList(type);
        for (int i = 0; i < 100 && files.size() < count; i++) {
            Thread.sleep(50);
            files = FileOperation.getInstance().getFileList(type);
        }
        assertEquals(count, files.size());
        return files;
    }

    @Test
    public void sessionOpensAtTheCameraAddress() {
        // With no session prepared, the link check reports false.
        assertFalse(camera.getSDKsession().checkWifiConnection());
        connect(camera);
        assertTrue(CameraProperties.getInstance().isSDCardExist());
    }

    @Test
    public void photoAndVideoMakeFilesThatTheFileListShows() throws Exception {
        connect(camera);
        // The first capture on an empty card is numbered 0001.
        assertTrue(CameraAction.getInstance().capturePhoto());
        ICatchFile photo = waitForFiles(ICatchFileType.ICH_TYPE_IMAGE, 1).get(0);
        assertEquals("IMG_0001.JPG", photo.getFileName());
        ICatchFrameBuffer photoView = FileOperation.getInstance().getQuickview(photo);
        // A photo's quickview holds the whole file, so its frame size equals the file size.
        assertEquals(photo.getFileSize(), photoView.getFrameSize());
        // Offset 0 and the full frame size hand the decoder the entire buffer.
        Bitmap shown = new BitmapDecode().decodeSampledBitmapFromByteArray(photoView.getBuffer(), 0,
                photoView.getFrameSize(), 320, 240);
        assertEquals(320, shown.getWidth()); // 640x480, sampled down to the 320x240 asked for

        // A second start while recording and a second stop while stopped both return false; the
        // 350 ms sleep gives the recording some length.
        assertTrue(CameraAction.getInstance().startMovieRecord());
        assertFalse(CameraAction.getInstance().startMovieRecord());
        Thread.sleep(350);
        assertTrue(CameraAction.getInstance().stopVideoCapture());
        assertFalse(CameraAction.getInstance().stopVideoCapture());
        ICatchFile video = waitForFiles(ICatchFileType.ICH_TYPE_VIDEO, 1).get(0);
        // Numbering is shared with photos, so the first video after IMG_0001 becomes 0002.
        assertEquals("VID_0002.AVI", video.getFileName());
        ICatchFrameBuffer quickview = FileOperation.getInstance().getQuickview(video);
        assertTrue(quickview.getFrameSize() > 0);
    }

    @Test
    public void downloadCopiesAFile() throws Exception {
        connect(camera);
        CameraAction.getInstance().capturePhoto();
        ICatchFile photo = waitForFiles(ICatchFileType.ICH_TYPE_IMAGE, 1).get(0);
        File target = new File(folder.getRoot(), "phone.jpg");
        // The downloaded copy must match the card file byte for byte, and a cancel after the
        // download has finished returns false.
        assertTrue(FileOperation.getInstance().downloadFile(photo, target.getPath()));
        assertArrayEquals(Files.readAllBytes(new File(card, photo.getFileName()).toPath()),
                Files.readAllBytes(target.toPath()));
        assertFalse(FileOperation.getInstance().cancelDownload());
    }

    @Test
    public void deleteRemovesAFile() throws Exception {
        connect(camera);
        CameraAction.getInstance().capturePhoto();
        ICatchFile photo = waitForFiles(ICatchFileType.ICH_TYPE_IMAGE, 1).get(0);
        // The first delete succeeds and empties the image list; deleting again or downloading the
        // deleted file both return false.
        assertTrue(FileOperation.getInstance().deleteFile(photo));
        assertTrue(FileOperation.getInstance().getFileList(ICatchFileType.ICH_TYPE_IMAGE).isEmpty());
        assertFalse(FileOperation.getInstance().deleteFile(photo));
        assertFalse(FileOperation.getInstance().downloadFile(photo, new File(folder.getRoot(), "x").getPath()));
    }

    @Test
    public void aDownloadedVideoPlaysBackFrameByFrame() throws Exception {
        connect(camera);
        CameraAction.getInstance().startMovieRecord();
        Thread.sleep(450);
        CameraAction.getInstance().stopVideoCapture();
        ICatchFile video = waitForFiles(ICatchFileType.ICH_TYPE_VIDEO, 1).get(0);
        File local = new File(folder.getRoot(), video.getFileName());
        assertTrue(FileOperation.getInstance().downloadFile(video, local.getPath()));

        VideoPlayback playback = VideoPlayback.getInstance();
        // Playback opens the downloaded local copy, not the file on the card.
        assertTrue(playback.startPlaybackStream(local.getPath()));
        assertEquals(0x86, playback.getVideoFormat().getCodec());
        int duration = playback.getVideoDuration();
        // Duration is read in hundredths of a second: a 450 ms recording falls between 10 and 100.
        assertTrue("duration " + duration, duration >= 10 && duration <= 100);
        // Seeks to 0.1 s before the end; with a duration of 45 that is 45 / 100.0 - 0.1 = 0.35 s.
        assertTrue(playback.videoSeek(duration / 100.0 - 0.1));
        ICatchFrameBuffer frame = new ICatchFrameBuffer();
        // Frames are read from the raw session's playback client; exactly one frame follows the
        // seek, stamped (45 - 10) / 100.0 = 0.35, and the next read returns false.
        assertTrue(camera.getSDKsession().getSDKSession().getVideoPlaybackClient().getNextVideoFrame(frame));
        assertEquals((duration - 10) / 100.0, frame.getPresentationTime(), 0.001);
        assertFalse(camera.getSDKsession().getSDKSession().getVideoPlaybackClient().getNextVideoFrame(frame));
        // A file that does not exist locally cannot be opened for playback.
        assertFalse(playback.startPlaybackStream(new File(card, "none.AVI").getPath()));
    }

    @Test
    public void aPropertyChangeIsReadBack() {
        connect(camera);
        MyCamera.StringProperty imageSize = camera.getImageSize();
        // The image size offers four values; setting position 2 makes the current UI string the
        // list's entry at index 2.
        assertEquals(4, imageSize.getValueArrayString().length);
        assertTrue(imageSize.setValueByPosition(2));
        assertEquals(imageSize.getValueList().get(2), imageSize.getCurrentUiStringInSetting());

        String fourK = camera.getVideoSize().getValueList().get(1);
        assertTrue(CameraProperties.getInstance().setVideoSize(fourK));
        // resetVideoSize runs before the value is read, so the assertion checks what the wrapper
        // reports after the change.
        camera.resetVideoSize();
        assertEquals(fourK, camera.getVideoSize().getCurrentUiStringInSetting());
        // a value off the list is refused and the old one stays
        assertFalse(CameraProperties.getInstance().setVideoSize("640x480 5"));
        assertEquals(fourK, camera.getVideoSize().getCurrentUiStringInSetting());
    }

    @Test
    public void previewStartsOnlyInAFormTheCameraStreamsAndWithASession() throws Exception {
        connect(camera);
        PreviewStream stream = PreviewStream.getInstance();
        // An H264 request on port 554 with width, height, bit rate and frame rate starts normally,
        // and the stream reports codec 41.
        assertEquals(Tristate.NORMAL, stream.startMediaStream(camera.getpreviewStreamClient(),
                new ICatchCustomerStreamParam(554, "H264?W=1280&H=720&BR=4000000&FPS=120&"),
                ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE));
        assertEquals(41, stream.getCodec(camera.getpreviewStreamClient()));
        ICatchFrameBuffer frame = new ICatchFrameBuffer();
        // A frame is available while streaming and none after stopping.
        assertTrue(camera.getpreviewStreamClient().getNextVideoFrame(frame));
        assertTrue(frame.getFrameSize() > 0);
        assertTrue(stream.stopMediaStream(camera.getpreviewStreamClient()));
        assertFalse(camera.getpreviewStreamClient().getNextVideoFrame(frame));

        // A RAW form returns ABNORMAL, while after destroySession even an MJPG request returns
        // FALSE: the three Tristate results separate a refused form from a missing session.
        assertEquals(Tristate.ABNORMAL, stream.startMediaStream(camera.getpreviewStreamClient(),
                new ICatchCustomerStreamParam(554, "RAW?W=1"), ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE));
        camera.getSDKsession().getSDKSession().destroySession();
        assertEquals(Tristate.FALSE, stream.startMediaStream(camera.getpreviewStreamClient(),
                new ICatchMJPGStreamParam(), ICatchPreviewMode.ICH_STILL_PREVIEW_MODE));
        assertFalse(camera.getSDKsession().checkWifiConnection());
    }
}
