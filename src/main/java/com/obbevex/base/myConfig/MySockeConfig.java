/*
 * Holds socket addresses for three endpoints, camera, air and ground, each read once from a system
 * property at class load with a fallback. Air and ground share the default port 9288, and the
 * fields stay assignable afterwards.
 */
package com.obbevex.base.myConfig;

/**
 *      SOCKET
 */

public class MySockeConfig {

    public static String socketIp = System.getProperty("obbevex.camera.ip", "192.168.1.235");
    public static int socketPort = Integer.getInteger("obbevex.camera.port", 8132);

    public static String socketIpAir = System.getProperty("obbevex.air.ip", "192.168.1.3");
    public static int socketPortAir = Integer.getInteger("obbevex.air.port", 9288);

    public static String socketIpGround =  System.getProperty("obbevex.ground.ip", "192.168.1.2");
    public static int socketPortGround = Integer.getInteger("obbevex.ground.port", 9288);

}
