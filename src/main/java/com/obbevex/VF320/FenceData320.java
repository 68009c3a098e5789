/*
 * Builds the outgoing geofence setting frame, type 0x0a: callers fill fence_enable and the
 * two-byte radius and height arrays, then getLastCode joins header, type, length, payload and
 * verify byte in that order and hands the ten bytes to MyStringUtils.getVerifyValue.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FenceData320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdf};
    //消息类型
    public byte[] msgType = new byte[]{(byte)0x0a};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)0x05};
    //电子围栏启用开关
    public byte[] fence_enable = new byte[1];
    //围栏半径
    public byte[] fence_radius_meters = new byte[2];
    //围栏高度
    public byte[] fence_height_meters = new byte[2];

    //校验和
    public byte[] verify  = new byte[1];


    public FenceData320() {
        super();
    }

    /**
     * 获取电子围栏的设置
     * */
    public byte[] getLastCode() {
        // Length 5 counts 1 + 2 + 2 payload bytes; radius and height are appended as given, so
        // their byte order is whatever the caller stored in the arrays.
        List<Byte> insList = new ArrayList<>();
        putDataToList(head,insList);
        putDataToList(msgType,insList);
        putDataToList(lenght,insList);
        putDataToList(fence_enable,insList);
        putDataToList(fence_radius_meters,insList);
        putDataToList(fence_height_meters,insList);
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
