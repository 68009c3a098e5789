package com.zc.obbevex.wk.AllPublic.VFData;

/**
 * 23-byte frame: header, type, length, eighteen payload bytes at 4..21, checksum at 22.
 */
public class DRTableBase {
    byte[] bytes = new byte[23];
    byte msgType;
    byte length;

    byte[] pack() {
        bytes[0] = (byte) 0xDD;
        bytes[1] = (byte) 0xDF;
        bytes[2] = msgType;
        bytes[3] = length;
        byte ck = 0;
        // Wrapping 8-bit sum of the buffer before the last byte, stored in the last byte.
        for (int i = 0; i < bytes.length - 1; i++) {
            ck += bytes[i];
        }
        bytes[22] = ck;
        return bytes;
    }
}
