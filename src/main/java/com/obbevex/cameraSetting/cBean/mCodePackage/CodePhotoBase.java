/*
 * Builds the byte frame that sets photo-mode capture parameters. Its defaults are the
 * capture-parameter message type and the CAPTURE_IMAGES_PARAM_DEFALUT payload from
 * CameraMsgTypeConfig. getLastCode joins the segments in the same fixed order as the other
 * builders, with 0x0f in both length fields and 0xCC as the trailer. getValueMsg exposes the
 * current payload array so callers can read it or edit it in place before building. Each segment
 * also has a setter for replacing it outright.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拍照模式参数设置命令码
 */


public class CodePhotoBase {
    /**
     * 包前要说明包长度的
     */
    private byte[] packageLenth1 = new byte[]{0x0f};
    /**
     * 00 is zero, so the two-byte length reads 0x0f, 0x00.
     */
    private byte[] packageLenth2 = new byte[]{0x0f, 00};
    /**
     * These fields reference the CameraMsgTypeConfig arrays directly; no copies are made.
     */
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    /**
     * Until setValueMsg is called, this is the config array itself. Writing into the array
     * returned by getValueMsg therefore alters CAPTURE_IMAGES_PARAM_DEFALUT for every other user
     * of it.
     */
    private byte[] valueMsg = CameraMsgTypeConfig.CAPTURE_IMAGES_PARAM_DEFALUT;
    private byte[] verifyValue = new byte[1];

    public CodePhotoBase() {
        this.verifyValue[0] = (byte) 0xCC;
    }

    /**
     * Returns the held array, not a copy, so element changes show up in the next getLastCode.
     */
    public byte[] getValueMsg() {
        return valueMsg;
    }

    /**
     * Appends each segment whole, in order. The length fields are used as set and are not derived
     * from valueMsg's size. A null segment throws NullPointerException.
     */
    public byte[] getLastCode() {
        List<Byte> list = new ArrayList();

        putDataToList(packageHeand, list);
        putDataToList(packageLenth1, list);
        putDataToList(protocolVersion, list);
        putDataToList(msgType, list);
        putDataToList(callBackValue, list);
        putDataToList(ctansferNum, list);
        putDataToList(packageLenth2, list);
        putDataToList(valueMsg, list);
        putDataToList(verifyValue, list);

        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }

        return lastArray;
    }

    private void putDataToList(byte[] packageHeand, List<Byte> list) {
        for (int i = 0; i < packageHeand.length; i++) {
            list.add(packageHeand[i]);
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
     * Replacing this array means the 0xCC written by the constructor is no longer sent.
     */
    public void setVerifyValue(byte[] verifyValue) {
        this.verifyValue = verifyValue;
    }

    /**
     * Prints the segments as signed decimal bytes; for example, 0xCC prints as -52.
     */
    @Override
    public String toString() {
        return
                "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLenth1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLenth2) +
                ", valueMsg=" + Arrays.toString(valueMsg) +
                ", verifyValue=" + Arrays.toString(verifyValue) +
                "}";

    }
}
