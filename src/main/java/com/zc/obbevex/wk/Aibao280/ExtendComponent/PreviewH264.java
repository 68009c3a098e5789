/*
 * Shows a camera's live preview through StreamView's H.264 path, taking the preview client from
 * MyCamera and sizing the decoder from its video format. Unlike the playback views, it reports no
 * frame times.
 */
package com.zc.obbevex.wk.Aibao280.ExtendComponent;

import android.content.Context;
import android.util.AttributeSet;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;
import com.icatch.wificam.customer.type.ICatchVideoFormat;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;

/**
 * Shows the camera's H.264 preview stream.
 */
public class PreviewH264 extends StreamView {

    private volatile ICatchWificamPreview preview;

    public PreviewH264(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the camera's running preview stream. */
    public void start(MyCamera camera) {
        // Stored before startStream, so the worker's nextFrame reads this client.
        preview = camera.getpreviewStreamClient();
        ICatchVideoFormat format = preview.getVideoFormat();
        startStream(true, format.getVideoW(), format.getVideoH());
    }

    @Override
    protected boolean nextFrame(ICatchFrameBuffer buffer) throws Exception {
        return preview.getNextVideoFrame(buffer);
    }
}
