package com.zc.obbevex.wk.Voyager4;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.obbevex.customView.WheelView;
import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.Voyager4.CameraViewSetting.ReadCameraInfo;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mUtils.FtpManager;
import com.zc.obbevex.wk.Voyager4.netty.common.clientconnect.CtConnectFactory;
import com.zc.obbevex.wk.Voyager4.netty.common.protocol.bmodel.EntityImpl;
import com.zc.obbevex.wk.standin.CameraCommandServer;
import com.zc.obbevex.wk.standin.CameraFtpServer;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What the V4 screens' tests do as a user: wait while the main looper runs, tap a grid's option,
 * drag a wheel to an option; and how they end, with nothing of theirs left to reach the next test.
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

    /**
     * Waits until the camera has answered the commands the screens sent and the screens have taken
     * the answers, so that none reaches a screen of the next test. The camera answers in order, so
     * a read sent now comes back after them; as the answers taken on the way may send more, this
     * ends after two such reads in a row during which nothing else reached the camera.
     */
    public static void settle(CameraCommandServer camera) throws Exception {
        int seen = camera.received.size();
        for (int quiet = 0; quiet < 2; ) {
            final boolean[] answered = {false};
            CtConnectFactory.getInstance().sendEntity(new EntityImpl(
                    ReadCameraInfo.getReadByteByMsgType(CameraMsgType.MSG_TYPE_GET_FIRMWAREVERSION),
                    new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            answered[0] = true;
                        }
                    }));
            waitFor(() -> answered[0]);
            int now = camera.received.size();
            quiet = now > seen + 1 ? 0 : quiet + 1;
            seen = now;
        }
    }

    /**
     * Ends a test's FTP work: waits until the FTP manager's commands and the downloads are done and
     * the screens have taken their messages (twice in a row, 10 ms apart), so that none reaches the
     * next test; then stops the daemon, hangs up and stops the server.
     */
    public static void stopFtp(CameraFtpServer server) throws Exception {
        FtpManager ftpManager = FtpManager.getFtpManagerInceTance();
        FTP.mDameonRunning = false;
        final ThreadPoolExecutor commands = (ThreadPoolExecutor) ftpManager.getmThreadPool();
        final ThreadPoolExecutor downloads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        final int[] idle = {0};
        waitFor(() -> (idle[0] = commands.getActiveCount() == 0 && commands.getQueue().isEmpty()
                && downloads.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle() ? idle[0] + 1 : 0) == 2);
        if (ftpManager.getmDameonThread() != null) {
            ftpManager.getmDameonThread().join(5000);
            ftpManager.setmDameonThread(null);
        }
        if (ftpManager.getmFTPClient().isConnected()) {
            ftpManager.getmFTPClient().disconnect(false);
        }
        server.stop();
    }
}
