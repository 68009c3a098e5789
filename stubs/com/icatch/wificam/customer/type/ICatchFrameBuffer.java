/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): one frame (or one picture)
 * handed over by the SDK, with its presentation time in seconds.
 */
package com.icatch.wificam.customer.type;

public class ICatchFrameBuffer {

    private byte[] buffer;
    private int frameSize;
    private double presentationTime;

    public ICatchFrameBuffer() {
        this(0);
    }

    public ICatchFrameBuffer(int size) {
        buffer = new byte[size];
    }

    /** Called by the SDK: the buffer grows when a frame does not fit. */
    public void setFrame(byte[] data, int size, double time) {
        if (buffer.length < size) {
            buffer = new byte[size];
        }
        System.arraycopy(data, 0, buffer, 0, size);
        frameSize = size;
        presentationTime = time;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public double getPresentationTime() {
        return presentationTime;
    }
}
