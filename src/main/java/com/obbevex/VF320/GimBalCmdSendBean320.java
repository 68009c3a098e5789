/*
 * Builds the byte frame of a gimbal control command from the public fields, which the caller sets
 * before calling getLastCode. getLastCode appends the header, type and length, then the payload
 * fields in a fixed order, then one verify byte, all through putDataToList into one list. It
 * copies that list into an array and returns whatever MyStringUtils.getVerifyValue gives back for
 * it.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 与FC的云台控制指令协议
 *
 */
public class GimBalCmdSendBean320 {
    //云台模式，0x00表示角度模式，0x01表示姿态模式，0x8表示熄火,0x80为水平姿态,0x10为前向查看姿态
    public byte mode;
    //3是设置俯仰和航向角，2是校准俯仰和航向角，1是回中，0是不调整
    public byte set_gimbal_angle;
    //positive or neg
    //比如下滑速度为4度每秒，乘上已知的电机跟随系数k，那么电机就是-4k
    public float yaw;
    //比如上抬速度为4度每秒，乘上已知的电机跟随系数k，那么电机就是4k
    public float pitch;
    //两个字节
    public short ctr_speed;
    //the angle of roll
    //返回是左右角度，左为正
    public float roll;

    //0:auto 1：keep
    public byte roll_adjust;

    public byte rollEnable;

    //head 	2字节		0xDD 0xDF
    //type	整形			0x08
    //len 		整形
    //data		结构体		
    //crc		整形
    private byte[] head = {(byte) 0xDD, (byte) 0xDF};
    private byte[] msgType = {0x08};
    /**
     * 18 counts the payload after the length byte: 1 angle + 2 speed + 4 pitch + 4 roll + 4 yaw +
     * 1 mode + 1 roll_adjust + 1 rollEnable; with the 4 lead bytes and the verify byte the frame
     * is 23 bytes.
     */
    private byte[] lenght = {18};
    /**
     * Never written in this class, so it always goes out as 0 before getVerifyValue runs.
     */
    private byte[] verify = new byte[1];

    public byte[] getLastCode() {
        List<Byte> tempList = new ArrayList<Byte>();
        putDataToList(head, tempList);
        putDataToList(msgType, tempList);
        putDataToList(lenght, tempList);


        // mode itself goes out later as mod.
        byte[] newangle = new byte[1];
        newangle[0] = set_gimbal_angle;
        byte[] newshort = MyStringUtils.shortTobytes2_height_low(ctr_speed);
        byte[] newpitch = MyStringUtils.floatTo4ByteArrayHex_low_height(pitch);
        byte[] newroll = MyStringUtils.floatTo4ByteArrayHex_low_height(roll);
        byte[] newyaw = MyStringUtils.floatTo4ByteArrayHex_low_height(yaw);
        byte[] mod = new byte[1];
        mod[0] = mode;
        byte[] roll_adjustBytes = new byte[1];
        roll_adjustBytes[0] = roll_adjust;

        byte[] rollEnableBytes = new byte[1];
        rollEnableBytes[0] = rollEnable;

        // This call order is the wire layout and differs from the field declaration order: pitch,
        // roll, yaw follow the speed, and mode comes after yaw; reordering these calls changes
        // every later offset.
        putDataToList(newangle, tempList);
        putDataToList(newshort, tempList);
        putDataToList(newpitch, tempList);
        putDataToList(newroll, tempList);
        putDataToList(newyaw, tempList);
        putDataToList(mod, tempList);
        putDataToList(roll_adjustBytes, tempList);
        putDataToList(rollEnableBytes, tempList);

        putDataToList(verify, tempList);

        byte[] tempData = new byte[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            tempData[i] = tempList.get(i);
        }
        // getVerifyValue receives the whole 23-byte frame, with the zero verify byte last, and its
        // result is returned unchanged.
        byte[] verifyValue = MyStringUtils.getVerifyValue(tempData);
        return verifyValue;
    }

    private void putDataToList(byte[] b, List<Byte> list) {
        for (int i = 0; i < b.length; i++) {
            list.add(b[i]);
        }
    }
}
