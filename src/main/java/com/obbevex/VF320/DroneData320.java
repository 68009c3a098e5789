/*
 * Base parser that reads the message type and length bytes, unsigned, from offsets 2 and 3.
 */
package com.obbevex.VF320;

public class DroneData320 {
    //飞机消息类型
    public short msgType;
    //长度
    public short length;

    public void setData(byte[] data) {

        msgType =  (short) (data[2]& 0x00FF);
        length = (short) (data[3]& 0x00FF);
    }

}
