/*
 * Reads type and length as unsigned bytes at offsets 2 and 3; subclasses then parse from 4.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneData {
    public short msgType;
    public short length;

    public void  setData(byte[] data) {
        short index = 2;
        msgType = (short) (data[index++] & 0xff);
        length = (short) (data[index++] & 0xff);
    }
}
