/*
 * Plays frames from an ICatchWificamVideoPlayback through StreamView's H.264 path, sizing the
 * decoder from the playback's reported video format. After each frame, the listener, if one is
 * set, receives that frame's presentation time on the stream's worker thread.
 */
package com.zc.obbevex.wk.Aibao280.ExtendComponent;

import android.content.Context;
import android.util.AttributeSet;

import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;

/**
 * Shows a playing H.264 video and reports each frame's time to the bar listener.
 */
public class LocalVideoPbH264 extends StreamView {

    public interface LocalH264VideoPbUpdateBarLitener {
        void updateBar(double pts);
    }

    /**
     * Volatile because it is set on the caller's thread and read by the stream worker.
     */
    private volatile ICatchWificamVideoPlayback playback;
    /**
     * Each frame reads the listener then current, so it can be set before or after start.
     */
    private volatile LocalH264VideoPbUpdateBarLitener barListener;

    public LocalVideoPbH264(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(ICatchWificamVideoPlayback videoPlayback) {
        playback = videoPlayback;
        ICatchVideoFormat format = videoPlayback.getVideoFormat();
        startStream(true, format.getVideoW(), format.getVideoH());
    }

    public void addVideoPbUpdateBarLitener(LocalH264VideoPbUpdateBarLitener listener) {
        barListener = listener;
    }

    @Override
    protected boolean nextFrame(ICatchFrameBuffer buffer) {
        return playback.getNextVideoFrame(buffer);
    }

    @Override
    protected void onFrameShown(ICatchFrameBuffer buffer) {
        if (barListener != null) {
            barListener.updateBar(buffer.getPresentationTime());
        }
    }
}
