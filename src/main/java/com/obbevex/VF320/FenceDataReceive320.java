/*
 * Unpacks a received geofence status frame, type 0x0a with header dd dd, into raw byte slices:
 * enable switch, two-byte radius, crossing state, x and y limits, two-byte no-fly height and the
 * no-fly flag, then the verify byte.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

public class FenceDataReceive320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdd};
    //消息类型
    public byte[] msgType = new byte[]{(byte)0x0a};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)0x09};
    //电子围栏启用开关
    public byte[] fence_enable  = new byte[1];
    //围栏半径
    public byte[] fence_radius_meters  = new byte[2];
    //电子围栏状态 0代表没有越界，1代表已经越界
    public byte[] fence_state  = new byte[1];
    //X方向围栏限制
    public byte[] fence_limit_x  = new byte[1];
    //Y方向围栏限制
    public byte[] fence_limit_y  = new byte[1];
    //飞机禁飞时，禁飞区所预设的高度值
    public byte[] heightLimit = new byte[2];
    //0- 整个设备没有禁飞
    //1-整个设备已受禁飞限制
    public byte[] no_fly_state = new byte[1];
    //校验和
    public byte[] verify  = new byte[1];

    /**
     * The payload runs from offset 4 to 12, nine bytes matching length 9, so verify sits at 13 and
     * a full frame is 14 bytes; head, msgType and lenght are not read.
     */
    public void unPackage(byte[] allDataPackage){
        fence_enable = MyStringUtils.subBytes(allDataPackage,4,1);
        fence_radius_meters = MyStringUtils.subBytes(allDataPackage,5,2);
        fence_state = MyStringUtils.subBytes(allDataPackage,7,1);
        fence_limit_x = MyStringUtils.subBytes(allDataPackage,8,1);
        fence_limit_y = MyStringUtils.subBytes(allDataPackage,9,1);
        heightLimit = MyStringUtils.subBytes(allDataPackage,10,2);
        no_fly_state = MyStringUtils.subBytes(allDataPackage,12,1);
        verify = MyStringUtils.subBytes(allDataPackage,13,1);
    }


    public FenceDataReceive320() {
        super();
    }
}
