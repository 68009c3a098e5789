/*
 * Builds the set-exposure-value frame. getLastCode joins the header, one-byte length, protocol
 * version, message type, callback value, transfer number, two-byte length and EV value, in that
 * order, into a new array. Every field starts from a CameraMsgType constant, with EV_38 as the
 * value. Setters replace the type, callback, transfer number or value before the next getLastCode
 * call.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeExposureCompensationV4 {
    /**
     * Both length fields hold 0x0b and have no setters, so they stay 0x0b whatever array
     * setValueMsg receives.
     */
    private byte[] packageLenth1 = {0x0b};
    private byte[] packageLenth2 = {0x0b, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.MSG_TYPE_SET_EV;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;
    private byte[] valueMsg = CameraMsgType.EV_38;

    /**
     * Builds a new array on every call, so callers can keep or modify it without affecting later
     * frames. A null field throws NullPointerException here.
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

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }


    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    /**
     * Stores the caller's own array, so later changes to that array show up in the frames that
     * follow.
     */
    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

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
