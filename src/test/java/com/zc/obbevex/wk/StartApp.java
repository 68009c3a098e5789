/*
 * A single test, run only by name, that brings up every local server the app reaches, each on port
 * 0 so the system picks a free port, then points the app at them. All addresses, ports, geocode
 * URLs, the firmware host and external storage are set as system properties or shadow state before
 * the launcher activity is built. The activity then runs for two seconds of main-looper idling,
 * after which the visible views, the latest popup and the latest toast are printed and every
 * server is closed or stopped.
 */
package com.zc.obbevex.wk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zc.obbevex.wk.standin.Aircraft320Standin;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.CameraFtpServer;
import com.zc.obbevex.wk.standin.FirmwareServer;
import com.zc.obbevex.wk.standin.GeocodeServer;
import com.zc.obbevex.wk.standin.Ground320Standin;
import com.zc.obbevex.wk.standin.RtspStandInServer;
import com.zc.obbevex.wk.standin.Vf280AirBoard;
import com.zc.obbevex.wk.standin.Vf280GroundUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The README's start command, {@code mvn -B -q test -Dtest=StartApp} (its name is no test's, so
 * the suite leaves it out): starts every stand-in on 127.0.0.1, points the app's address settings
 * at them, starts the app from its launcher under Robolectric and prints what the first screen
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Card, firmware zips, camera280 folder and sdcard all go under one temporary folder.
        File data = Files.createTempDirectory("obbevex-start").toFile();
        Vf280AirBoard air280 = new Vf280AirBoard(0);
        // Each ground side is built from its air side, so the air object comes first in both
        // pairs.
        Vf280GroundUnit ground280 = new Vf280GroundUnit(0, air280);
        Aircraft320Standin aircraft = new Aircraft320Standin(0);
        Ground320Standin ground = new Ground320Standin(0, 0, aircraft);
        CameraCommandServer camera = new CameraCommandServer(0).start();
        File card = new File(data, "card");
        // The card's .thm and image folders exist before the FTP server starts on it.
        new File(card, ".thm").mkdirs();
        new File(card, "image").mkdirs();
        CameraFtpServer ftp = new CameraFtpServer(card, 0, true);
        // start() returns the port actually bound, which is the one written to the properties.
        int ftpPort = ftp.start();
        RtspStandInServer rtsp = new RtspStandInServer(0);
        GeocodeServer geocoder = GeocodeServer.start(0);
        File firmwareFiles = new File(data, "firmware");
        // Each zip holds one entry whose content is its own name in UTF-8, placed in a folder
        // under the root the firmware server serves.
        zip(new File(firmwareFiles, "VITUS320-WIFI/camera_1.0.6.zip"), "update.f320");
        zip(new File(firmwareFiles, "Voyager4-WIFI-4K/camera_1.0.6.zip"), "update.fv4");
        FirmwareServer firmware = FirmwareServer.start(0, firmwareFiles);

        set("obbevex.vf.ground.ip", "127.0.0.1", "obbevex.vf.port", ground280.port());
        set("obbevex.vf.air.ip", "127.0.0.1", "obbevex.vf.air.port", air280.port());
        set("obbevex.air.ip", "127.0.0.1", "obbevex.air.port", aircraft.getPort());
        set("obbevex.ground.ip", "127.0.0.1", "obbevex.ground.port", ground.getPort());
        set("obbevex.ground.ssid.ip", "127.0.0.1", "obbevex.ground.ssid.port", ground.getSsidPort());
        set("obbevex.camera.ip", "127.0.0.1", "obbevex.camera.port", camera.getPort());
        set("obbevex.ftp.ip", "127.0.0.1", "obbevex.ftp.port", ftpPort);
        set("obbevex.rtsp.url", "rtsp://127.0.0.1/", "obbevex.rtsp.port", rtsp.getPort());
        // Settings that are not address and port pairs are written directly.
        System.setProperty("obbevex.camera280.ip", "127.0.0.1");
        System.setProperty("obbevex.camera280.dir", new File(data, "camera280").getPath());
        System.setProperty("obbevex.geocode.amap", geocoder.url(GeocodeServer.AMAP_PATH));
        System.setProperty("obbevex.geocode.google", geocoder.url(GeocodeServer.GOOGLE_PATH));
        System.setProperty("obbevex.firmware.host", firmware.host());
        // External storage is redirected into the temporary folder and reported as mounted.
        ShadowEnvironment.setExternalStorageDirectory(new File(data, "sdcard").toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher's class is loaded by name; asSubclass throws if it is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, then window focus is given
        // as a shown window would receive it.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().windowFocusChanged(true).get();
        // A fixed two-second wait with no exit condition, idling the main looper every 50 ms so
        // posted work and callbacks from the servers run before the screen is read.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        StringBuilder out = new StringBuilder("The app started from its launcher: " + type.getName() + "\n");
        show(activity.getWindow().getDecorView(), "  ", out);
        // Popup and toast are printed only when one was shown.
        if (shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null) {
            out.append("Popup:\n");
            show(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "  ", out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        System.out.print(out);

        // Shutdown runs only when everything above succeeds; an exception skips it.
        activity.finish();
        ground280.close();
        air280.close();
        aircraft.close();
        ground.close();
        camera.close();
        ftp.stop();
        rtsp.close();
        geocoder.stop();
        firmware.stop();
    }

    private static void set(String ip, String address, String port, int number) {
        System.setProperty(ip, address);
        System.setProperty(port, String.valueOf(number));
    }

    /**
     * Creates the parent folders first; try-with-resources closes the stream, which completes the
     * archive.
     */
    private static void zip(File file, String entry) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(entry.getBytes("UTF-8"));
        }
    }

    /** The views shown, one a line: texts, and the images' descriptions or names. */
    private static void show(View view, String indent, StringBuilder out) {
        // A hidden view or one with no visible area returns here, so none of its children are
        // printed either.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only views with a positive id get a resource name; the others get an empty string.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Text views print when their text is non-empty, under their id or "text"; image views
        // print only with an id; other views print nothing but their children are still visited.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(id.isEmpty() ? "text" : id).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && !id.isEmpty()) {
            out.append(indent).append(id).append(view.getContentDescription() != null ? ": " + view.getContentDescription() : "").append(" (image)\n");
        }
        if (view instanceof ViewGroup) {
            // Children keep the same indent, so the output is a flat list.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }
}
