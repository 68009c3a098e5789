/*
 * A single shared wrapper over the session's video playback client. It plays a file by path, then
 * pauses, resumes, seeks or stops it, and reads its length and format. initVideoPlayback must run
 * first with the client of a prepared session. Only starting playback catches a lost session; the
 * other calls hand the client's result back unchanged.
 */
package com.zc.obbevex.wk.Aibao280.SDKAPI;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchVideoFormat;

/**
 * Plays a video file through the session's video playback client.
 */
public class VideoPlayback {

    private static final String TAG = "VideoPlayback";
    private static final VideoPlayback instance = new VideoPlayback();
    private ICatchWificamVideoPlayback videoPlayback;

    public static VideoPlayback getInstance() {
        return instance;
    }

    public void initVideoPlayback(ICatchWificamVideoPlayback playback) {
        videoPlayback = playback;
    }

    public boolean startPlaybackStream(String path) {
        try {
            return videoPlayback.play(path);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "startPlaybackStream: no session");
            return false;
        }
    }

    /** In hundredths of a second. */
    public int getVideoDuration() {
        // A fractional length is cut, not rounded: 12.345 becomes 1234.
        return (int) (videoPlayback.getLength() * 100);
    }

    public ICatchVideoFormat getVideoFormat() {
        return videoPlayback.getVideoFormat();
    }

    public boolean pausePlayback() {
        return videoPlayback.pause();
    }

    public boolean resumePlayback() {
        return videoPlayback.resume();
    }

    public boolean stopPlaybackStream() {
        return videoPlayback.stop();
    }

    /**
     * Takes seconds, while getVideoDuration gives hundredths, so divide that value by 100 when
     * seeking from it.
     */
    public boolean videoSeek(double seconds) {
        return videoPlayback.seek(seconds);
    }
}
