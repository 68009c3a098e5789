/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the session's preview stream.
 * A Motion JPEG request, or a command starting with "MJPG", gives 320x180 JPEG frames (codec
 * 0x86); a command starting with "H264" gives 320x192 H.264 frames (codec 0x29); other commands
 * are refused. Frames come at the camera's rate after the configured cache time, until the stream
 * is stopped here or by the camera.
 */
package com.icatch.wificam.customer;

import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchCustomerStreamParam;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchMJPGStreamParam;
import com.icatch.wificam.customer.type.ICatchPreviewMode;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.zc.obbevex.wk.standin.Camera280;
import com.zc.obbevex.wk.standin.Camera280Media;

public class ICatchWificamPreview {

    private final ICatchWificamSession session;
    private volatile ICatchVideoFormat format;
    private volatile int streamId;
    private long startTime;
    private int frame;

    ICatchWificamPreview(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean start(ICatchMJPGStreamParam param, ICatchPreviewMode mode) throws IchInvalidSessionException {
        return begin(ICatchVideoFormat.CODEC_MJPG);
    }

    public boolean start(ICatchCustomerStreamParam param, ICatchPreviewMode mode) throws IchInvalidSessionException {
        String command = param.getCommand() == null ? "" : param.getCommand();
        if (command.startsWith("MJPG")) {
            return begin(ICatchVideoFormat.CODEC_MJPG);
        }
        return command.startsWith("H264") && begin(ICatchVideoFormat.CODEC_H264);
    }

    private synchronized boolean begin(int codec) throws IchInvalidSessionException {
        Camera280 camera = session.camera();
        camera.stopStream(streamId);
        format = codec == ICatchVideoFormat.CODEC_H264
                ? new ICatchVideoFormat(codec, 320, 192) : new ICatchVideoFormat(codec, 320, 180);
        streamId = camera.startStream();
        startTime = System.currentTimeMillis() + ICatchWificamConfig.getInstance().getPreviewCacheTime();
        frame = 0;
        return true;
    }

    /** True when a stream was running. */
    public boolean stop() {
        Camera280 camera = session.camera;
        if (camera == null || !camera.isStreaming(streamId)) {
            return false;
        }
        camera.stopStream(streamId);
        return true;
    }

    /** The format of the last stream started, null before the first. */
    public ICatchVideoFormat getVideoFormat() {
        return format;
    }

    /** Waits for the next frame; false once the stream has stopped. */
    public boolean getNextVideoFrame(ICatchFrameBuffer buffer) throws IchInvalidSessionException {
        Camera280 camera = session.camera();
        int id;
        long due;
        int n;
        synchronized (this) {
            id = streamId;
            n = frame++;
            due = startTime + n * 1000L / Camera280.FPS;
        }
        try {
            for (long wait; (wait = due - System.currentTimeMillis()) > 0 && camera.isStreaming(id); ) {
                Thread.sleep(Math.min(wait, 50));
            }
        } catch (InterruptedException e) {
            return false;
        }
        if (!camera.isStreaming(id)) {
            return false;
        }
        ICatchVideoFormat current = format;
        byte[] data = current.getCodec() == ICatchVideoFormat.CODEC_H264
                ? Camera280Media.h264(current.getVideoW(), current.getVideoH(), Camera280Media.color(n), n % 2)
                : Camera280Media.jpeg(current.getVideoW(), current.getVideoH(), Camera280Media.color(n));
        buffer.setFrame(data, data.length, (double) n / Camera280.FPS);
        return true;
    }
}
