/*
 * Unpacks a received home point frame into raw slices: four-byte longitude at offset 4, four-byte
 * latitude at 8, two-byte height at 12, two-byte radius field at 14 and the verify byte at 16.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class FlyBackAndCircleReceive320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)0x04};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)0x06};
    //返航点经度
    public byte[]  backlongitude  = new byte[4];
    //返航点纬度
    public byte[]  backLatitude  = new byte[4];
    //返航点高度
    public byte[]  backHeight  = new byte[2];
    //返航点围栏半径的两倍
    public byte[]  backRadius  = new byte[2];
    //校验和
    public byte[] verify  = new byte[1];

    /**
     * Values stay as undecoded byte arrays; bytes 0 to 3 are not read, so the header fields keep
     * their presets.
     */
    public void unPackage(byte[] allDataPackage){
        backlongitude = MyStringUtils.subBytes(allDataPackage,4,4);
        backLatitude = MyStringUtils.subBytes(allDataPackage,8,4);
        backHeight = MyStringUtils.subBytes(allDataPackage,12,2);
        backRadius = MyStringUtils.subBytes(allDataPackage,14,2);
        verify = MyStringUtils.subBytes(allDataPackage,16,1);
    }


    public FlyBackAndCircleReceive320() {
        super();
    }



}
