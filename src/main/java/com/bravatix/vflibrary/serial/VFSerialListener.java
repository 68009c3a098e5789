/*
 * Callbacks that VFSerialHandler invokes for a VFSerial's connection events and for bytes received
 * or sent.
 */
package com.bravatix.vflibrary.serial;

public interface VFSerialListener {
    void onVFSerialDidConnect();
    void onVFSerialDidConnectFailed();
    void onVFSerialDidDisconnect();
    void onVFSerialDidReceive(byte[] data);
    void onVFSerialDidSend(byte[] data);
}
