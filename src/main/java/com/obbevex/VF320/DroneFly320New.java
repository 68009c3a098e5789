/*
 * Splits a 37-byte flight telemetry frame into raw byte slices: header, type and length, nine
 * two-byte attitude, gimbal, velocity and hold-height fields, three four-byte position fields,
 * then the verify byte at offset 36. Values stay undecoded, so byte order and scaling are left to
 * whoever reads the fields.
 */
package com.obbevex.VF320;

public class DroneFly320New {
    //帧头
    public byte[] head = new byte[2];
    //消息类型
    public byte[] msgType = new byte[1];
    //后续字节数量
    public byte[] packageLenth = new byte[1];
    //校验和
    public byte[] verifyValue = new byte[1];
    //横滚角
    public byte[] roll = new byte[2];
    //俯仰角
    public byte[] pitch = new byte[2];
    //偏航角
    public byte[] yaw = new byte[2];
    //横滚框架角
    public byte[] gimbalRoll = new byte[2];
    //俯仰框架角
    public byte[] gimbalPitch = new byte[2];
    //偏航框架角
    public byte[] gimbalYaw = new byte[2];
    //横向速度
    public byte[] Horizontal_velocity_x = new byte[2];
    //纵向速度
    public byte[] Horizontal_velocity_y = new byte[2];
    //垂直速度
    public byte[] vertical_velocity = new byte[2];
    //定高高度
    public byte[] fly_height = new byte[2];
    //经度
    public byte[] Longitude_position = new byte[4];
    //纬度
    public byte[] Dimension_position = new byte[4];
    //高度
    public byte[] fly_height2 = new byte[4];

    /**
     * Copies into the arrays created with the object instead of replacing them, so a caller
     * holding a field reference sees the next frame's bytes. The input needs at least 37 bytes or
     * System.arraycopy throws IndexOutOfBoundsException; verify is read last, right after
     * fly_height2 ends at offset 35.
     */
    public void setData(byte[] data) {

        System.arraycopy(data, 0, head, 0, 2);
        System.arraycopy(data, 2, msgType, 0, 1);
        System.arraycopy(data, 3, packageLenth, 0, 1);
        System.arraycopy(data, 4, roll, 0, 2);
        System.arraycopy(data, 6, pitch, 0, 2);
        System.arraycopy(data, 8, yaw, 0, 2);
        System.arraycopy(data, 10, gimbalRoll, 0, 2);
        System.arraycopy(data, 12, gimbalPitch, 0, 2);
        System.arraycopy(data, 14, gimbalYaw, 0, 2);
        System.arraycopy(data, 16, Horizontal_velocity_x, 0, 2);
        System.arraycopy(data, 18, Horizontal_velocity_y, 0, 2);
        System.arraycopy(data, 20, vertical_velocity, 0, 2);
        System.arraycopy(data, 22, fly_height, 0, 2);
        System.arraycopy(data, 24, Longitude_position, 0, 4);
        System.arraycopy(data, 28, Dimension_position, 0, 4);
        System.arraycopy(data, 32, fly_height2, 0, 4);
        System.arraycopy(data, 36, verifyValue, 0, 1);
    }

}
