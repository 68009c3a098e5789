/*
 * Tests the Wi-Fi join screen using Robolectric's Wi-Fi shadows and a camera on the loopback
 * address whose card sits in a temporary folder. The first test lists the scanned camera networks,
 * refuses a seven-character password, saves an eight-character one, and enables a network
 * configured with the quoted SSID and key. It then fakes the phone joining that network, waits for
 * the screen to start the flight activity, and checks that the password is remembered. The second
 * test leaves the screen right after joining and checks that no activity is started later.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.Activity.MediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Function.WifiHistory;
import com.zc.obbevex.wk.Aibao280.Global.App.GlobalInfo;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Pick the camera's network, give its password, join it, reach the camera, then the flight screen. */
    @Test
    public void joinsTheCameraNetworkAndOpensTheFlightScreen() throws Exception {
        // The camera keeps its storage under this system property, and a new temporary folder
        // gives each test an empty card.
        System.setProperty("obbevex.camera280.dir", folder.newFolder("card").getPath());
        SDKSession.cameraIp = "127.0.0.1";
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Obbevex_280_A", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("HomeWifi", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                ShadowScanResult.newInstance("Obbevex_280_B", "00:11:22:33:44:03", "[ESS]", -60, 2462)));

        final WifiConnectActivity activity = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.choose_wifi_list);
        TextView ssid = activity.findViewById(R.id.wifi_ssid);
        EditText password = activity.findViewById(R.id.password);
        // Two of the three scan results are listed: HomeWifi is left out, and the open network
        // Obbevex_280_B stays in, at index 1 after A.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Obbevex_280_B", ((ScanResult) list.getAdapter().getItem(1)).SSID);

        // Picking row 0 copies that network's name into the SSID field.
        list.performItemClick(null, 0, 0);
        assertEquals("Obbevex_280_A", ssid.getText().toString());
        password.setText("1234567");
        activity.findViewById(R.id.conenct_wifi).performClick();
        // Seven characters bring up the password_limit toast and store nothing for the network;
        // the eight characters below are accepted.
        assertEquals(activity.getString(R.string.password_limit), ShadowToast.getTextOfLatestToast());
        assertNull(WifiHistory.getPwdByName("Obbevex_280_A", activity));

        password.setText("12345678");
        activity.findViewById(R.id.conenct_wifi).performClick();
        assertEquals("12345678", WifiHistory.getPwdByName("Obbevex_280_A", activity));
        // The shadow records the last enableNetwork call, and the first element of that pair is
        // the id of the network the screen added.
        int id = shadowWifi.getLastEnabledNetwork().first;
        WifiConfiguration joined = shadowWifi.getWifiConfiguration(id);
        // WifiConfiguration takes the SSID and the pre-shared key wrapped in double quotes.
        assertEquals("\"Obbevex_280_A\"", joined.SSID);
        assertEquals("\"12345678\"", joined.preSharedKey);

        // the phone joins; the next check finds it and the screen connects to the camera
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Obbevex_280_A");
        shadowOf(info).setNetworkId(id);
        // Up to this point the shadow reports no matching connection; setting it lets the screen's
        // next check find the phone on the chosen network.
        shadowWifi.setConnectionInfo(info);
        final ShadowActivity shown = shadowOf(activity);
        // One-element array, because the anonymous Callable cannot assign a local variable but can
        // store the intent it finds here.
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes the intent off the queue, so it is kept in next[0]
                // for the asserts below.
                return (next[0] = shown.getNextStartedActivity()) != null;
            }
        });
        assertEquals(MainPagerActivity.class.getName(), next[0].getComponent().getClassName());
        // Reaching the camera also leaves its session reporting a live Wi-Fi connection.
        assertTrue(GlobalInfo.getInstance().getCurrentCamera().getSDKsession().checkWifiConnection());

        // the password is remembered for the network
        list.performItemClick(null, 1, 1);
        // Row 1 has no saved password, so the field is cleared; going back to row 0 fills in the
        // one saved for it.
        assertEquals("", password.getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals("12345678", password.getText().toString());
    }

    /** Leaving the screen while it waits for the network ends the wait: no camera, no flight screen. */
    @Test
    public void leavingWhileJoiningStopsTheWait() throws Exception {
        System.setProperty("obbevex.camera280.dir", folder.newFolder("card").getPath());
        SDKSession.cameraIp = "127.0.0.1";
        ShadowWifiManager shadowWifi = shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE));
        shadowWifi.setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Obbevex_280_A", "00:11:22:33:44:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412)));
        ActivityController<WifiConnectActivity> controller = Robolectric.buildActivity(WifiConnectActivity.class).setup();
        WifiConnectActivity activity = controller.get();
        ((ListView) activity.findViewById(R.id.choose_wifi_list)).performItemClick(null, 0, 0);
        ((EditText) activity.findViewById(R.id.password)).setText("12345678");
        activity.findViewById(R.id.conenct_wifi).performClick(); // the phone joins at once here
        // The screen is destroyed while its check for the joined network is still pending.
        controller.pause().stop().destroy();
        // Real time passes so the check can run; idling the main looper then delivers anything it
        // posted, so a late start would show up below.
        Thread.sleep(3500); // its check runs meanwhile
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
