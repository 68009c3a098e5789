/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): plays a video file of the phone
 * (a Motion JPEG AVI, as the stand-in camera records them) as a stream of frames at the file's
 * rate, with pause, resume, seek and stop. Playing reads the whole file into the cache, which it
 * reports on the camera's event thread, after play() returns, through the sessions' events 70
 * (cache state 1 waiting, 2 enough) and 69 (percent, seconds cached): waiting when play starts,
 * cached and enough as the first frame goes out; event 67 follows the last frame.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchEvent;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.zc.obbevex.wk.standin.Camera280;
import com.zc.obbevex.wk.standin.Camera280Media;

import java.io.File;

public class ICatchWificamVideoPlayback {

    private final ICatchWificamSession session;
    private Camera280Media.AviClip clip;
    private int next;
    private long clockStart;
    private long pausedAt = -1;
    /** The camera whose event thread reports the cache, and whether it did for this play. */
    private Camera280 camera;
    private boolean cacheReported;

    ICatchWificamVideoPlayback(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean play(String path) throws IchInvalidSessionException {
        camera = session.camera();
        camera.postPlayback(Camera280.EVENT_CACHE_STATE, 1, 0);
        Camera280Media.AviClip read = Camera280Media.AviClip.read(new File(path));
        if (read == null) {
            return false;
        }
        synchronized (this) {
            clip = read;
            next = 0;
            clockStart = System.currentTimeMillis();
            pausedAt = -1;
            cacheReported = false;
            notifyAll();
        }
        return true;
    }

    private void event(int id, int intValue, double doubleValue) {
        session.deliver(new ICatchEvent(id, intValue, doubleValue, null, null, null, null), false);
    }

    /** Seconds; 0 when nothing plays. */
    public synchronized double getLength() {
        return clip == null ? 0 : (double) clip.frames.size() / clip.fps;
    }

    public synchronized ICatchVideoFormat getVideoFormat() {
        return clip == null ? null : new ICatchVideoFormat(ICatchVideoFormat.CODEC_MJPG, clip.width, clip.height);
    }

    public synchronized boolean pause() {
        if (clip == null || pausedAt >= 0) {
            return false;
        }
        pausedAt = System.currentTimeMillis();
        return true;
    }

    public synchronized boolean resume() {
        if (clip == null || pausedAt < 0) {
            return false;
        }
        clockStart += System.currentTimeMillis() - pausedAt;
        pausedAt = -1;
        notifyAll();
        return true;
    }

    public synchronized boolean seek(double seconds) {
        if (clip == null || seconds < 0 || seconds > getLength()) {
            return false;
        }
        next = (int) (seconds * clip.fps);
        long now = pausedAt >= 0 ? pausedAt : System.currentTimeMillis();
        clockStart = now - next * 1000L / clip.fps;
        notifyAll();
        return true;
    }

    public synchronized boolean stop() {
        if (clip == null) {
            return false;
        }
        clip = null;
        notifyAll();
        return true;
    }

    /** Waits for the next frame; false when playing stopped or ended. */
    public synchronized boolean getNextVideoFrame(ICatchFrameBuffer buffer) {
        try {
            while (clip != null) {
                if (next >= clip.frames.size()) {
                    clip = null;
                    event(Camera280.EVENT_PLAYBACK_END, 0, 0);
                    return false;
                }
                long wait = clockStart + next * 1000L / clip.fps - System.currentTimeMillis();
                if (pausedAt < 0 && wait <= 0) {
                    if (!cacheReported) {
                        cacheReported = true;
                        camera.postPlayback(Camera280.EVENT_CACHE_PROGRESS, 100, getLength());
                        camera.postPlayback(Camera280.EVENT_CACHE_STATE, 2, 0);
                    }
                    byte[] data = clip.frames.get(next);
                    buffer.setFrame(data, data.length, (double) next / clip.fps);
                    next++;
                    return true;
                }
                wait(pausedAt < 0 ? wait : 0);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
