package com.zc.obbevex.wk.Voyager4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obbevex.customView.WheelView;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.CameraCommandServer;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the V4 screens' tests do as a user: wait while the main looper runs, tap a grid's option,
 * drag a wheel to an option.
 */
public class V4Screens {

    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Taps the option at position of a grid (its picture, or its text when it has none).
     */
    public static void tap(final RecyclerView grid, final int position) throws Exception {
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        View item = grid.findViewHolderForAdapterPosition(position).itemView;
        View picture = item.findViewById(R.id.item_img);
        (picture != null ? picture : item.findViewById(R.id.item_txt)).performClick();
    }

    /**
     * Drags the wheel to its first option and on to the option at index, then lets go.
     */
    public static void pick(WheelView wheel, int index) {
        float interval = 60 * wheel.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100000, 10, 0));
        float x = 100000 - index * interval;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * The last frame of that message type that reached the stand-in camera, or null.
     */
    public static byte[] received(CameraCommandServer camera, byte[] type) {
        synchronized (camera.received) {
            for (int i = camera.received.size() - 1; i >= 0; i--) {
                byte[] frame = camera.received.get(i);
                if (frame[6] == type[0] && frame[7] == type[1]) {
                    return frame;
                }
            }
        }
        return null;
    }

    public static int shownIndex(WheelView wheel) {
        return ReflectionHelpers.getField(wheel, "mSelectedIndex");
    }
}
