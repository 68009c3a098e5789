package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.StandInBoards.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zc.obbevex.wk.Aibao280.StandInBoards;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.Vf280AirBoard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Take-off, land and return home: the slide-to-unlock reaches the stand-in ground unit as the
 * operation code, which it passes on to the air board.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockActivitiesTest {

    private StandInBoards boards;

    @Before
    public void setUp() throws Exception {
        boards = new StandInBoards();
    }

    @After
    public void tearDown() throws Exception {
        boards.close();
    }

    /** Opens the screen, waits for its GPS-mode frames, slides the handle to the end. */
    private Activity unlock(Class<? extends Activity> screen) throws Exception {
        Activity activity = boards.open(screen);
        // The slide starts only after the remote reports 0x10, so any later code the tests wait
        // for can only come from the slide.
        waitFor("operation 0x10 on the remote", () -> boards.ground.operation() == 0x10);
        View bar = activity.findViewById(R.id.seekBarForunlock);
        long now = SystemClock.uptimeMillis();
        // Every event runs along the bar's vertical middle so it stays inside the bar.
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Moves go in 20 px steps from x = 30 up to the width, with event times growing with x; a
        // 200 px bar, for example, gets moves at 30, 50, …, 190, and the up at 200 lands at the
        // very end.
        for (int x = 30; x <= bar.getWidth(); x += 20) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now + x, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        // The screen must be finishing as soon as the handle is released; each test checks
        // afterwards that the code arrived.
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void takeOffSendsOperation1() throws Exception {
        unlock(TakeOffActivity.class);
        // One wait covers both conditions, because the air board gets the code only after the
        // ground unit passes it on.
        waitFor("take-off on the remote and the aircraft flying", () -> boards.ground.operation() == 0x01
                && boards.air.state() == Vf280AirBoard.FLYING);
    }

    @Test
    public void landSendsOperation2() throws Exception {
        unlock(LandActivity.class);
        waitFor("land on the remote", () -> boards.ground.operation() == 0x02);
    }

    @Test
    public void returnHomeSendsOperation4() throws Exception {
        unlock(ReturnHomeActivity.class);
        waitFor("return home on the remote", () -> boards.ground.operation() == 0x04);
    }
}
