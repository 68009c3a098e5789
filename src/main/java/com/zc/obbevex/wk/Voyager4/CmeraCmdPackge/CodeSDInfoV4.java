/*
 * Builds the SD card information request, a frame with no value part. The frame is, in order:
 * header, one-byte length 0x0a, protocol version, message type, callback value, transfer number,
 * and two-byte length 0x0a 0x00. Every field has a getter and a setter, and getLastCode reads them
 * in that order on each call. Getters return the stored arrays, several of which start out as the
 * CameraMsgType constants themselves, so writing into a returned array changes later frames and
 * the shared constant.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

public class CodeSDInfoV4 {
    private byte[] packageLenth1 = {0x0a};
    private byte[] packageLenth2 = {0x0a, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType= CameraMsgType.NSS_MSG_TYPE_GET_SD_INFO;

    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;

    public byte[] getCallBackValue() {
        return callBackValue;
    }

    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public byte[] getCtansferNum() {
        return ctansferNum;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    public byte[] getMsgType() {
        return msgType;
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public byte[] getPackageHeand() {
        return packageHeand;
    }

    public void setPackageHeand(byte[] packageHeand) {
        this.packageHeand = packageHeand;
    }

    public byte[] getPackageLenth1() {
        return packageLenth1;
    }

    public void setPackageLenth1(byte[] packageLenth1) {
        this.packageLenth1 = packageLenth1;
    }

    public byte[] getPackageLenth2() {
        return packageLenth2;
    }

    public void setPackageLenth2(byte[] packageLenth2) {
        this.packageLenth2 = packageLenth2;
    }

    public byte[] getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }


    /**
     * Produces a new array on each call. With the defaults, its length is the sum of the header,
     * protocol version, message type, callback and transfer-number lengths, plus 3 for the two
     * length fields. A null field throws NullPointerException in putDataToList.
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

}
