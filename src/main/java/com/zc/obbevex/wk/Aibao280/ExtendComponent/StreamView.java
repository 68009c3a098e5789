/*
 * Base for the stream views. A subclass supplies frames through nextFrame, and startStream runs a
 * worker thread that waits for the surface, then either feeds each frame to a MediaCodec H.264
 * decoder rendering straight onto the surface, or decodes it as a JPEG and draws it stretched over
 * the whole canvas. onFrameShown follows every frame on that thread. stop clears the running flag,
 * interrupts the worker and waits up to a second; startStream calls it first, and so does
 * surfaceDestroyed.
 */
package com.zc.obbevex.wk.Aibao280.ExtendComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.icatch.wificam.customer.type.ICatchFrameBuffer;

import java.nio.ByteBuffer;

/**
 * Shows the frames of a camera stream on a surface, on a thread of its own: H.264 frames through
 * the phone's decoder, JPEG frames drawn as pictures.
 */
abstract class StreamView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "StreamView";
    /**
     * Set and cleared by the holder callbacks; the worker polls it before it starts decoding.
     */
    private volatile boolean surfaceReady;
    /**
     * Checked by the worker loops between frames; clearing it ends the stream once the current
     * nextFrame returns.
     */
    private volatile boolean running;
    /**
     * Swapped only under this view's lock, in startStream and stop.
     */
    private Thread thread;

    StreamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** Waits for the next frame; false when the stream ended. */
    protected abstract boolean nextFrame(ICatchFrameBuffer buffer) throws Exception;

    /** Called after each frame is shown. */
    protected void onFrameShown(ICatchFrameBuffer buffer) {
    }

    protected synchronized void startStream(final boolean h264, final int width, final int height) {
        // Ends any earlier worker before the thread field is replaced.
        stop();
        running = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls every 20 ms until the surface exists; stop interrupts the thread, so a
                    // sleep here ends in InterruptedException.
                    while (running && !surfaceReady) {
                        Thread.sleep(20);
                    }
                    if (h264) {
                        decodeH264(width, height);
                    } else {
                        drawJpeg();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "stream ended: " + e);
                }
            }
        }, "StreamView");
        thread.start();
    }

    private void decodeH264(int width, int height) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", width, height);
        // The input limit and the frame buffer are both width × height × 2 bytes; e.g. 1280 × 720
        // gives 1,843,200.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, width * height * 2);
        MediaCodec codec = MediaCodec.createDecoderByType("video/avc");
        try {
            // The decoder renders onto the view's surface, so output buffers are only released for
            // display, never read.
            codec.configure(format, getHolder().getSurface(), null, 0);
            codec.start();
            ByteBuffer[] inputs = codec.getInputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            ICatchFrameBuffer buffer = new ICatchFrameBuffer(width * height * 2);
            while (running && nextFrame(buffer)) {
                // Waits up to 100 ms (the timeout is in microseconds) for an input slot; if none
                // frees, that frame is not queued but onFrameShown is still called.
                int in = codec.dequeueInputBuffer(100000);
                if (in >= 0) {
                    inputs[in].clear();
                    inputs[in].put(buffer.getBuffer(), 0, buffer.getFrameSize());
                    // Presentation time in seconds becomes microseconds; e.g. 2.5 s gives
                    // 2,500,000.
                    codec.queueInputBuffer(in, 0, buffer.getFrameSize(),
                            (long) (buffer.getPresentationTime() * 1000000), 0);
                }
                // Drains every ready output without waiting and renders each; the negative codes
                // other than try-again, such as format or buffer changes, are passed over.
                for (int out; (out = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
                    if (out >= 0) {
                        codec.releaseOutputBuffer(out, true);
                    }
                }
                onFrameShown(buffer);
            }
            // stop runs only when the loop ends normally; release in finally runs on every path.
            codec.stop();
        } finally {
            codec.release();
        }
    }

    private void drawJpeg() throws Exception {
        ICatchFrameBuffer buffer = new ICatchFrameBuffer();
        while (running && nextFrame(buffer)) {
            // A frame that does not decode is skipped without locking the canvas.
            Bitmap bitmap = BitmapFactory.decodeByteArray(buffer.getBuffer(), 0, buffer.getFrameSize());
            Canvas canvas = bitmap == null ? null : getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                // A null source rect draws the whole picture stretched to the canvas, without
                // keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                getHolder().unlockCanvasAndPost(canvas);
            }
            if (bitmap != null) {
                // Each frame makes a new bitmap, so each is recycled as soon as it is drawn.
                bitmap.recycle();
            }
            onFrameShown(buffer);
        }
    }

    /** True when a stream was being shown. */
    public boolean stop() {
        // The thread is read and cleared under the lock, so when two calls overlap only one gets
        // the worker and joins it.
        Thread current;
        synchronized (this) {
            current = thread;
            thread = null;
            running = false;
        }
        if (current == null) {
            return false;
        }
        current.interrupt();
        try {
            // Waits at most one second; a worker still blocked in nextFrame goes on past that
            // until the call returns and it sees running false.
            current.join(1000);
        } catch (InterruptedException e) {
            // Restores the caller's interrupt flag instead of swallowing it.
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /** Clears the last frame from the surface. */
    public void destorySurface() {
        // Touches the surface only while it exists; lockCanvas may still return null, which is
        // checked.
        Canvas canvas = surfaceReady ? getHolder().lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // With the surface gone, the worker is stopped; a later start waits again until
        // surfaceCreated sets the flag.
        stop();
    }
}
