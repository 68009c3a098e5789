/*
 * Gives the RTSP stream address and port, read from system properties at class load with defaults,
 * and a fixed 1920 by 1080 video size exposed only through getters.
 */
package com.obbevex.base.myConfig;

/**
 *       RTSP  的配置
 */

public class MyRTSPConfig {

    public static String RTSP_IP = System.getProperty("obbevex.rtsp.url", "rtsp://192.168.1.235/");
    public static int RTSP_PORT = Integer.getInteger("obbevex.rtsp.port", 554);

        private static int VideoWidth = 1920;
    private static int VideoHeight = 1080;


    public static int getVedioWidth() {
        return VideoWidth;
    }

    public static int getVedioHeight() {
        return VideoHeight;
    }
}
