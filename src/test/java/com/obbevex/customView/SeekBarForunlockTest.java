/*
 * Drags the slide-to-unlock bars of four popup windows with synthesized touch events, then checks
 * where the handle settles and which callback fires. The slide helper lays a bar out at its
 * layout-params size and feeds it a down, four moves and an up. settledHandle lets one second of
 * main-looper time pass and takes the last child as the handle. Short horizontal slides spring
 * back to left 0, and full slides unlock and leave the handle at the far end. The vertical takeoff
 * bar unlocks only when pushed near its top.
 */
package com.obbevex.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.obbevex.IcallBack.IunlockCallBack;
import com.zc.obbevex.wk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeekBarForunlockTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lays the bar out at its layout size and drags its handle from one point to another. */
    static ViewGroup slide(View root, int barId, float fromX, float fromY, float toX, float toY) {
        ViewGroup bar = (ViewGroup) root.findViewById(barId);
        int w = bar.getLayoutParams().width;
        int h = bar.getLayoutParams().height;
        // The popups are never shown, so no window pass sizes the bar; it is measured and laid out
        // by hand at exact sizes.
        bar.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, w, h);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // The moves come at 20 ms steps in even quarters of the distance. For example, from 24 to
        // 200 the x values are 68, 112, 156 and 200, and the up follows at 100 ms.
        for (int i = 1; i <= 4; i++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 4, fromY + (toY - fromY) * i / 4, 0));
        }
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
        return bar;
    }

    static View settledHandle(ViewGroup bar) {
        // One second of looper time lets pending posted or timed work on the main thread run.
        // computeScroll is called by hand because no draw pass runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bar.computeScroll();
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    @Test
    public void landSliderUnlocksPastNinetyPercentAndSpringsBackFromAShortSlide() {
        final List<Integer> states = new ArrayList<>();
        IunlockCallBack callBack = (type, msgStr) -> states.add(type);

        LandPopuWindow320 shortSlide = new LandPopuWindow320(activity, callBack);
        // A slide from x 24 to 200 falls short of unlocking, so no callback fires and the handle
        // returns to left 0.
        ViewGroup bar = slide(shortSlide.getContentView(), R.id.seekBarForunlock, 24, 24, 200, 24);
        assertTrue(states.isEmpty());
        assertEquals(0, settledHandle(bar).getLeft());

        LandPopuWindow320 fullSlide = new LandPopuWindow320(activity, callBack);
        bar = slide(fullSlide.getContentView(), R.id.seekBarForunlock, 24, 24, 275, 24);
        assertEquals(1, states.size());
        assertEquals(IunlockCallBack.UNLOCKSTATE, (int) states.get(0));
        // After unlocking, the handle stays at the far end, with its left edge at the bar width
        // less 48.
        assertEquals(bar.getWidth() - 48, settledHandle(bar).getLeft());
    }

    @Test
    public void airLineSliderIsBackAtItsStartAfterAReset() {
        ShowAirLineConfirPopuWindow airLine = new ShowAirLineConfirPopuWindow(activity, (type, msgStr) -> { });
        ViewGroup bar = slide(airLine.getContentView(), R.id.seekBarForunlockShowAirLine, 24, 24, 275, 24);
        assertEquals(bar.getWidth() - 48, settledHandle(bar).getLeft());
        // After the reset the handle is expected back at left 0 once the bar has been laid out
        // again.
        airLine.resetUnlock();
        // the window's next pass, at the same size
        bar.measure(View.MeasureSpec.makeMeasureSpec(bar.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bar.getHeight(), View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, bar.getWidth(), bar.getHeight());
        assertEquals(0, settledHandle(bar).getLeft());
    }

    @Test
    public void exitSliderClosesTheScreen() {
        ExitConfirPopuWindow exit = new ExitConfirPopuWindow(activity);
        slide(exit.getContentView(), R.id.seekBarForunlockExit, 24, 24, 275, 24);
        // A completed exit slide finishes the host activity, as isFinishing reports.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void takeOffSliderUnlocksWhenPushedToTheTop() {
        final List<Integer> states = new ArrayList<>();
        TakeoffPopuWindow320 takeoff = new TakeoffPopuWindow320(activity, (state, msg) -> states.add(state));
        // The vertical handle starts near the bottom. A drag from y 216 up to 100 is not enough,
        // and the handle settles back at top 192, which is 240 less 48.
        ViewGroup bar = slide(takeoff.getContentView(), R.id.seekBarVerticalForunlock, 24, 216, 24, 100);
        assertTrue(states.isEmpty());
        assertEquals(240 - 48, settledHandle(bar).getTop());

        // The same bar pushed to y 5, near its top edge, unlocks and reports UNLOCKSTATE exactly
        // once.
        bar = slide(takeoff.getContentView(), R.id.seekBarVerticalForunlock, 24, 216, 24, 5);
        assertEquals(1, states.size());
        assertEquals(SeekBarVerticalForunlock.IunlockVerticalCallBack.UNLOCKSTATE, (int) states.get(0));
    }
}
