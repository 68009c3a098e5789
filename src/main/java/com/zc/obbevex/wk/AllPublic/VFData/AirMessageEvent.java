/*
 * Carries a message type code with its raw payload array, kept by reference.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class AirMessageEvent {



    public short msgType;
    public byte[] msgBytes;

    public AirMessageEvent(short msgType, byte[] msgBytes) {
        this.msgType = msgType;
        this.msgBytes = msgBytes;
    }
}
