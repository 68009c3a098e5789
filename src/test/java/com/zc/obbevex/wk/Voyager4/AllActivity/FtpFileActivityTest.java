package com.zc.obbevex.wk.Voyager4.AllActivity;

import static com.zc.obbevex.wk.Voyager4.V4Screens.stopFtp;
import static com.zc.obbevex.wk.Voyager4.V4Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbevex.base.utils.MyFileUtils;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mAdapter.FtpPicChooseAdapter;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The camera's photo gallery against the stand-in FTP server on 127.0.0.1, whose card holds
 * thumbnails in .thm/ and the photos under the same names in image/.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpFileActivityTest {

    /**
     * JUnit deletes this folder after each test, so every test starts with an empty card.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CameraFtpServer server;
    /**
     * Kept as a field so a test can pause and resume the gallery around another activity.
     */
    private ActivityController<FtpFileActivity> gallery;
    private File card;
    /**
     * PNG bytes read from an app resource, with the path relative to the working directory. Every
     * thumbnail and photo gets these bytes, so each one decodes as a real image.
     */
    private byte[] picture;

    @Before
    public void startServer() throws Exception {
        card = tmp.newFolder("card");
        // The same card folder is passed into the server; files written to it below are what the
        // gallery lists.
        server = new CameraFtpServer(card, 0, true);
        FTP.HOST_ip = "127.0.0.1";
        // start() returns the port that the FTP settings must point at, so the server has to be
        // running before any activity is built.
        FTP.HOST_PORT = server.start();
        FTP.mDameonRunning = true;
        // External storage is reported as mounted before the gallery and the MyFileUtils
        // directories are used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        picture = Files.readAllBytes(new File("src/main/res/drawable-mdpi/ico_set_raw.png").toPath());
        for (String name : Arrays.asList("IMG_0001.jpg", "IMG_0002.jpg", "IMG_0003.jpg")) {
            // Files.write does not create parent folders, so .thm/ and image/ must already exist
            // under the card at this point.
            Files.write(new File(card, ".thm/" + name).toPath(), picture);
            Files.write(new File(card, "image/" + name).toPath(), picture);
            // File.delete only returns false when nothing is there, so clearing local copies never
            // fails; it makes the later existence checks prove a fresh download.
            new File(MyFileUtils.getFtpSmallpicDir(), name).delete();
            new File(MyFileUtils.getFtpBigpicDir(), name).delete();
        }
    }

    @After
    public void stopServer() throws Exception {
        // JUnit runs this after failed tests too, so a server is not left running into the next
        // test.
        stopFtp(server);
    }

    /**
     * Opens the gallery and waits until its grid shows the thumbnails on the card.
     */
    private FtpFileActivity openGallery(final int thumbnails) throws Exception {
        // setup() takes the activity through create, start and resume and makes it visible.
        gallery = Robolectric.buildActivity(FtpFileActivity.class).setup();
        FtpFileActivity activity = gallery.get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        // The adapter count alone is not enough: item() can only find views in bound rows. With
        // thumbnails = 3, the wait ends once position 2 has a holder.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == thumbnails
                && grid.findViewHolderForAdapterPosition(thumbnails - 1) != null);
        return activity;
    }

    private static View item(FtpFileActivity activity, String name, int id) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        // The row position is looked up from the adapter's labels by file name, so callers do not
        // depend on the listing order.
        int position = ((FtpPicChooseAdapter) grid.getAdapter()).getmLabels().indexOf(name);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        // This returns null while the row is not bound, which is why callers poll it inside
        // waitFor.
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    private void selectAndDelete(FtpFileActivity activity, String name) throws Exception {
        TextView select = (TextView) activity.findViewById(R.id.deleteFilt);
        select.performClick();
        // After the click the select button must read the cancel label, which shows that select
        // mode is on.
        assertEquals(activity.getString(R.string.gallery_cancel), select.getText().toString());
        // The row checkboxes appear asynchronously, so the test waits for the chosen row's
        // checkbox to be visible before clicking it.
        waitFor(() -> item(activity, name, R.id.fileselect_checkbox) != null
                && item(activity, name, R.id.fileselect_checkbox).getVisibility() == View.VISIBLE);
        item(activity, name, R.id.fileselect_checkbox).performClick();
        activity.findViewById(R.id.deleteFiles).performClick();
        // The latest dialog is the confirmation opened by the delete button; its positive button
        // performs the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
    }

    @Test
    public void listsTheThumbnailsAndShowsThem() throws Exception {
        final FtpFileActivity activity = openGallery(3);
        for (String name : Arrays.asList("IMG_0001.jpg", "IMG_0002.jpg", "IMG_0003.jpg")) {
            // The local small-picture folder was emptied in setup, so each file found here was
            // downloaded by this gallery.
            assertTrue(name, new File(MyFileUtils.getFtpSmallpicDir(), name).exists());
        }
        waitFor(() -> item(activity, "IMG_0002.jpg", R.id.ft_item_img) != null
                && ((ImageView) item(activity, "IMG_0002.jpg", R.id.ft_item_img)).getDrawable() != null);
        // getLatestDialog is the loading dialog the gallery opened; it must be dismissed once the
        // thumbnails are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deletesTheSelectedThumbnails() throws Exception {
        final FtpFileActivity activity = openGallery(3);
        selectAndDelete(activity, "IMG_0002.jpg");
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        // The grid drops from 3 rows to 2, and on the card only the chosen thumbnail is gone.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertFalse(new File(card, ".thm/IMG_0002.jpg").exists());
        assertTrue(new File(card, ".thm/IMG_0001.jpg").exists());
    }

    @Test
    public void aThumbnailOpensItsBigPicture_andBackADeleteLeavesTheCardAndTheGrid() throws Exception {
        FtpFileActivity activity = openGallery(3);
        item(activity, "IMG_0003.jpg", R.id.ft_item_img).performClick();
        // Robolectric records the start request but does not launch the activity, so the test
        // builds BigPicActivity itself from the same intent.
        Intent bigPicture = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigPicActivity.class.getName(), bigPicture.getComponent().getClassName());
        assertEquals("IMG_0003.jpg", bigPicture.getStringExtra("ftpfileName"));
        // The gallery is paused first, and given window focus afterwards, to follow the lifecycle
        // of a real switch to the big picture.
        gallery.pause();
        Robolectric.buildActivity(BigPicActivity.class, bigPicture).setup().windowFocusChanged(true);
        final File big = new File(MyFileUtils.getFtpBigpicDir(), "IMG_0003.jpg");
        // The big photo has to land in the local big-picture folder and its dialog has to close
        // before the test returns to the gallery.
        waitFor(() -> big.exists() && !ShadowDialog.getLatestDialog().isShowing());
        gallery.resume();

        selectAndDelete(activity, "IMG_0001.jpg");
        final File thumbnail = new File(card, ".thm/IMG_0001.jpg");
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyclerView_samllIng);
        waitFor(() -> !thumbnail.exists() && grid.getAdapter().getItemCount() == 2);
        // Deleting from the gallery removes only the .thm/ copy; the photo in image/ stays on the
        // card.
        assertTrue(new File(card, "image/IMG_0001.jpg").exists());
    }

    @Test
    public void aSecondVisitReportsARefusedLoginAndClosesItsLoadingDialog() throws Exception {
        openGallery(3);
        // The first gallery is fully destroyed before the server is swapped.
        gallery.pause().stop().destroy();
        // the camera refuses every login from now on
        server.stop();
        // The new server uses the same card, and its port replaces the old one in the FTP
        // settings.
        server = new CameraFtpServer(card, 0, false);
        FTP.HOST_PORT = server.start();

        Robolectric.buildActivity(FtpFileActivity.class).setup();
        // The loading dialog is already showing when setup() returns, before any login answer
        // comes back.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> "FTP服务器连接失败，正在重新连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGalleryOpenedWhileTheClientIsStillConnectedListsTheCard() throws Exception {
        openGallery(3);
        // The first gallery leaves the shared client connected. The second gallery, opened while
        // the first is only paused, still lists all 3 files and closes its dialog.
        assertTrue(FtpManager.getFtpManagerInceTance().getmFTPClient().isConnected());
        gallery.pause();

        openGallery(3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backGoesToTheV4Screen() throws Exception {
        // No waiting for the grid is needed here: back has to work even before any listing
        // arrives.
        FtpFileActivity activity = Robolectric.buildActivity(FtpFileActivity.class).setup().get();
        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(ManVoyager.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going back both starts ManVoyager and finishes the gallery.
        assertTrue(activity.isFinishing());
    }
}
