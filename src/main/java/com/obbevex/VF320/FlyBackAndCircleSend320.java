/*
 * Builds the outgoing home point and circling frame, type 0x04 with header dd df: callers fill the
 * four raw payload arrays, then getLastCode joins header, type, length, payload and verify byte in
 * order and passes the 17 bytes to MyStringUtils.getVerifyValue.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class FlyBackAndCircleSend320 {
    //帧头
    public byte[] head = new byte[]{(byte)0xdd,(byte)0xdf};
    //消息类型
    public byte[] msgType = new byte[]{(byte)0x04};
    //后续字节数量
    public byte[] lenght = new byte[]{(byte)0x0c};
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

    public FlyBackAndCircleSend320() {
        super();
    }

    /**
     * 获取返航点及盘旋设置数据
     * */
    public byte[] getLastCode() {
        // Length 0x0c is 12, the 4 + 4 + 2 + 2 payload bytes; nothing is converted here, so byte
        // order within each field is whatever the caller stored.
        List<Byte> insList = new ArrayList<>();
        putDataToList(head,insList);
        putDataToList(msgType,insList);
        putDataToList(lenght,insList);
        putDataToList(backlongitude,insList);
        putDataToList(backLatitude,insList);
        putDataToList(backHeight,insList);
        putDataToList(backRadius,insList);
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
