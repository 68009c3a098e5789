/*
 * Holds a received remote-controller position frame split into fixed-offset byte slices. unPackage
 * replaces each field with a slice copied from bt by MyStringUtils.subBytes.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

/**
 * 遥控器定位信息
 */
public class RCStatusCmd0x5a320 {
    public byte[] head = {(byte) 0xDD, (byte) 0xDD};
    public byte[] msgType = {0x5a};
    public byte[] lenght = {17};
    public byte[] gpsfix = new byte[1]; //两位都有效
    public byte[] satellite = new byte[1]; //两位都有效
    public byte[] Latitude = new byte[4];
    public byte[] Longitude = new byte[4];
    public byte[] idSet = new byte[1];
    public byte[] idSetFix = new byte[1];
    public byte[] idSetCode = new byte[4];
    public byte[] verify = new byte[1];

    /**
     * Needs bt to hold at least 22 bytes. Bytes 0–3 and 20 are not read, so head, msgType and
     * lenght keep their initial values whatever bt contains.
     */
    public void unPackage(byte[] bt) {
        gpsfix = MyStringUtils.subBytes(bt, 4, 1); //两位都有效
        satellite = MyStringUtils.subBytes(bt, 5, 1); //两位都有效
        Latitude = MyStringUtils.subBytes(bt, 6, 4);
        Longitude = MyStringUtils.subBytes(bt, 10, 4);
        idSet = MyStringUtils.subBytes(bt, 14, 1);
        idSetFix = MyStringUtils.subBytes(bt, 15, 1);
        idSetCode = MyStringUtils.subBytes(bt, 16, 4);
        verify = MyStringUtils.subBytes(bt, 21, 1);
    }

}
