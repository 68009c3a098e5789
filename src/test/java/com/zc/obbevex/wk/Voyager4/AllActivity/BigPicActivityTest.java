/*
 * Opens BigPicActivity with a file name extra against the camera's FTP server rooted at a
 * temporary card folder, and checks the download, the display, the close on touch, and that focus
 * changes never start a second download. startServer starts the server before each test and writes
 * its address into FTP's static fields; stopServer hands it to V4Screens.stopFtp. In these tests
 * window focus is what starts the load, and its results arrive later, so waitFor alternates short
 * sleeps with advancing the main looper.
 */
package com.zc.obbevex.wk.Voyager4.AllActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.obbevex.base.utils.MyFileUtils;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.V4Screens;
import com.zc.obbevex.wk.standin.CameraFtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The big picture against the camera's stand-in FTP server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class BigPicActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CameraFtpServer server;
    private File card;

    @Before
    public void startServer() throws Exception {
        card = tmp.newFolder("card");
        // Port 0 lets the system choose; start() returns the bound port for FTP.HOST_PORT.
        server = new CameraFtpServer(card, 0, true);
        FTP.HOST_ip = "127.0.0.1";
        FTP.HOST_PORT = server.start();
        FTP.mDameonRunning = true;
        // External storage must read as mounted for the local picture folder to be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() throws Exception {
        V4Screens.stopFtp(server);
    }

    /**
     * Checks the condition first, fails once 10 s have passed, otherwise sleeps 10 ms and advances
     * the main looper clock by 10 ms so posted results run.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void downloadsThePhotoShowsItAndATouchCloses() throws Exception {
        // The photo is a PNG from the app's resources, read by a path relative to the project
        // folder.
        byte[] photo = Files.readAllBytes(new File("src/main/res/drawable-mdpi/ico_set_4k.png").toPath());
        Files.write(new File(card, "image/IMG_0007.jpg").toPath(), photo);
        // The local copy is deleted first, so its existence proves this run downloaded it.
        final File local = new File(MyFileUtils.getFtpBigpicDir(), "IMG_0007.jpg");
        local.delete();

        Intent intent = new Intent().putExtra("ftpfileName", "IMG_0007.jpg");
        ActivityController<BigPicActivity> controller = Robolectric.buildActivity(BigPicActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        final BigPicActivity activity = controller.get();
        // Waits for both the file and the loading dialog being hidden before comparing bytes.
        waitFor(() -> local.exists() && !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(photo, Files.readAllBytes(local.toPath()));
        final ImageView bigPic = (ImageView) activity.findViewById(R.id.bigpic_img);
        waitFor(() -> bigPic.getDrawable() != null);

        long now = SystemClock.uptimeMillis();
        bigPic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A single down event on the picture is enough to finish the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedDownloadIsNotStartedAgainWhenFocusReturns() throws Exception {
        // IMG_0008 is never written to the card, so this download fails.
        new File(MyFileUtils.getFtpBigpicDir(), "IMG_0008.jpg").delete();
        Intent intent = new Intent().putExtra("ftpfileName", "IMG_0008.jpg");
        ActivityController<BigPicActivity> controller = Robolectric.buildActivity(BigPicActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        // The count after the failed attempt is the baseline; a second focus must not add a
        // dialog.
        int shown = ShadowDialog.getShownDialogs().size();

        // the loading dialog's dismiss gives the window its focus back
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theLoadingDialogTakingFocusStartsNoSecondDownload() throws Exception {
        new File(MyFileUtils.getFtpBigpicDir(), "IMG_0009.jpg").delete();
        Intent intent = new Intent().putExtra("ftpfileName", "IMG_0009.jpg");
        BigPicActivity activity = Robolectric.buildActivity(BigPicActivity.class, intent).setup().get();
        // Focus calls go straight to the activity, not through the controller.
        activity.onWindowFocusChanged(true);
        // the loading dialog showing takes the window's focus
        activity.onWindowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        // Losing focus to the dialog must leave exactly one dialog shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void closingTheScreenBeforeTheDownloadEndsDoesNotCrash() throws Exception {
        new File(MyFileUtils.getFtpBigpicDir(), "IMG_0010.jpg").delete();
        Intent intent = new Intent().putExtra("ftpfileName", "IMG_0010.jpg");
        ActivityController<BigPicActivity> controller = Robolectric.buildActivity(BigPicActivity.class, intent).setup();
        controller.get().onWindowFocusChanged(true);
        // the load starts, and the screen is left before its connect and download come back
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.pause().stop().destroy();
        // The loading dialog must end hidden even though the screen was destroyed first.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
