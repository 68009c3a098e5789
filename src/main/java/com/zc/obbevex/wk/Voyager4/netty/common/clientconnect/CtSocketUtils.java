/*
 * Deprecated socket helpers whose heartbeat and exit methods both return null and ignore
 * mainFunction.
 */
package com.zc.obbevex.wk.Voyager4.netty.common.clientconnect;

@Deprecated
public class CtSocketUtils {

    public static byte[] sendHeartbeat(int mainFunction) {
        return null;
    }

    public static byte[] sendExit(int mainFunction) {
        return null;

    }

}
