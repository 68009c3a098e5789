/*
 * Stand-in for the Wi-Fi camera SDK (not served by any registry): asks for a Motion JPEG preview
 * stream; the no-argument form takes the camera's own size.
 */
package com.icatch.wificam.customer.type;

public class ICatchMJPGStreamParam {

    private final int width;
    private final int height;

    public ICatchMJPGStreamParam() {
        this(0, 0, 0, 0);
    }

    public ICatchMJPGStreamParam(int width, int height, int bitrate, int quality) {
        // the stand-in camera keeps its own bitrate and quality
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
