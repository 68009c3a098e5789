package com.zc.obbevex.wk.Aibao280;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bravatix.vflibrary.serial.VFSerial;
import com.zc.obbevex.wk.standin.Vf280AirBoard;
import com.zc.obbevex.wk.standin.Vf280GroundUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The 280's stand-in boards on 127.0.0.1, with VFSerial and VFConfig pointed at them, the screens
 * opened against them, and the waits that the tests of the 280's screens share.
 */
public class StandInBoards {

    public final Vf280AirBoard air;
    public final Vf280GroundUnit ground;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public StandInBoards() throws IOException {
        air = new Vf280AirBoard(0);
        ground = new Vf280GroundUnit(0, air);
        VFSerial.GroundIp = "127.0.0.1";
        VFSerial.AirIp = "127.0.0.1";
        VFSerial.Port = ground.port();
        VFSerial.AirPort = air.port();
    }

    /** Opens a screen, which close() leaves first: its links then tell it nothing after the test. */
    public <T extends Activity> T open(Class<T> screen) {
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        screens.add(controller);
        return controller.get();
    }

    public void close() throws IOException {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        ground.close();
        air.close();
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The one settings page that shows. */
    public static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                assertTrue("one page shows", shown == null);
                shown = fragment;
            }
        }
        return shown;
    }
}
