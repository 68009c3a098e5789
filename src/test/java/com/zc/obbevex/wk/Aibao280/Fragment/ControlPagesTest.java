package com.zc.obbevex.wk.Aibao280.Fragment;

import static com.zc.obbevex.wk.Aibao280.StandInBoards.shown;
import static com.zc.obbevex.wk.Aibao280.StandInBoards.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Activity.SetDialogActivity;
import com.zc.obbevex.wk.Aibao280.StandInBoards;
import com.zc.obbevex.wk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The remote's pages of the 280's settings dialog, against the stand-in ground unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlPagesTest {

    private StandInBoards boards;
    private SetDialogActivity activity;

    @Before
    public void setUp() throws Exception {
        boards = new StandInBoards();
        activity = boards.open(SetDialogActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        boards.close();
    }

    /**
     * Clicks the control tab, then the given entry on the control page, and returns the view of
     * the sub-page then shown.
     */
    private View open(int menuEntry) {
        activity.findViewById(R.id.tv_control).performClick();
        shown(activity).getView().findViewById(menuEntry).performClick();
        return shown(activity).getView();
    }

    private static int background(View view) {
        // Gives the resource id the view's background was made from; the stick-mode test tells
        // marked from unmarked buttons by it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void stickCurveShowsTheRemotesExpoAndSendsTheDraggedOne() throws Exception {
        View page = open(R.id.tv_control_hand);
        final TextView elev = page.findViewById(R.id.tv_elev);
        waitFor("the remote's expo", () -> "40.0".equals(elev.getText().toString()));

        // A status from the remote may overwrite a drag before it is sent: drag until one is sent.
        final View curve = page.findViewById(R.id.bse_elev);
        // Each poll drags again only while the remote still holds 40, so a drag overwritten by an
        // incoming status is retried, and no further drag is made once one has been sent.
        waitFor("a dragged expo on the remote", () -> {
            if (boards.ground.expos()[0] == 40) {
                drag(curve);
            }
            return boards.ground.expos()[0] > 40;
        });
        // The label must follow the remote's new value as "n.0"; a remote now holding 46, for
        // example, must show 46.0.
        waitFor("the remote's new expo shown", () -> (boards.ground.expos()[0] + ".0").equals(elev.getText().toString()));
    }

    /** Three moves up, a step of the curve each. */
    private static void drag(View curve) {
        // Touches down at y 200, moves up 40 px three times to 80, and releases there, with event
        // times rising 1 ms per event.
        long now = SystemClock.uptimeMillis();
        curve.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 200, 0));
        for (int i = 1; i <= 3; i++) {
            curve.dispatchTouchEvent(MotionEvent.obtain(now, now + i, MotionEvent.ACTION_MOVE, 100, 200 - 40 * i, 0));
        }
        curve.dispatchTouchEvent(MotionEvent.obtain(now, now + 4, MotionEvent.ACTION_UP, 100, 80, 0));
    }

    @Test
    public void stickModeShowsTheRemotesModeAndSendsTheChosenOne() throws Exception {
        View page = open(R.id.tv_control_mode);
        final View usa = page.findViewById(R.id.tv_usa_hand);
        final View china = page.findViewById(R.id.tv_china_hand);
        // The remote starts in mode 2, shown by the _1 frame on the USA button.
        waitFor("mode 2 marked", () -> background(usa) == R.mipmap.frame_set_shoushi_1);

        china.performClick();
        // Clicking the China button must set mode 4 on the remote and move the mark from the USA
        // button to the China button.
        waitFor("mode 4 on the remote and marked", () -> boards.ground.stickMode() == 4
                && background(china) == R.mipmap.frame_set_shoushi_1
                && background(usa) == R.mipmap.frame_set_shoushi_0);
    }

    @Test
    public void pairingAppliesAShortIdAndClearsIt() throws Exception {
        View page = open(R.id.tv_id);
        final EditText id = page.findViewById(R.id.et_id_math);
        // The remote's current code appears as the box's hint, not its text.
        waitFor("the remote's code as hint", () -> "518600".equals(String.valueOf(id.getHint())));

        // an empty box applies nothing
        id.setText("");
        page.findViewById(R.id.tv_application).performClick();
        // There is nothing to wait for in the empty case, so the test sleeps, flushes the main
        // looper, and then checks that pairing[1] is still 0.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, boards.ground.pairing()[1]);

        id.setText("4321");
        page.findViewById(R.id.tv_application).performClick();
        // Applying must put the code in pairing[0], set pairing[1] to 1, and show the new code as
        // the hint.
        waitFor("code 4321 set", () -> boards.ground.pairing()[0] == 4321 && boards.ground.pairing()[1] == 1
                && "4321".equals(String.valueOf(id.getHint())));

        page.findViewById(R.id.tv_cleared).performClick();
        // Clearing must set pairing[1] to 2 and change the hint to 0.
        waitFor("code cleared", () -> boards.ground.pairing()[1] == 2 && "0".equals(String.valueOf(id.getHint())));
    }

    @Test
    public void remoteWifiIsReadAndItsNameSet() throws Exception {
        // The RSSI is set before the page opens, so the page's first read already gets -61.
        boards.ground.setRssi(-61);
        View view = open(R.id.tv_ssid);
        final ControlSsidFragment page = (ControlSsidFragment) shown(activity);
        final EditText name = view.findViewById(R.id.ssidEdit);
        // All four values must arrive: the ground name in the box, plus the key, the RSSI, and the
        // air SSID in the page's fields.
        waitFor("the remote's Wi-Fi read", () -> "Aibao280-Ground".equals(name.getText().toString())
                && "88888888".equals(page.wirelessKey) && page.rssi == -61
                && "Aibao280-Air".equals(page.airSSID));

        name.setText("Sky-280");
        view.findViewById(R.id.ssid_application).performClick();
        // Applying must change the name on the remote and then show the success toast.
        waitFor("the new name applied and reported", () -> "Sky-280".equals(boards.ground.ssid())
                && "SSID修改成功,请重启遥控器".equals(ShadowToast.getTextOfLatestToast()));
    }
}
