/*
 * Builds the outgoing battery threshold frame, message type 0x06, carrying the low and critical
 * capacity percentages and the auto-return switch. getLastCode appends the two header bytes, type,
 * length, the three public settings and the fixed 0xcc byte in that order, then passes the eight
 * bytes to MyStringUtils.getVerifyValue.
 */
package com.obbevex.VF320;

import com.obbevex.base.utils.MyStringUtils;

import java.util.ArrayList;
import java.util.List;

public class BatteryDangerAndWarnP {
    private  byte [] head = new byte[]{(byte)0xdd,(byte)0xdf};
    private byte msgType = (byte)0x06;
    /**
     * Length 3 counts the three setting bytes that sit between the length byte and the final
     * verify byte.
     */
    private  byte length = (byte)0x03;
    //低电量，以百分比计
    public byte lowCapa_per ;
    //危险电量，以百分比计
    public byte critlcal_capa_per;
    //是否开启电池自动返航，0代表关闭，1代表开启
    public byte smart_rtl;
    //校验和
    private byte verifyValue = (byte)0xcc;

    public byte[] getLastCode() {
        List<Byte> insList = new ArrayList<>();
        putDataToList(head,insList);
        putByte1ToList(msgType,insList);
        putByte1ToList(length,insList);
        putByte1ToList(lowCapa_per,insList);
        putByte1ToList(critlcal_capa_per,insList);
        putByte1ToList(smart_rtl,insList);
        putByte1ToList(verifyValue,insList);
        byte[] all = new byte[insList.size()];
        for(int i = 0;i<insList.size();i++){
            all[i] = insList.get(i);
        }
        byte[]lastByte = MyStringUtils.getVerifyValue(all);
        return lastByte;
    }

    private void putByte1ToList(byte mByte,List<Byte> insList){
        insList.add(mByte);

    }

    private void putDataToList(byte[] data,List<Byte> insList){
        for(int i=0;i<data.length;i++){
            insList.add(data[i]);
        }
    }

}
