/*
 * Runs MainActivity from the launcher intent against local servers and checks its tabs, model
 * pages, permission and region prompts, firmware version reads and updates, media clearing,
 * language restart and double-back exit. Each test gets a CameraCommandServer for the camera's
 * commands and a FirmwareServer serving zipped firmware from a temp folder, wired in through
 * MySockeConfig and FirstFragment.firmWareHost. Static fields such as
 * MyApplication.isUserOutofChina outlive an activity, so standIns resets them. Work posted to the
 * main looper runs only when a test calls idle, idleFor or waitFor, so each interaction is
 * followed by one of them before asserting.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obbevex.base.myConfig.MySockeConfig;
import com.obbevex.base.utils.MyFileUtils;
import com.obbevex.base.utils.SharePreferenceUtil;
import com.obbevex.update.FWVersionBean;
import com.yanzhenjie.permission.PermissionActivity;
import com.zc.obbevex.wk.Aibao280.Fragment.FirstFragment;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.AllActivity.ManVoyager;
import com.zc.obbevex.wk.Voyager4.AllActivity.WayRecordListActivity;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.FirmwareServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** One external storage for the whole run: the app reads its root once per process. */
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "start-test-storage-" + System.nanoTime());
    /**
     * These exact bytes are zipped as update.f320, and the newer-firmware test compares the
     * unzipped file with them.
     */
    private static final byte[] CAMERA_320_FIRMWARE = "320 camera firmware 1.0.6".getBytes(StandardCharsets.UTF_8);

    private CameraCommandServer camera;
    private FirmwareServer firmware;
    /**
     * The folder FirmwareServer serves; the newer-firmware test truncates and restores an archive
     * inside it.
     */
    private File folder;

    @Before
    public void standIns() throws Exception {
        // Set before every launch so each test sees the same fixed root, mounted.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        camera = new CameraCommandServer(0).start();
        MySockeConfig.socketIp = "127.0.0.1";
        MySockeConfig.socketPort = camera.getPort();
        folder = Files.createTempDirectory("firmware").toFile();
        // The archive names carry version 1.0.6 for the 320 model and 1.0.4 for Voyager4, against
        // the 1.0.5 the version tests read from the camera, so only the 320 archive is newer.
        zip(new File(folder, "VITUS320-WIFI/camera_1.0.6.zip"), "update.f320", CAMERA_320_FIRMWARE);
        zip(new File(folder, "Voyager4-WIFI-4K/camera_1.0.4.zip"), "update.fv4", new byte[]{1});
        firmware = FirmwareServer.start(0, folder);
        FirstFragment.firmWareHost = firmware.host();
        // -1 is the value the tests treat as region unknown; the location and popup tests then
        // expect 0 or 1.
        MyApplication.isUserOutofChina = -1;
        // commit writes synchronously, so nothing saved to the default preferences by an earlier
        // test is left for this launch.
        PreferenceManager.getDefaultSharedPreferences(x.app()).edit().clear().commit();
    }

    @After
    public void stopStandIns() throws Exception {
        camera.close();
        firmware.stop();
    }

    private static void zip(File file, String entry, byte[] content) throws Exception {
        file.getParentFile().mkdirs();
        // Closing the stream through try-with-resources finishes the archive; a single entry named
        // entry holds content.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content);
        }
    }

    /** The app as the phone's launcher starts it. */
    private static MainActivity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity declared in the manifest; it is null when none is
        // declared.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher entry", intent);
        return start(intent);
    }

    private static MainActivity start(Intent intent) throws Exception {
        // The class comes from the intent's component; the cast on the next line fails the test if
        // the launcher or a restart intent names an activity other than MainActivity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup brings the activity to resumed, then window focus is delivered and the looper
        // idled so start-up work has run.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most 10 s; each round idles the main looper before checking, so posted results
        // are dispatched, then sleeps 20 ms for server threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    private static Fragment tab(MainActivity activity, int id) {
        // Each tab page is found by the fixed id it has in the activity's layout.
        return activity.getSupportFragmentManager().findFragmentById(id);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static Class<?> nextStarted(Activity activity) throws Exception {
        // Each call consumes one started intent, so the order of calls must follow the order the
        // activity started them.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return Class.forName(next.getComponent().getClassName());
    }

    private static FWVersionBean stored(String prefs, String key) {
        // Returns the FWVersionBean saved under key in the named preferences file, or null before
        // anything is saved.
        return (FWVersionBean) new SharePreferenceUtil(RuntimeEnvironment.getApplication(), prefs).getObject(key);
    }

    @Test
    public void theLauncherOpensTheAircraftTabOnTheFirstModel() throws Exception {
        MainActivity activity = launch();
        assertTrue(tab(activity, R.id.frag_first).isVisible());
        assertFalse(tab(activity, R.id.frag_second).isVisible());
        assertFalse(tab(activity, R.id.frag_third).isVisible());
        assertFalse(tab(activity, R.id.frag_four).isVisible());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Three model pages, opening on the first.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Enter", ((TextView) activity.findViewById(R.id.tv_enter)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.firmWareVersionAlert).getVisibility());
        // Start-up creates the media folder under external storage.
        assertTrue(new File(STORAGE, "DCIM/Obbevex").isDirectory());
    }

    @Test
    public void eachTabShowsItsPageAloneAndMarksItsTab() throws Exception {
        MainActivity activity = launch();
        int[] tabs = {R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_four};
        int[] pages = {R.id.frag_first, R.id.frag_second, R.id.frag_third, R.id.frag_four};
        int blue = activity.getResources().getColor(R.color.color_00ADEF);
        // The order 1, 2, 3, 0 shows every tab once and ends by switching back to the first, so
        // the first is also reselected.
        for (int shown : new int[]{1, 2, 3, 0}) {
            click(activity, tabs[shown]);
            for (int i = 0; i < 4; i++) {
                assertEquals(i == shown, tab(activity, pages[i]).isVisible());
                assertEquals(i == shown, ((TextView) activity.findViewById(tabs[i])).getCurrentTextColor() == blue);
            }
        }
    }

    @Test
    public void theMediaTabOpensThePhotosAndTheVideos() throws Exception {
        File photo = new File(STORAGE, "DCIM/Obbevex/IMG_0001.JPG");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1});
        MainActivity activity = launch();
        click(activity, R.id.tv_second);
        ListView photos = activity.findViewById(R.id.photo_list);
        assertEquals(1, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalPhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), opened.getStringExtra("curfilePath"));
        click(activity, R.id.tv_videos);
        assertEquals(LocalVideoWallActivity.class, nextStarted(activity));
    }

    @Test
    public void eachModelPageEntersItsFlightScreenAndIsRemembered() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The flight screen each pager index should open, indexed by page.
        Class<?>[] screens = {MainPagerActivity.class, com.obbevex.base.activity.VitusWifi320Activity.class, ManVoyager.class};
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            idle();
            click(activity, R.id.tv_enter);
            assertEquals(screens[page], nextStarted(activity));
            // Right after a click the enter button is disabled; 3 s of looper time re-enables it,
            // and without that the next round's click would start nothing.
            assertFalse(activity.findViewById(R.id.tv_enter).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(activity.findViewById(R.id.tv_enter).isEnabled());
        }
        // A fresh launch opens on page 2, the last one entered, and its enter button goes straight
        // to ManVoyager.
        MainActivity again = launch();
        assertEquals(2, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        click(again, R.id.tv_enter);
        assertEquals(ManVoyager.class, nextStarted(again));
    }

    @Test
    public void theRecordButtonOpensTheFlightRecords() throws Exception {
        MainActivity activity = launch();
        click(activity, R.id.route_record);
        assertEquals(WayRecordListActivity.class, nextStarted(activity));
    }

    private static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        // Current time and 5 m accuracy make a recent, precise GPS fix.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    @Test
    public void aLocationFixDecidesTheRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions let the launch register for updates; simulateLocation then hands the
        // fix to the registered listeners.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        launch();
        shadowOf(locations).simulateLocation(fix(22.54, 113.93));
        idle();
        assertEquals(1, MyApplication.isUserOutofChina);

        // Resetting to unknown makes the second result come only from the second fix.
        MyApplication.isUserOutofChina = -1;
        launch();
        shadowOf(locations).simulateLocation(fix(48.86, 2.29));
        idle();
        assertEquals(0, MyApplication.isUserOutofChina);
        // With the region decided, 6 s of looper time pass and no region popup appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void withApproximateLocationOnlyTheNetworkIsAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled, so the missing GPS request is due to the coarse permission
        // alone.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        launch();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }

    @Test
    public void withoutAFixTheRegionIsAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch();
        // Without any location permission the launch shows this toast and the region popup at
        // once.
        assertEquals(app.getString(R.string.alignment_Str52), ShadowToast.getTextOfLatestToast());
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // outofChina_btn sets 0 and dismisses the popup.
        popup.getContentView().findViewById(R.id.outofChina_btn).performClick();
        assertEquals(0, MyApplication.isUserOutofChina);
        assertFalse(popup.isShowing());

        MyApplication.isUserOutofChina = -1;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        // With fine permission but no fix, the earlier popup is still the latest after 4 s and a
        // new one is showing by 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertSame(popup, shadowOf(app).getLatestPopupWindow());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PopupWindow asked = shadowOf(app).getLatestPopupWindow();
        assertNotSame(popup, asked);
        assertTrue(asked.isShowing());
        asked.getContentView().findViewById(R.id.inChina_btn).performClick();
        assertEquals(1, MyApplication.isUserOutofChina);
    }

    /** The permissions that an activity asked the system for, by request code. */
    private static Map<Integer, List<String>> asked(Activity activity, List<Intent> started) {
        Map<Integer, List<String>> asked = new HashMap<>();
        // Drains every intent started for result: permission requests are keyed by request code
        // with their names, and anything else goes into started for the caller to launch.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                asked.put(next.requestCode, Arrays.asList(names));
            } else {
                started.add(next.intent);
            }
        }
        return asked;
    }

    @Test
    public void theStartAsksForStorageAndLocationAndWarnsWhenRefused() throws Exception {
        List<Intent> started = new ArrayList<>();
        MainActivity activity = launch();
        // MainActivity itself asks for storage alone with request code 200; its other started
        // intent opens AndPermission's PermissionActivity.
        assertEquals(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked(activity, started).get(200));
        String[] wanted = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // AndPermission's screen first looks for a rationale to show, then comes again to ask
        Map<Integer, List<String>> requests = new HashMap<>();
        PermissionActivity permissions = null;
        // Each PermissionActivity built from the front intent may just start another, so the loop
        // continues until one records a permission request, draining the main activity too.
        while (requests.isEmpty()) {
            assertEquals(PermissionActivity.class.getName(), started.get(0).getComponent().getClassName());
            permissions = Robolectric.buildActivity(PermissionActivity.class, started.remove(0)).setup().get();
            requests = asked(permissions, started);
            asked(activity, started);
        }
        Map.Entry<Integer, List<String>> request = requests.entrySet().iterator().next();
        // All four permissions are asked in this order in one request.
        assertEquals(Arrays.asList(wanted), request.getValue());
        int[] refused = new int[wanted.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Every permission is denied and the result goes to PermissionActivity under the request
        // code it used.
        permissions.onRequestPermissionsResult(request.getKey(), wanted, refused);
        idle();
        assertEquals("请同意开启权限，否则不能正常使用App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCamerasFirmwareVersionsAreReadOnTheirPages() throws Exception {
        MainActivity activity = launch();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Page 1 is the 320 model; showing it reads the camera's version over the command port,
        // and waitFor polls until 1.0.5 is saved.
        pager.setCurrentItem(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FWVersionBean bean = stored("firmWareSaveKey320", "FWVersionBean320Key");
                return bean != null && "1.0.5".equals(bean.oldVersionCamera);
            }
        });
        pager.setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FWVersionBean bean = stored("firmWareSaveKeyv4", "FWVersionBeanv4Key");
                return bean != null && "1.0.5".equals(bean.oldVersionCamera);
            }
        });
    }

    @Test
    public void aNewerFirmwareIsOfferedDownloadedAndUnzipped() throws Exception {
        // The first launch saves the camera's 320 version, which the second launch needs.
        MainActivity first = launch();
        ViewPager pager = first.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FWVersionBean bean = stored("firmWareSaveKey320", "FWVersionBean320Key");
                return bean != null && "1.0.5".equals(bean.oldVersionCamera);
            }
        });
        pager.setCurrentItem(2);
        idle();

        // On the second launch the saved 320 bean gains cameraVersionNeedUpdate, the served
        // archive being 1.0.6 against the saved 1.0.5.
        final MainActivity activity = launch();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FWVersionBean bean = stored("firmWareSaveKey320", "FWVersionBean320Key");
                return bean != null && bean.cameraVersionNeedUpdate;
            }
        });
        final View alert = activity.findViewById(R.id.firmWareVersionAlert);
        pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        idle();
        // The alert follows the page: hidden on the Voyager4 page, shown on the 320 page.
        assertEquals(View.INVISIBLE, alert.getVisibility());
        pager.setCurrentItem(1);
        idle();
        assertEquals(View.VISIBLE, alert.getVisibility());

        final File unzipped = new File(MyFileUtils.getFirmWareDir(), "update.f320");
        // Deleting any earlier unzip lets isFile prove this run's download.
        unzipped.delete();
        // a broken zip is told and offered again
        File served = new File(folder, "VITUS320-WIFI/camera_1.0.6.zip");
        byte[] whole = Files.readAllBytes(served.toPath());
        // Keeping only the first 20 bytes breaks the archive.
        Files.write(served.toPath(), Arrays.copyOf(whole, 20));
        alert.performClick();
        // The toast the app shows when unzipping fails; the alert stays visible, so the update is
        // offered again.
        waitFor(() -> "解压失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, alert.getVisibility());
        // The full archive is restored before the second click.
        Files.write(served.toPath(), whole);
        alert.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alert.getVisibility() == View.INVISIBLE && unzipped.isFile();
            }
        });
        assertArrayEquals(CAMERA_320_FIRMWARE, Files.readAllBytes(unzipped.toPath()));
        // The bean records the unzipped file's path.
        assertEquals(unzipped.getPath(), stored("firmWareSaveKey320", "FWVersionBean320Key").lastFileNameCamera);
    }

    @Test
    public void clearingTheMediaEmptiesTheFolder() throws Exception {
        File photo = new File(STORAGE, "DCIM/Obbevex/IMG_0002.JPG");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1});
        MainActivity activity = launch();
        click(activity, R.id.tv_four);
        // Answering tv_cleanp's dialog with the negative button deletes nothing.
        click(activity, R.id.tv_cleanp);
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(photo.exists());
        click(activity, R.id.tv_cleanv);
        dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming tv_cleanv removes the whole DCIM/Obbevex folder, photo included, and shows
        // the success toast.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(photo.getParentFile().exists());
        assertEquals(activity.getString(R.string.lo_opsuccess), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLanguageChoiceRestartsTheAppOnTheSettingsTab() throws Exception {
        MainActivity activity = launch();
        click(activity, R.id.tv_four);
        click(activity, R.id.language);
        Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picking German finishes the activity and closes the dialog; the restart intent is the
        // next started activity.
        dialog.findViewById(R.id.select_german).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
        // The restart must again be MainActivity, opening on the settings tab with its label in
        // German.
        MainActivity restarted = start(shadowOf(activity).getNextStartedActivity());
        assertTrue(tab(restarted, R.id.frag_four).isVisible());
        assertFalse(tab(restarted, R.id.frag_first).isVisible());
        assertEquals("Einstellungen", ((TextView) restarted.findViewById(R.id.tv_four)).getText().toString());
    }

    @Test
    public void theIpPageOpensFromSettingsAndGoesBack() throws Exception {
        MainActivity activity = launch();
        click(activity, R.id.tv_four);
        click(activity, R.id.tv_ip);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IpActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the started intent so IpActivity gets the same extras the app passed.
        IpActivity ip = Robolectric.buildActivity(IpActivity.class, intent).setup().get();
        click(ip, R.id.tv_back);
        assertTrue(ip.isFinishing());
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = launch();
        // The first press is a full down and up pair; it only shows the toast and does not finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.lo_exit_finsh), ShadowToast.getTextOfLatestToast());
        // With no looper time passing between presses, the second press finishes the activity on
        // its down event alone.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
    }
}
