/*
 * Builds the set-ISO frame from eight byte arrays that getLastCode writes in a fixed order. The
 * order is: header, one-byte length 0x0e, protocol version, message type, callback value, transfer
 * number, two-byte length 0x0e 0x00, and the ISO value, which starts as iso_100. Every piece has a
 * setter and none is checked. getLastCode never recomputes the length fields, so they keep their
 * last set values whatever valueMsg holds.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeISOV4 {
    /**
     * getLastCode writes each length field exactly as stored: this one as a single byte right
     * after the header, packageLenth2 as two bytes, 0x0e then 0x00, just before the value.
     */
    private byte[] packageLenth1 = {0x0e};
    private byte[] packageLenth2 = {0x0e, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.MSG_TYPE_SET_ISO;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;
    private byte[] valueMsg = CameraMsgType.iso_100;

    /**
     * Copies each field's bytes into a list, then unboxes them into a new array. The result's
     * length is the sum of the eight field lengths, and a null field throws NullPointerException.
     */
    public byte[] getLastCode() {
        List<Byte> list = new ArrayList<>();
        putDataToList(packageHeand, list);
        putDataToList(packageLenth1, list);
        putDataToList(protocolVersion, list);
        putDataToList(msgType, list);
        putDataToList(callBackValue, list);
        putDataToList(ctansferNum, list);
        putDataToList(packageLenth2, list);
        putDataToList(valueMsg, list);
        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }
        return lastArray;
    }


    private void putDataToList(byte[] array, List<Byte> list) {
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
    }

    public void setPackageHeand(byte[] packageHeand) {
        this.packageHeand = packageHeand;
    }

    public void setPackageLenth1(byte[] packageLenth1) {
        this.packageLenth1 = packageLenth1;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    public void setPackageLenth2(byte[] packageLenth2) {
        this.packageLenth2 = packageLenth2;
    }

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    /**
     * Arrays.toString prints each byte as a signed decimal, so 0x0e shows as 14.
     */
    @Override
    public String toString() {
        return "CodeISO{" +
                "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLenth1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLenth2) +
                ", valueMsg=" + Arrays.toString(valueMsg) +
                '}';
    }
}
