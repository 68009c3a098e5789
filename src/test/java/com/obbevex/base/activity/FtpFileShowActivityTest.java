package com.obbevex.base.activity;

import static com.zc.obbevex.wk.Voyager4.V4Screens.stopFtp;
import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obbevex.base.myConfig.MyFtpconfig;
import com.obbevex.base.utils.MyFileUtils;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.sauronsoftware.ftp4j.FTPClient;

import java.io.File;
import java.nio.file.Files;

/**
 * The 320's photo gallery and big picture against the camera's stand-in FTP server on 127.0.0.1,
 * whose card holds two thumbnails in .thm/ and their photos in image/.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpFileShowActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CameraFtpServer server;
    private File card;
    private byte[] photo;
    private ActivityController<FtpFileShowActivity> gallery;

    @Before
    public void startServer() throws Exception {
        card = tmp.newFolder("card");
        // start() returns the port in use, which the app then reads from MyFtpconfig.
        server = new CameraFtpServer(card, 0, true);
        MyFtpconfig.HOST_ip = "127.0.0.1";
        MyFtpconfig.HOST_PORT = server.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Any readable image will do; the assertions compare downloads against these exact bytes.
        photo = Files.readAllBytes(new File("src/main/res/drawable-mdpi/ico_set_4k.png").toPath());
        for (String name : new String[]{"IMG0001", "IMG0002"}) {
            Files.write(new File(card, ".thm/" + name + "_thm.jpg").toPath(), photo);
            Files.write(new File(card, "image/" + name + ".jpg").toPath(), photo);
        }
        // Both folders are emptied first, since a file left from an earlier test would satisfy the
        // download checks without any transfer.
        for (String folder : new String[]{MyFileUtils.getFtpSmallpicDir(), MyFileUtils.getFtpBigpicDir()}) {
            for (File old : new File(folder).listFiles()) {
                old.delete();
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        // A test may leave the gallery open; it is torn down before the server stops.
        if (gallery != null) {
            gallery.pause().stop().destroy();
        }
        stopFtp(server);
    }

    /** Opens the gallery and waits until it shows the camera's thumbnails. */
    private RecyclerView open(int thumbnails) throws Exception {
        gallery = Robolectric.buildActivity(FtpFileShowActivity.class).setup();
        RecyclerView grid = (RecyclerView) gallery.get().findViewById(R.id.recyclerView_samllIng);
        // The grid must have its adapter, the right item count, that many laid-out children, and
        // an image set on the last child, which means the last thumbnail has been loaded.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == thumbnails
                && grid.getChildCount() == thumbnails
                && ((ImageView) grid.getChildAt(thumbnails - 1).findViewById(R.id.ft_item_img)).getDrawable() != null);
        return grid;
    }

    private void leave() {
        gallery.pause().stop().destroy();
        gallery = null;
    }

    /** Taps the thumbnail and opens the big picture it asks for. */
    private BigPicShowActivity openBigPicture(RecyclerView grid, int position) {
        grid.getChildAt(position).findViewById(R.id.ft_item_img).performClick();
        // Under Robolectric the tap only records an Intent. The test checks its target and builds
        // BigPicShowActivity from it, pausing the gallery first as a real start would.
        Intent asked = shadowOf(gallery.get()).getNextStartedActivity();
        assertEquals(BigPicShowActivity.class.getName(), asked.getComponent().getClassName());
        gallery.pause();
        ActivityController<BigPicShowActivity> big = Robolectric.buildActivity(BigPicShowActivity.class, asked).setup();
        // The focus change is delivered by hand, as a window would get it once shown.
        big.windowFocusChanged(true);
        return big.get();
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN is enough here; the big picture finishes on it.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    @Test
    public void thumbnailsAreListedDownloadedAndShown() throws Exception {
        open(2);
        // The thumbnail of IMG0002 was saved under its _thm.jpg name with the server's bytes.
        assertArrayEquals(photo, Files.readAllBytes(new File(MyFileUtils.getFtpSmallpicDir(), "IMG0002_thm.jpg").toPath()));
    }

    @Test
    @Config(qualifiers = "ldpi")
    public void onALowDensityScreenTheGalleryStillLists() throws Exception {
        open(2);
    }

    @Test
    public void openedWhenAlreadyConnectedTheGalleryStillLists() throws Exception {
        // The shared client is connected and logged in before the gallery opens, so the gallery's
        // start must cope with a live link.
        FTPClient client = FtpManager.getFtpManagerInceTance().getmFTPClient();
        client.connect(MyFtpconfig.HOST_ip, MyFtpconfig.HOST_PORT);
        client.login(MyFtpconfig.HOST_user, MyFtpconfig.HOST_pwd);
        open(2);
    }

    @Test
    public void theBigPictureIsDownloadedOnceThenShownFromThePhone() throws Exception {
        RecyclerView grid = open(2);
        BigPicShowActivity big = openBigPicture(grid, 1);
        File local = new File(MyFileUtils.getFtpBigpicDir(), "IMG0002.jpg");
        ImageView picture = (ImageView) big.findViewById(R.id.bigpic_img);
        // Done once the photo is saved and shown and the loading dialog is gone.
        waitFor(() -> local.exists() && picture.getDrawable() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertArrayEquals(photo, Files.readAllBytes(local.toPath()));
        touch(picture);
        assertTrue(big.isFinishing());

        // With the photo gone from the card, the second showing can only come from the copy saved
        // on the phone.
        new File(card, "image/IMG0002.jpg").delete();
        BigPicShowActivity again = openBigPicture(grid, 1);
        ImageView shown = (ImageView) again.findViewById(R.id.bigpic_img);
        waitFor(() -> shown.getDrawable() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedBigPictureIsNotDownloadedAgainWhenFocusReturns() throws Exception {
        RecyclerView grid = open(2);
        new File(card, "image/IMG0002.jpg").delete();
        BigPicShowActivity big = openBigPicture(grid, 1);
        // The photo is missing on the card, so loading ends with the error toast and a dismissed
        // dialog.
        waitFor(() -> "图片损坏".equals(ShadowToast.getTextOfLatestToast()) && !ShadowDialog.getLatestDialog().isShowing());
        // Dialogs shown so far; a new download would add a loading dialog to this count.
        int shown = ShadowDialog.getShownDialogs().size();

        // the loading dialog's dismiss gives the window its focus back
        big.onWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void afterABigPictureTheSelectedPhotosAreDeletedAndTheGridRefreshed() throws Exception {
        RecyclerView grid = open(2);
        BigPicShowActivity big = openBigPicture(grid, 1);
        waitFor(() -> ((ImageView) big.findViewById(R.id.bigpic_img)).getDrawable() != null);
        touch(big.findViewById(R.id.bigpic_img));
        // Back from the big picture, the gallery is resumed as the system would do.
        gallery.resume();

        View select = gallery.get().findViewById(R.id.deleteFilt);
        // The select button shows each row's checkbox; the first row is then checked, deleted, and
        // the confirmation accepted.
        select.performClick();
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.fileselect_checkbox).getVisibility() == View.VISIBLE);
        grid.getChildAt(0).findViewById(R.id.fileselect_checkbox).performClick();
        gallery.get().findViewById(R.id.deleteFiles).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        // The checked row is IMG0001, so its thumbnail must be gone from the card and one row
        // left.
        assertFalse(new File(card, ".thm/IMG0001_thm.jpg").exists());
        assertEquals(gallery.get().getString(R.string.alignment_Str77), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheFlightScreen() throws Exception {
        open(2);
        gallery.get().findViewById(R.id.tv_back).performClick();
        assertTrue(gallery.get().isFinishing());
        // Back finishes the gallery and asks for VitusWifi320Activity.
        assertEquals(VitusWifi320Activity.class.getName(),
                shadowOf(gallery.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSecondVisitKeepsTheLinkUp() throws Exception {
        open(2);
        leave();
        // some time later: the first visit's keep-alive has ended
        waitFor(() -> !FtpManager.getFtpManagerInceTance().getmDameonThread().isAlive());
        open(2);
        FTPClient client = FtpManager.getFtpManagerInceTance().getmFTPClient();
        // Drops the link without sending QUIT; the second visit's keep-alive must connect it
        // again.
        client.disconnect(false);
        waitFor(client::isConnected);
    }
}
