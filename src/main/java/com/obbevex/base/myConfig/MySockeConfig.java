package com.obbevex.base.myConfig;

/**
 *      SOCKET
 */

public class MySockeConfig {

    /**
     * The Air and Ground entries share port 9288 but use different hosts.
     */
    public static String socketIp = System.getProperty("obbevex.camera.ip", "192.168.1.235");
    public static int socketPort = Integer.getInteger("obbevex.camera.port", 8132);

    public static final String socketIpAir = "192.168.1.3";
    public static final int socketPortAir = 9288;

    public static final String socketIpGround =  "192.168.1.2";
    public static final int socketPortGround = 9288;

}
