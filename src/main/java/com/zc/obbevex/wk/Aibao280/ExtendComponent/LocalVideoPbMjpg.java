/*
 * Plays frames from an ICatchWificamVideoPlayback through StreamView's JPEG path, so no video
 * format is read. After each frame, including one that failed to decode, the listener, if set,
 * receives its presentation time on the worker thread.
 */
package com.zc.obbevex.wk.Aibao280.ExtendComponent;

import android.content.Context;
import android.util.AttributeSet;

import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;

/**
 * Shows a playing Motion JPEG video and reports each frame's time to the bar listener.
 */
public class LocalVideoPbMjpg extends StreamView {

    public interface LocalMjpgVideoPbUpdateBarLitener {
        void updateBar(double pts);
    }

    private volatile ICatchWificamVideoPlayback playback;
    /**
     * Volatile so the worker thread sees a listener set from another thread.
     */
    private volatile LocalMjpgVideoPbUpdateBarLitener barListener;

    public LocalVideoPbMjpg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(ICatchWificamVideoPlayback videoPlayback) {
        playback = videoPlayback;
        // The zero sizes are never read, because the JPEG path scales each picture to the canvas.
        startStream(false, 0, 0);
    }

    public void addVideoPbUpdateBarLitener(LocalMjpgVideoPbUpdateBarLitener listener) {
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
