/*
 * Lays a VerticalSeekBarZoom out at 32 by 200 pixels and presses it once through the middle, the
 * top, the bottom and a release below the bar, recording every callback's (stat, s) pair. Each of
 * the four events gives one callback: stat 0 for the press and moves, stat 1 for the release, and
 * s falls in the ranges the assertions check.
 */
package com.zc.obbevex.wk.AllPublic.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarZoomTest {

    @Test
    public void upperEndZoomsInLowerEndZoomsOutAndTheReleaseAlwaysStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalSeekBarZoom zoom = new VerticalSeekBarZoom(activity);
        // Layout alone, without a measure pass, gives the bar its 200-pixel height for touch
        // positions.
        zoom.layout(0, 0, 32, 200);
        final List<int[]> calls = new ArrayList<>();
        zoom.setonClick((stat, s) -> calls.add(new int[]{stat, s}));

        long t = SystemClock.uptimeMillis();
        // y 100 is the middle of the bar; y 2 is near the top and y 199 the bottom.
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 16, 100, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 16, 2, 0));
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 16, 199, 0));
        // y 400 lies well below the bar's 200-pixel height.
        zoom.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 16, 400, 0));

        assertEquals(4, calls.size());
        // the resting middle sends nothing (0..650), the top end zooms in (< 0), the bottom end out (> 650)
        assertTrue(calls.get(0)[0] == 0 && calls.get(0)[1] >= 0 && calls.get(0)[1] <= 650);
        assertTrue(calls.get(1)[0] == 0 && calls.get(1)[1] < 0);
        assertTrue(calls.get(2)[0] == 0 && calls.get(2)[1] > 650);
        // let go below the bar: still a stop (< 800)
        assertTrue(calls.get(3)[0] == 1 && calls.get(3)[1] > 650 && calls.get(3)[1] < 800);
    }
}
