/*
 * Unpacks a flight time frame of type 7 into raw slices: two bytes of remaining time at offset 4,
 * the return flag at 6, two bytes of elapsed flight time at 7 and the verify byte at 9.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class DroneTime320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)7};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)5};
    //剩余飞行时间
    public byte[] time_left  = new byte[2];
    //返航标志 0 = 没有 1= 返航中
    public byte[] return_sign  = new byte[1];
    //飞行时长
    public byte[] flight_duration  = new byte[2];
    //校验和
    public byte[] verify  = new byte[1];


    /**
     * Length 5 is 2 + 1 + 2 payload bytes; the header, type and length fields are overwritten with
     * the received bytes as well.
     */
    public void unPackage(byte[] allDataPackage){
        head = MyStringUtils.subBytes(allDataPackage,0,2);
        msgType = MyStringUtils.subBytes(allDataPackage,2,1);
        lenght = MyStringUtils.subBytes(allDataPackage,3,1);
        time_left = MyStringUtils.subBytes(allDataPackage,4,2);
        return_sign = MyStringUtils.subBytes(allDataPackage,6,1);
       flight_duration = MyStringUtils.subBytes(allDataPackage,7,2);
       verify = MyStringUtils.subBytes(allDataPackage,9,1);
    }


    public DroneTime320() {
        super();
    }

}
