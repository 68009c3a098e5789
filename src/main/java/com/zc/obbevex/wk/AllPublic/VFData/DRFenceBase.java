/*
 * Frames a 10-byte message with a fixed header, type, length and trailing checksum; pack reuses
 * one buffer per object.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DRFenceBase {
    byte[] bytes = new byte[10];
    byte msgType;
    byte length;
    byte[] pack() {
        bytes[0] = (byte)0xDD;
        bytes[1] = (byte) 0xDF;
        bytes[2] = msgType;
        bytes[3] = length;
        byte ck = 0;
        // Byte addition wraps, giving the sum of bytes 0 through 8 modulo 256.
        for (int i = 0; i < bytes.length - 1; i++) {
            ck += bytes[i];
        }
        bytes[9] = ck;
        return bytes;
    }
}
