/*
 * Builds the byte frame for the zoom/focus camera command from fixed header parts, two length
 * fields and a value part, each held as a byte array with a getter and setter. getLastCode
 * concatenates the fields in wire order each time it is called, so a setter call made before it
 * changes the emitted frame. The getters return the stored arrays themselves, and the defaults are
 * the CameraMsgType constant arrays, so writing into a returned array alters both this frame and
 * the shared constant.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeZoomFocusV4 {
    /**
     * 0x0a is 10, written once as one byte and again as the two bytes 0x0a, 0x00. Neither value
     * follows the length of valueMsg.
     */
    private byte[] packageLength1 = {0x0a};
    private byte[] packageLength2 = {0x0a, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.NSS_MSG_TYPE_SET_ZOOM_FOCUS_A;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;
    private byte[] valueMsg = CameraMsgType.ZOOM_FOUCS;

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

    public byte[] getPackageLength1() {
        return packageLength1;
    }

    public void setPackageLength1(byte[] packageLength1) {
        this.packageLength1 = packageLength1;
    }

    public byte[] getPackageLength2() {
        return packageLength2;
    }

    public void setPackageLength2(byte[] packageLength2) {
        this.packageLength2 = packageLength2;
    }

    public byte[] getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public byte[] getValueMsg() {
        return valueMsg;
    }

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    /**
     * The order is header, first length, protocol version, message type, callback value, transfer
     * number, second length, value. The result length is the sum of the eight array lengths.
     */
    public byte[] getLastCode() {
        List<Byte> codesdate = new ArrayList<Byte>();
        putDataToList(packageHeand, codesdate);
        putDataToList(packageLength1, codesdate);
        putDataToList(protocolVersion, codesdate);
        putDataToList(msgType, codesdate);
        putDataToList(callBackValue, codesdate);
        putDataToList(ctansferNum, codesdate);
        putDataToList(packageLength2, codesdate);
        putDataToList(valueMsg, codesdate);
        byte[] codes = new byte[codesdate.size()];
        for (int i = 0; i < codesdate.size(); i++) {
            codes[i] = (byte) codesdate.get(i);
        }
        return codes;
    }

    /**
     * Copies every byte of data1 into the list in order. A null array throws NullPointerException.
     */
    private void putDataToList(byte[] data1, List<Byte> codesdate) {
        for (int i = 0; i < data1.length; i++) {
            codesdate.add(data1[i]);
        }
    }

    /**
     * The keys are spelled packageLenth1 and packageLenth2 rather than after the fields, which
     * matches the output of the other frame classes.
     */
    @Override
    public String toString() {
        return "{" +
                "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLength1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLength2) +
                ", valueMsg=" + Arrays.toString(valueMsg) +
                '}';
    }
}
