/*
 * Exercises the selection events of WheelView with a short horizontal drag helper at y 24. Items
 * are set and index 2 is chosen in code, selection is capped at index 3, and the view is laid out
 * 480 by 48 by hand. A drag fires onWheelItemChanged and then onWheelItemSelected, a tap selects
 * the label under the finger, selectIndex fires nothing, and a disabled wheel ignores touches.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    /**
     * Sends a down, a move to the midpoint, a move to the end and an up, 20 ms apart. Equal from
     * and to values make a tap.
     */
    private static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 24, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 24, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, toX, 24, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, 24, 0));
    }

    @Test
    public void userSelectionReachesTheListenerButSelectIndexAndADisabledWheelDoNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelView wheel = new WheelView(activity);
        final List<String> events = new ArrayList<>();
        wheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView wheelView, int position) {
                events.add("changed " + position);
            }

            @Override
            public void onWheelItemSelected(WheelView wheelView, int position, List<String> values) {
                events.add("selected " + values.get(position));
            }
        });
        wheel.setItems(new ArrayList<>(Arrays.asList("1/30", "1/60", "1/125", "1/250", "1/500")));
        wheel.selectIndex(2);
        wheel.setMaxSelectableIndex(3);
        // The centre is x 240 and holds the selected label. With labels 60 px apart, index 0 at
        // the centre puts index 1 under x 300.
        wheel.layout(0, 0, 480, 48);
        assertEquals(new ArrayList<String>(), events);

        // labels are 60 px apart: dragging the row 60 px left brings the next one to the centre
        drag(wheel, 300, 240);
        assertEquals(Arrays.asList("changed 3", "selected 1/250"), events);

        // a tap picks the label under the finger; past the last selectable one it stops there
        events.clear();
        wheel.selectIndex(0);
        drag(wheel, 300, 300);
        assertEquals(Arrays.asList("selected 1/60"), events);
        // A tap at x 470 lies beyond the last selectable label, so selection stops at index 3,
        // which is 1/250.
        drag(wheel, 470, 470);
        assertEquals(Arrays.asList("selected 1/60", "selected 1/250"), events);

        events.clear();
        wheel.setEnabled(false);
        // With the wheel disabled, even a 180 px drag produces no events.
        drag(wheel, 300, 120);
        assertEquals(new ArrayList<String>(), events);
    }
}
