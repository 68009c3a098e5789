/*
 * Plays a 40-frame video stored on the phone through the SDK session that the video wall screen
 * opens. At each step it checks the player screen's seek bar, time label, play button icon and
 * loading circle. The test drives the screen only through its views, the seek bar's own listener
 * and the surface callbacks, and waits on the main looper for progress between steps. Progress
 * runs in hundredths of a second: 40 frames at 10 a second last 4 s, so the seek bar's maximum is
 * 400.
 */
package com.zc.obbevex.wk.Aibao280.Activity;

import static com.zc.obbevex.wk.Aibao280.Activity.MediaScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.SDKAPI.VideoPlayback;
import com.zc.obbevex.wk.R;
import com.zc.obbevex.wk.standin.Camera280;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PbLocalVideoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 4 s video of the phone through the SDK: play, pause, seek to 3 s, play to the end, replay, stop. */
    @Test
    public void playsPausesSeeksAndStops() throws Exception {
        System.setProperty("obbevex.camera280.dir", folder.newFolder("card").getPath());
        SDKSession.cameraIp = "127.0.0.1";
        // The video sits where the phone keeps its copies, under DCIM/Obbevex in external storage;
        // mkdirs creates the folders before the writer opens the file.
        File media = new File(Environment.getExternalStorageDirectory(), "DCIM/Obbevex");
        media.mkdirs();
        File video = MediaScreens.video(new File(media, "VID_0001.AVI"), 40);
        // the video wall opens the SDK session that plays the phone's videos
        Robolectric.buildActivity(LocalVideoWallActivity.class).setup();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PbLocalVideoActivity.class)
                .putExtra("curfilePath", video.getPath());
        PbLocalVideoActivity activity = Robolectric.buildActivity(PbLocalVideoActivity.class, intent).setup().get();
        final SeekBar seekBar = activity.findViewById(R.id.local_seekBar);
        View play = activity.findViewById(R.id.local_video_play);
        assertEquals(400, seekBar.getMax());
        assertEquals("00:00:04", ((TextView) activity.findViewById(R.id.local_time_duration)).getText().toString());
        // The pause icon shows the player already playing as soon as the screen is set up.
        assertEquals(R.drawable.pause, shadowOf(play.getBackground()).getCreatedFromResId());
        // The fake holder's callbacks are called by hand, as a real surface would call them on
        // appearing, so the screen has its surface before frames are awaited.
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf((android.view.SurfaceView)
                activity.findViewById(R.id.local_videoPbMjpg_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // 20 is 0.2 s into the video.
        waitFor(progressFrom(seekBar, 20));
        // the cache was enough before the first frames: the first play's loading circle has gone
        assertEquals(View.GONE, activity.findViewById(R.id.local_progressBar).getVisibility());

        play.performClick();
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
        // With the player paused, waiting 300 ms and then running everything posted to the main
        // looper must leave the progress where it was.
        int paused = seekBar.getProgress();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(paused, seekBar.getProgress());

        // The activity's own listener is driven as a user drag would drive it: start tracking,
        // move to 300 (3 s), then stop tracking, which is when the seek is taken.
        SeekBar.OnSeekBarChangeListener user = shadowOf(seekBar).getOnSeekBarChangeListener();
        user.onStartTrackingTouch(seekBar);
        seekBar.setProgress(300);
        user.onStopTrackingTouch(seekBar);
        play.performClick();
        waitFor(progressFrom(seekBar, 310));
        // Reaching 310 while staying under 400 shows that playback resumed from 3 s, not from
        // where it was paused or at the end.
        assertTrue(seekBar.getProgress() < 400);

        // the end of the video: back to the start, ready to play again
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seekBar.getProgress() == 0;
            }
        });
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());
        play.performClick();
        waitFor(progressFrom(seekBar, 20));
        activity.findViewById(R.id.local_video_stop).performClick();
        // The stop button puts progress back to 0 and leaves the SDK reporting a duration of 0.
        assertEquals(0, seekBar.getProgress());
        assertEquals(0, VideoPlayback.getInstance().getVideoDuration());
        assertEquals(R.drawable.play, shadowOf(play.getBackground()).getCreatedFromResId());

        // a late "waiting for cache" after the stop brings no loading circle back
        Camera280.at("127.0.0.1").postPlayback(Camera280.EVENT_CACHE_STATE, 1, 0);
        // The sleep gives the posted event time to arrive, and idling the looper then runs
        // whatever it posted before the circle is checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.local_progressBar).getVisibility());
    }

    /**
     * Polling condition for waitFor. It checks for at least the target rather than equality,
     * because progress moves in steps and can pass over any one value.
     */
    static Callable<Boolean> progressFrom(final SeekBar seekBar, final int progress) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seekBar.getProgress() >= progress;
            }
        };
    }
}
