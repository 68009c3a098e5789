/*
 * Exercises FtpManager's FTP jobs (connect, list, download, delete, upload) and a
 * DameonFtpConnector thread against a local CameraFtpServer. The server's root is a temporary card
 * folder, and a temporary phone folder stands for the app side. Jobs report either as integer
 * codes sent to a Handler on the main looper, which the test gathers in messages, or through
 * callback objects. The tests poll for these with waitFor, which also idles the Robolectric main
 * looper. Host, port and the daemon flag are static FTP fields, so setUp rewrites them. tearDown
 * then clears the flag, joins the daemon, disconnects and stops the server, in that order.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread.DameonFtpConnector;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.UploadFinishedCallBack;
import com.zc.obbevex.wk.standin.CameraFtpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

/**
 * The FTP jobs through FtpManager against the camera's stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FtpManagerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the codes from the main-looper Handler in arrival order. waitForMessage empties it
     * after each wait, so a later wait never matches a code left from an earlier step.
     */
    private final List<Integer> messages = Collections.synchronizedList(new ArrayList<Integer>());
    private FtpManager ftpManager;
    private File card;
    private File phone;
    private CameraFtpServer server;

    @Before
    public void setUp() throws Exception {
        card = tmp.newFolder("card");
        phone = tmp.newFolder("phone");
        // Port 0 lets the server choose one, and startServer also points FTP.HOST_ip and
        // FTP.HOST_PORT at it.
        server = startServer(0, true);
        // Set before any daemon thread starts; tearDown clears it again before joining that
        // thread.
        FTP.mDameonRunning = true;
        ftpManager = FtpManager.getFtpManagerInceTance();
        // Messages reach this Handler only when the main looper is idled, which waitFor does on
        // every poll.
        ftpManager.setmHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Cleared first; the join then waits at most 5 s for the daemon thread to end.
        FTP.mDameonRunning = false;
        Thread dameon = ftpManager.getmDameonThread();
        if (dameon != null) {
            dameon.join(5000);
            ftpManager.setmDameonThread(null);
        }
        FTPClient client = ftpManager.getmFTPClient();
        // ftp4j's disconnect(false) closes the connection without sending QUIT.
        if (client.isConnected()) {
            client.disconnect(false);
        }
        server.stop();
    }

    /**
     * With loginAllowed false, the server refuses the login. Passing the old port, as one test
     * does, restarts a server at the address already stored in FTP.
     */
    private CameraFtpServer startServer(int port, boolean loginAllowed) throws Exception {
        CameraFtpServer ftpServer = new CameraFtpServer(card, port, loginAllowed);
        FTP.HOST_ip = "127.0.0.1";
        FTP.HOST_PORT = ftpServer.start();
        return ftpServer;
    }

    /**
     * Fills the file with random content seeded by its size, so a run repeats exactly: size 2000
     * always gives the same 2000 bytes. Returns them for comparison with what arrives on the
     * phone.
     */
    private byte[] putOnCard(String path, int size) throws Exception {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        Files.write(new File(card, path).toPath(), bytes);
        return bytes;
    }

    /**
     * Polls for up to 10 s. Each failed check asserts the deadline, sleeps 10 ms and idles the
     * main looper, so that Handler messages queued meanwhile are delivered before the next check.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Clears every recorded code once the wanted one appears. For example, the 1 from connect is
     * gone before a listing waits for 3.
     */
    private void waitForMessage(int what) throws Exception {
        waitFor(() -> messages.contains(what));
        messages.clear();
    }

    private void connect() throws Exception {
        ftpManager.executeConnectRequest();
        waitForMessage(1);
    }

    /**
     * executeLISTRequest fills the given list, and the list is read only after code 3 arrives.
     * Only the .thm files come back, as the listing test checks against a file in the image
     * folder.
     */
    private List<FTPFile> listThumbnails() throws Exception {
        List<FTPFile> files = new ArrayList<>();
        ftpManager.executeLISTRequest(files);
        waitForMessage(3);
        return files;
    }

    /**
     * Sorted so the checks do not depend on the order in which the server lists files.
     */
    private static List<String> names(List<FTPFile> files) {
        List<String> names = new ArrayList<>();
        for (FTPFile file : files) {
            names.add(file.getName());
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Records each callback as the name and the number, for example "finished 2" or "IMG_0001.jpg
     * 1".
     */
    private static class Downloads implements DowloadFinishedCallBack {
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());

        @Override
        public void sedDownLooadResult(String downLoadName, int number) {
            results.add(downLoadName + " " + number);
        }
    }

    @Test
    public void connectsAndTheDameonReconnectsAfterTheServerDroppedTheConnection() throws Exception {
        putOnCard(".thm/IMG_0001_thm.jpg", 100);
        connect();
        assertTrue(ftpManager.getmFTPClient().isConnected());
        // The daemon gets the manager's own FTPClient, the same one the later listing goes
        // through.
        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
        ftpManager.getmDameonThread().start();

        // the camera restarts its server: the session is gone
        server.stop();
        // Same port as before, so the address stored in FTP still leads to the new server.
        server = startServer(FTP.HOST_PORT, true);
        // The listing over the dropped session is expected to end with code 4, not 3.
        ftpManager.executeLISTRequest(new ArrayList<FTPFile>());
        waitForMessage(4);

        // logged in again: the daemon sleeps until its next check
        waitFor(() -> ftpManager.getmFTPClient().isConnected()
                && ftpManager.getmDameonThread().getState() == Thread.State.TIMED_WAITING);
        assertEquals(Arrays.asList("IMG_0001_thm.jpg"), names(listThumbnails()));
    }

    @Test
    public void listsAndDownloadsTheThumbnails() throws Exception {
        byte[] first = putOnCard(".thm/IMG_0001_thm.jpg", 2000);
        byte[] second = putOnCard(".thm/IMG_0002_thm.jpg", 3000);
        putOnCard("image/IMG_0001.jpg", 10);
        connect();

        List<FTPFile> files = listThumbnails();
        assertEquals(Arrays.asList("IMG_0001_thm.jpg", "IMG_0002_thm.jpg"), names(files));
        assertEquals(2000, files.get(names(files).indexOf("IMG_0001_thm.jpg")).getSize());

        Downloads downloads = new Downloads();
        // The target folder ends in a separator, and each file lands under its listed name, as the
        // byte checks below show.
        ftpManager.executeDownLoadFile(phone.getPath() + File.separator, files, downloads);
        waitFor(() -> !downloads.results.isEmpty());
        // One callback covers the whole batch: two files give a single "finished 2".
        assertEquals(Arrays.asList("finished 2"), downloads.results);
        assertArrayEquals(first, Files.readAllBytes(new File(phone, "IMG_0001_thm.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(phone, "IMG_0002_thm.jpg").toPath()));
    }

    @Test
    public void aFailedThumbnailDownloadIsReported() throws Exception {
        putOnCard(".thm/IMG_0002_thm.jpg", 100);
        connect();
        List<FTPFile> files = listThumbnails();
        FTPFile missing = new FTPFile();
        missing.setName("IMG_0001_thm.jpg");
        // Put first, so the batch starts with a name the card lacks; the expected report is
        // "failed 1".
        files.add(0, missing);

        Downloads downloads = new Downloads();
        ftpManager.executeDownLoadFile(phone.getPath() + File.separator, files, downloads);
        waitFor(() -> !downloads.results.isEmpty());
        assertEquals(Arrays.asList("failed 1"), downloads.results);
    }

    @Test
    public void downloadsOneBigPictureFromTheImageFolder() throws Exception {
        // 6 × 1024 × 1024 + 7 = 6,291,463 bytes. Because the size is odd, no power-of-two buffer
        // divides it evenly, so the last chunk is partial.
        byte[] photo = putOnCard("image/IMG_0001.jpg", 6 * 1024 * 1024 + 7);
        connect();

        FTPFile ftpFile = new FTPFile();
        ftpFile.setName("IMG_0001.jpg");
        Downloads downloads = new Downloads();
        // Only the name is set; the file is fetched from the card's image folder and reported as
        // "IMG_0001.jpg 1".
        ftpManager.CmdDownLoadWioutProgress(phone.getPath() + File.separator, ftpFile, downloads);
        waitFor(() -> !downloads.results.isEmpty());

        assertEquals(Arrays.asList("IMG_0001.jpg 1"), downloads.results);
        assertArrayEquals(photo, Files.readAllBytes(new File(phone, "IMG_0001.jpg").toPath()));
    }

    @Test
    public void deletesAThumbnailAndReportsAFailedDelete() throws Exception {
        putOnCard(".thm/IMG_0001_thm.jpg", 100);
        putOnCard(".thm/IMG_0002_thm.jpg", 100);
        connect();
        listThumbnails();

        // Deletes from .thm; code 7 follows, and the file is gone from the card.
        ftpManager.executeDELERequest("IMG_0001_thm.jpg", false);
        waitForMessage(7);
        assertFalse(new File(card, ".thm/IMG_0001_thm.jpg").exists());
        assertEquals(Arrays.asList("IMG_0002_thm.jpg"), names(listThumbnails()));

        // The same name no longer exists, so code 8 is expected.
        ftpManager.executeDELERequest("IMG_0001_thm.jpg", false);
        waitForMessage(8);
    }

    @Test
    public void uploadsAFileAndReportsAFailedUpload() throws Exception {
        byte[] firmware = new byte[300000];
        new Random(3).nextBytes(firmware);
        File local = new File(phone, "update.f320");
        Files.write(local.toPath(), firmware);
        connect();

        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        UploadFinishedCallBack callBack = new UploadFinishedCallBack() {
            @Override
            public void onUploadFinishedResult(boolean b, String url) {
                results.add(b + " " + url);
            }
        };
        // The file goes to the card's root under its own name, and the callback gives true and
        // that name.
        ftpManager.executeUploadFileequest(local.getPath(), callBack);
        waitFor(() -> !results.isEmpty());
        assertEquals("true update.f320", results.get(0));
        assertArrayEquals(firmware, Files.readAllBytes(new File(card, "update.f320").toPath()));

        // A local file that does not exist must give false; the rest of the text is not checked.
        ftpManager.executeUploadFileequest(new File(phone, "missing.bin").getPath(), callBack);
        waitFor(() -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).startsWith("false "));
    }

    @Test
    public void aRefusedLoginSendsTheConnectFailureAfterTwoSeconds() throws Exception {
        server.stop();
        server = startServer(0, false);

        ftpManager.executeConnectRequest();
        // the retry message comes 2 s after the failure: let the looper's clock run
        waitFor(() -> {
            // Each poll advances the looper clock by 100 ms, because idle() alone runs only what
            // is already due. The 2 s delay passes after about 20 polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return messages.contains(2);
        });
        // Only the failure code was recorded: there is no 1 for a connect.
        assertEquals(Arrays.asList(2), messages);
        assertFalse("the refused client is disconnected", ftpManager.getmFTPClient().isConnected());
    }

    @Test
    public void theDameonDisconnectsAfterARefusedLogin() throws Exception {
        server.stop();
        server = startServer(0, false);

        // Started without a prior connect, so the daemon makes the refused login attempt itself.
        ftpManager.setmDameonThread(new Thread(new DameonFtpConnector(ftpManager.getmFTPClient())));
        ftpManager.getmDameonThread().start();
        // tried once: the daemon sleeps until its next check
        waitFor(() -> ftpManager.getmDameonThread().getState() == Thread.State.TIMED_WAITING);
        assertFalse("the refused client is disconnected", ftpManager.getmFTPClient().isConnected());
        FTP.mDameonRunning = false;
    }
}
