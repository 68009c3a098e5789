/*
 * Builds the byte frame that sets exposure compensation. The fields hold the frame's segments,
 * which default to arrays from CameraMsgTypeConfig. getLastCode joins them in a fixed order:
 * header, one length byte, protocol version, message type, callback value, transfer number, two
 * length bytes, the EV value and a 0xCC trailer. Callers choose the value through setValueMsg and
 * can override the message type, callback value and transfer number. The length bytes have no
 * setter here and stay 0x0b whatever valueMsg holds.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 曝光补偿（EV）设置命令码
 */

public class CodeExposureCompensation {
    /**
     * 包前要说明包长度的
     */
    private byte[] packageLenth1 = new byte[]{0x0b};
    /**
     * 00 is the integer zero, so this is 0x0b followed by 0x00.
     */
    private byte[] packageLenth2 = new byte[]{0x0b, 00};
    /**
     * These fields point at the CameraMsgTypeConfig arrays themselves, not copies, so changing an
     * element through any holder changes every frame built from them.
     */
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.MSG_TYPE_SET_EV;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    private byte[] valueMsg = CameraMsgTypeConfig.EV_38;
    /**
     * The constructor fills this with 0xCC. It is a fixed value, not computed from the other
     * bytes.
     */
    private byte[] verifyValue = new byte[1];

    public CodeExposureCompensation() {
        this.verifyValue[0] = (byte) 0xCC;
    }

    /**
     * Each segment is appended whole and in the order above, so the result's length is the sum of
     * the segment lengths. A null segment throws NullPointerException.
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


    /**
     * Setters keep the given array by reference, so a later change to that array shows up in the
     * next getLastCode.
     */
    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    /**
     * Lists every segment with Arrays.toString, which prints bytes as signed decimals; for
     * example, 0xCC prints as -52.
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
                ", verifyValue=" + Arrays.toString(verifyValue) +
                '}';
    }
}
