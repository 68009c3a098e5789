/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): the codec and picture size of a
 * stream (codec 0x86 Motion JPEG, 0x29 H.264).
 */
package com.icatch.wificam.customer.type;

public class ICatchVideoFormat {

    public static final int CODEC_MJPG = 0x86;
    public static final int CODEC_H264 = 0x29;

    private final int codec;
    private final int width;
    private final int height;

    public ICatchVideoFormat(int codec, int width, int height) {
        this.codec = codec;
        this.width = width;
        this.height = height;
    }

    public int getCodec() {
        return codec;
    }

    public int getVideoW() {
        return width;
    }

    public int getVideoH() {
        return height;
    }
}
