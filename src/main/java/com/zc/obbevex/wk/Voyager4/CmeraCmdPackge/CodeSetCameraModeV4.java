/*
 * Builds the set-camera-mode frame. getLastCode joins the header, one-byte length, protocol
 * version, message type, callback value, transfer number, two-byte length and mode value, in that
 * order, into a new array. Every piece has a getter and a setter, so a caller can start from the
 * defaults and change only the mode value, or any other field, before calling getLastCode. No
 * setter adjusts the length fields, which keep 0x0b and 0x0b, 0x00 unless replaced.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the set-camera-mode frame. Defaults are assigned in the constructor, so each instance
 * starts from CAMERA_MODE_PHOTO_12M_Bye with length 0x0b (the 10 fixed bytes and
 * the 1-byte mode value).
 */
public class CodeSetCameraModeV4{
    private byte[] packageHeand;
    private byte[] packageLenth1;
    private byte[] protocolVersion;
    private byte[] msgType;
    private byte[] callBackValue;
    private byte[] ctansferNum;
    private byte[] packageLenth2;
    private byte[] valueMsg;


    /**
     * Each instance gets its own length arrays. The other fields point at the CameraMsgType arrays
     * themselves, so a write through a getter's result reaches every other frame built from the
     * same constant.
     */
    public  CodeSetCameraModeV4(){
        packageLenth1 = new byte[]{0x0b};
        packageLenth2 = new byte[]{0x0b, 0x00};
        packageHeand = CameraMsgType.packageHeand;
        protocolVersion=CameraMsgType.protocolVersion;
        msgType= CameraMsgType.MSG_TYPE_SET_CAMERA_MODE;
        callBackValue = CameraMsgType.callBackValue_0000;
        ctansferNum = CameraMsgType.ctansferNum;
        valueMsg= CameraMsgType.CAMERA_MODE_PHOTO_12M_Bye;
    }

    /**
     * Unboxes the collected bytes into a new array, so the caller owns the result. Its length is
     * the sum of the eight field lengths, and a null field throws NullPointerException.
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

    public byte[] getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public byte[] getMsgType() {
        return msgType;
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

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

    public byte[] getPackageLenth2() {
        return packageLenth2;
    }

    public void setPackageLenth2(byte[] packageLenth2) {
        this.packageLenth2 = packageLenth2;
    }

    public byte[] getValueMsg() {
        return valueMsg;
    }

    /**
     * A mode value of a different size leaves both length fields as they were; only
     * setPackageLenth1 and setPackageLenth2 change them.
     */
    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }
}
