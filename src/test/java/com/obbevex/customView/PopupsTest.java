/*
 * Checks two popup windows through their content views. The region choice popup writes the shared
 * static MyApplication.isUserOutofChina from its two buttons. The firmware update popup shows
 * progress as a two-decimal percentage, keeps its exit control hidden while updating, and closes
 * once a result is set.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void regionChoicePicksTheMap() {
        // isUserOutofChina is a static shared across tests, so its value is saved here and
        // restored in finally even when an assertion fails.
        int before = MyApplication.isUserOutofChina;
        try {
            LocationConfirmPopuWindow choice = new LocationConfirmPopuWindow(activity);
            choice.getContentView().findViewById(R.id.outofChina_btn).performClick();
            assertEquals(0, MyApplication.isUserOutofChina);
            choice.getContentView().findViewById(R.id.inChina_btn).performClick();
            assertEquals(1, MyApplication.isUserOutofChina);
        } finally {
            MyApplication.isUserOutofChina = before;
        }
    }

    @Test
    public void updatePopupShowsThePercentageAndClosesOnTheResult() {
        FcupdatePopuWindow update = new FcupdatePopuWindow(activity);
        update.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Runs queued main-thread work so the popup is showing before its state is changed.
        shadowOf(Looper.getMainLooper()).idle();
        update.resetUsedTime();
        // 100 of 300 gives 100 / 300 = 0.3333, shown as "33.33%".
        update.updateProgress(300, 100);
        View root = update.getContentView();
        assertEquals("33.33%", ((TextView) root.findViewById(R.id.fcupdateProgressTxt)).getText().toString());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.fcupdate_exit).getVisibility());

        // Setting the result closes the popup and makes the exit control visible again.
        update.setMastUpdateResult(true);
        assertFalse(update.isShowing());
        assertEquals(View.VISIBLE, root.findViewById(R.id.fcupdate_exit).getVisibility());
    }
}
