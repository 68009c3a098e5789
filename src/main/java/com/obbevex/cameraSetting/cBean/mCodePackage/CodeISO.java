/*
 * Builds the byte frame that sets ISO. It uses the same segment order as the exposure builder:
 * header, one length byte, protocol version, message type, callback value, transfer number, two
 * length bytes, the ISO value and a trailer. By default both length fields hold 0x0e, the message
 * type and the iso_100 value come from the config, and the trailer is 0xCC. Every segment here has
 * a setter. A caller that swaps in a value of another size can therefore also update packageLenth1
 * and packageLenth2, which getLastCode never recomputes.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeISO {
    /**
     * 包前要说明包长度的
     */
    private byte[] packageLenth1 = new byte[]{0x0e};
    /**
     * 00 is zero, so the two-byte length reads 0x0e, 0x00.
     */
    private byte[] packageLenth2 = new byte[]{0x0e, 00};
    /**
     * These fields share the CameraMsgTypeConfig arrays by reference rather than copying them.
     */
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.MSG_TYPE_SET_ISO;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    private byte[] valueMsg = CameraMsgTypeConfig.iso_100;
    private byte[] verifyValue = new byte[1];

    /**
     * The constructor writes 0xCC into this instance's own one-byte array.
     */
    public CodeISO() {
        this.verifyValue[0] = (byte) 0xCC;
    }

    /**
     * Returns a fresh array on each call, built by appending each segment whole. A null segment
     * passed to a setter throws NullPointerException here.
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
     * After this call the trailer is whatever array is passed, of any length, and the 0xCC set in
     * the constructor is no longer used.
     */
    public void setVerifyValue(byte[] verifyValue) {
        this.verifyValue = verifyValue;
    }

    /**
     * Prints each segment as signed decimal bytes, so 0xCC appears as -52.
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
