/*
 * Maps connection codes to VFSerialListener calls: 112, 113 and 114 to connect, failed connect and
 * disconnect, 1 to received data and 2 to sent data, passing data unchanged.
 */
package com.bravatix.vflibrary.serial;

import com.bravatix.vflibrary.a.b;
import com.bravatix.vflibrary.a.d;

class VFSerialHandler implements b {

    private VFSerialListener listener = null;

    public VFSerialHandler(VFSerialListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only for those five codes when a listener is set; source is not looked at.
     */
    public boolean a(d source, int code, byte[] data) {
        if (listener != null) {
            switch (code) {
                case 112:
                    listener.onVFSerialDidConnect();
                    return true;
                case 113:
                    listener.onVFSerialDidConnectFailed();
                    return true;
                case 114:
                    listener.onVFSerialDidDisconnect();
                    return true;
                case 1:
                    listener.onVFSerialDidReceive(data);
                    return true;
                case 2:
                    listener.onVFSerialDidSend(data);
                    return true;
            }
        }

        return false;
    }

}
