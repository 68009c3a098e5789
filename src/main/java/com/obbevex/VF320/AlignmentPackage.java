/*
 * Builds an outgoing calibration command frame: a fixed header, message type 13 and length 3, then
 * three settable one-byte fields and a trailing verify byte. Callers fill sensor_num, cmd and
 * data, then call getLastCode, which joins all fields in wire order and hands the resulting eight
 * bytes to MyStringUtils.getVerifyValue, returning what that call gives back.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlignmentPackage {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdf};
    //消息类型
    public byte[] msgType = new byte[]{(byte)13};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)3};
    //传感器标志,指示当前需要校准的传感器
    public byte[] sensor_num  = new byte[1];
    //指示当前需要对校准的状态
    public byte[] cmd  = new byte[1];
    //数据预留
    public byte[] data  = new byte[1];
    //校验和
    public byte[] verify  = new byte[1];


    public AlignmentPackage() {
        super();
    }

    /**
     * 获取校准指令数据
     * */
    public byte[] getLastCode() {
        // Fields are appended in wire order; length 3 counts only sensor_num, cmd and data, not
        // the header, type, length or verify bytes.
        List<Byte> insList = new ArrayList<>();
        putDataToList(head,insList);
        putDataToList(msgType,insList);
        putDataToList(lenght,insList);
        putDataToList(sensor_num,insList);
        putDataToList(cmd,insList);
        putDataToList(data,insList);
        putDataToList(verify,insList);
        byte[] all = new byte[insList.size()];
        for(int i = 0;i<insList.size();i++){
            all[i] = insList.get(i);
        }
        byte[]lastByte = MyStringUtils.getVerifyValue(all);
        return lastByte;
    }

    private void putDataToList(byte[] data,List<Byte> insList){
        for(int i=0;i<data.length;i++){
            insList.add(data[i]);
        }
    }






}
