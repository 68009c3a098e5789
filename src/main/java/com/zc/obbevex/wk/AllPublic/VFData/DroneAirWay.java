/*
 * After the shared header, reads two unsigned bytes at offsets 4 and 5 into fun and data.
 */
package com.zc.obbevex.wk.AllPublic.VFData;

public class DroneAirWay extends DroneData {

    public short fun;
    public short data;


    @Override
    public void setData(byte[] data) {
        super.setData(data);
        short index = 4;
        fun = (short) (data[index++] & 0xff);
        this.data = (short) (data[index++] & 0xff);
    }
}
