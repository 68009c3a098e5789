/*
 * Turns codes arriving from a connection into VFConfigListener calls, picking the ground or air
 * callback from the source's b field, where 0 means ground. Codes 112 to 114 are connection
 * events, 3 and 5 carry an SSID or password decoded as UTF-8, 4 and 6 report a set result, and 9
 * an RSSI value. It returns true when it handled the code, and false for any other code or when no
 * listener was given.
 */
package com.bravatix.vflibrary.config;

import com.bravatix.vflibrary.a.b;
import com.bravatix.vflibrary.a.d;
import com.bravatix.vflibrary.serial.VFSerial;

class VFConfigHandler implements b {
    private VFConfigListener listener = null;

    public VFConfigHandler(VFConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Any source.b other than 0, not just 1, is treated as the air board.
     */
    public boolean a(d source, int code, byte[] data) {
        if (listener != null) {
            switch (code) {
                case 112:
                    if (source.b == 0) {
                        listener.onVFConfigDidGroundConnect();
                    } else {
                        listener.onVFConfigDidAirConnect();
                    }

                    return true;
                case 113:
                    if (source.b == 0) {
                        listener.onVFConfigDidGroundConnectFailed();
                    } else {
                        listener.onVFConfigDidAirConnectFailed();
                    }

                    return true;
                case 114:
                    if (source.b == 0) {
                        listener.onVFConfigDidGroundDisconnect();
                    } else {
                        listener.onVFConfigDidAirDisconnect();
                    }

                    return true;
                case 3:
                    if (source.b == 0) {
                        listener.onVFConfigDidGetGroundSSID(VFSerial.StringFromBytes(data));
                    } else {
                        listener.onVFConfigDidGetAirSSID(VFSerial.StringFromBytes(data));
                    }

                    return true;
                case 4:
                    if (source.b == 0) {
                        // Success only when the reply text is exactly SUCCESS, case-sensitive; any
                        // other reply, including an empty one, gives false.
                        listener.onVFConfigDidSetGroundSSID(VFSerial.StringFromBytes(data).equals("SUCCESS"));
                    } else {
                        listener.onVFConfigDidSetAirSSID(VFSerial.StringFromBytes(data).equals("SUCCESS"));
                    }

                    return true;
                case 5:
                    if (source.b == 0) {
                        listener.onVFConfigDidGetGroundPassword(VFSerial.StringFromBytes(data));
                    } else {
                        listener.onVFConfigDidGetAirPassword(VFSerial.StringFromBytes(data));
                    }

                    return true;
                case 6:
                    if (source.b == 0) {
                        listener.onVFConfigDidSetGroundPassword(VFSerial.StringFromBytes(data).equals("SUCCESS"));
                    } else {
                        listener.onVFConfigDidSetAirPassword(VFSerial.StringFromBytes(data).equals("SUCCESS"));
                    }

                    return true;
                case 9:
                    // The reply must be plain base-10 integer text such as "45"; spaces or other
                    // text make parseInt throw NumberFormatException out of this method.
                    listener.onVFConfigDidGetRSSI(Integer.parseInt(VFSerial.StringFromBytes(data), 10));
                    return true;
            }
        }

        return false;
    }
}
