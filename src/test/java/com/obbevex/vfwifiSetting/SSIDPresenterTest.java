/*
 * Checks that SSIDPresenter sends a name typed into ssidEdit to a Ground320Standin listening on
 * loopback when ssid_application is clicked, and refuses names of other byte lengths with a toast.
 * setUp points the presenter at that object through two system properties and gives it a
 * hand-built layout holding just the two views it finds by id. The name the object holds, "VF3200"
 * until a send arrives, shows whether anything was sent.
 */
package com.obbevex.vfwifiSetting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.Ground320Standin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SSIDPresenterTest {
    private Ground320Standin ground;
    private EditText ssidEdit;
    private TextView ssidApplication;

    @Before
    public void setUp() throws Exception {
        ground = new Ground320Standin(0, 0, null);
        System.setProperty("obbevex.ground.ssid.ip", "127.0.0.1");
        System.setProperty("obbevex.ground.ssid.port", String.valueOf(ground.getSsidPort()));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        ssidEdit = new EditText(activity);
        ssidEdit.setId(R.id.ssidEdit);
        ssidApplication = new TextView(activity);
        ssidApplication.setId(R.id.ssid_application);
        layout.addView(ssidEdit);
        layout.addView(ssidApplication);
        activity.setContentView(layout);
        // The instance is not kept; the tests rely only on what its constructor hooks to the click
        // on ssid_application.
        new SSIDPresenter(activity);
    }

    @After
    public void tearDown() {
        ground.close();
    }

    private void waitForToast(int tries) throws InterruptedException {
        // Stops at the first toast or after tries rounds of 50 ms, idling the main looper each
        // round so a toast posted from another thread gets shown.
        for (int i = 0; i < tries && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void newNameReachesTheGroundUnit() throws Exception {
        ssidEdit.setText("ABC123");
        ssidApplication.performClick();
        // 200 tries bound the wait at about 10 s.
        waitForToast(200);
        // The accepted case: six ASCII characters are six bytes, and the ground object now holds
        // them.
        assertEquals("ABC123", ground.ssid);
        assertEquals(ssidEdit.getContext().getString(R.string.alignment_Str138), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nameOfOtherLengthIsNotSent() throws Exception {
        ssidEdit.setText("ABC12");
        ssidApplication.performClick();
        // A fixed pause leaves time for a send that should not happen to reach the ground object
        // before its name is checked.
        Thread.sleep(500);
        assertEquals("VF3200", ground.ssid);
        assertEquals(ssidEdit.getContext().getString(R.string.alignment_Str136), ShadowToast.getTextOfLatestToast());

        // six characters, but seven bytes
        ShadowToast.reset();
        ssidEdit.setText("ABCDE\u00e9");
        ssidApplication.performClick();
        Thread.sleep(500);
        assertEquals("VF3200", ground.ssid);
        assertEquals(ssidEdit.getContext().getString(R.string.alignment_Str136), ShadowToast.getTextOfLatestToast());
    }
}
