/*
 * Holds one camera connection. prepareSession builds a fresh SDK session and logs in at the given
 * address, or at cameraIp when none is given. checkWifiConnection asks that session whether the
 * link is up, and getSDKSession hands it to the code that takes its clients. Stopping the device
 * scan is static and needs no session.
 */
package com.zc.obbevex.wk.Aibao280.Global.sdk;

import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.exception.IchInvalidPasswdException;
import com.icatch.wificam.customer.exception.IchPtpInitFailedException;

/**
 * A camera's SDK session.
 */
public class SDKSession {

    /** The camera's address on its own Wi-Fi network. */
    public static String cameraIp = System.getProperty("obbevex.camera280.ip", "192.168.1.1");

    private ICatchWificamSession session;

    public static void stopDeviceScan() {
        ICatchWificamSession.stopDeviceScan();
    }

    public boolean prepareSession() {
        return prepareSession(cameraIp);
    }

    public boolean prepareSession(String ip) {
        // A failed prepare still leaves this new, unprepared session in the field.
        session = new ICatchWificamSession();
        try {
            return session.prepareSession(ip, "anonymous", "anonymous");
        } catch (IchInvalidPasswdException | IchPtpInitFailedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean checkWifiConnection() {
        // False before the first prepareSession, because the session is only created there.
        return session != null && session.checkConnection();
    }

    public ICatchWificamSession getSDKSession() {
        return session;
    }
}
