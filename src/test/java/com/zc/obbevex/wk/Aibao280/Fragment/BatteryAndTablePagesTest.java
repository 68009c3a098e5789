package com.zc.obbevex.wk.Aibao280.Fragment;

import static com.zc.obbevex.wk.Aibao280.StandInBoards.shown;
import static com.zc.obbevex.wk.Aibao280.StandInBoards.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Activity.SetDialogActivity;
import com.zc.obbevex.wk.Aibao280.StandInBoards;
import com.zc.obbevex.wk.AllPublic.Config.MyApplication;
import com.zc.obbevex.wk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The battery and gimbal pages of the 280's settings dialog, against the stand-in air board.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryAndTablePagesTest {

    private StandInBoards boards;
    private SetDialogActivity activity;

    @Before
    public void setUp() throws Exception {
        boards = new StandInBoards();
        activity = boards.open(SetDialogActivity.class);
    }

    @After
    public void tearDown() throws Exception {
        // isShowVoltage is a static flag on the application, so it is reset here to keep the
        // battery test's toggle out of later tests.
        MyApplication.isShowVoltage = false;
        boards.close();
    }

    private static void drag(SeekBar bar, int progress) {
        // setProgress alone does not call onStopTrackingTouch, so drag calls it directly, because
        // the page sends its levels when a touch ends.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void batteryPageShowsTheVoltageAndSendsAlarmLevelsAndTheDisplayChoice() throws Exception {
        // 812 is expected to show as 8.12V, so the page divides the board's value by 100.
        boards.air.setVoltage(812);
        activity.findViewById(R.id.tv_battery).performClick();
        View page = shown(activity).getView();
        final TextView voltage = page.findViewById(R.id.tv_low_battery);
        waitFor("the voltage", () -> "8.12V".equals(voltage.getText().toString()));

        // a bar released unmoved: both levels go out at their bars' minimums
        SeekBar low = page.findViewById(R.id.seekBar_low);
        // Released without moving, both levels are sent at their bars' minimums, 22 and 2.
        shadowOf(low).getOnSeekBarChangeListener().onStopTrackingTouch(low);
        waitFor("alarm levels 22 % and 2 % on the air board", () -> boards.air.batteryAlarms()[0] == 22
                && boards.air.batteryAlarms()[1] == 2);

        // one bar moved: the other level goes out as its bar shows it (its minimum, untouched)
        drag((SeekBar) page.findViewById(R.id.seekBar_lower), 8);
        // Progress 8 on the lower bar shows 10%, that is the minimum 2 plus 8; in the same way
        // progress 8 on the low bar gives 22 + 8 = 30 below.
        assertEquals("10%", ((TextView) page.findViewById(R.id.description)).getText().toString());
        waitFor("alarm levels 22 % and 10 % on the air board", () -> boards.air.batteryAlarms()[0] == 22
                && boards.air.batteryAlarms()[1] == 10);
        drag((SeekBar) page.findViewById(R.id.seekBar_low), 8);
        waitFor("alarm levels 30 % and 10 % on the air board", () -> boards.air.batteryAlarms()[0] == 30
                && boards.air.batteryAlarms()[1] == 10);

        page.findViewById(R.id.image_close_battery).performClick();
        // The close image turns the flag on and shows the open image, and clicking that image
        // turns the flag off again.
        assertTrue(MyApplication.isShowVoltage);
        assertEquals(View.VISIBLE, page.findViewById(R.id.image_open_battery).getVisibility());
        page.findViewById(R.id.image_open_battery).performClick();
        assertEquals(false, MyApplication.isShowVoltage);
    }

    @Test
    public void gimbalPageSendsTheRollAdjustmentAndShowsTheGimbalsReply() throws Exception {
        activity.findViewById(R.id.tv_table).performClick();
        View page = shown(activity).getView();
        assertTrue(shown(activity) instanceof TableFragment);
        final TextView roll = page.findViewById(R.id.tv_roll_adjust);
        // The roll is set only after the air board counts two links, the ones the wait's message
        // names.
        waitFor("the battery and gimbal pages' air links", () -> boards.air.connections() == 2);
        ((SeekBar) page.findViewById(R.id.seekBar_roll)).setProgress(150);
        // Progress 150 must arrive as roll 30 on the board, and the gimbal's reply must show the
        // same value in the label.
        waitFor("roll 30 on the gimbal and in its reply", () -> boards.air.gimbal()[1] == 30
                && "Roll adjustment: 30".equals(roll.getText().toString()));

        // Centring brings the roll back to 0 on both the board and the label.
        page.findViewById(R.id.tv_table_center).performClick();
        waitFor("the gimbal centred", () -> boards.air.gimbal()[1] == 0
                && "Roll adjustment: 0".equals(roll.getText().toString()));
    }
}
