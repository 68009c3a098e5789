package com.zc.obbevex.wk.AllPublic.VFData;

/**
 * 17-byte frame: header, type, length, twelve payload bytes at 4..15, checksum at 16.
 */
public class DRReturnHome {
    byte[] bytes = new byte[17];
    byte msgType;
    byte length;

    byte[] pack() {
        bytes[0] = (byte) 0xDD;
        bytes[1] = (byte) 0xDF;
        bytes[2] = msgType;
        bytes[3] = length;
        byte ck = 0;
        // Wrapping 8-bit sum of the bytes before the last, stored in the last byte.
        for (int i = 0; i < bytes.length - 1; i++) {
            ck += bytes[i];
        }
        bytes[16] = ck;
        return bytes;
    }
}
