package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the white-balance set frame. Only the valueMsg payload can be changed.
 */
public class CodeWhiteBalanceV4 {

    /**
     * 0x0e is 14, the 10 fixed bytes and the 4-byte value, and is also written as the two bytes
     * 0x0e, 0x00. Neither field has a setter, so setValueMsg must supply 4 bytes.
     */
    private byte[] packageLenth1 = {0x0e};
    private byte[] packageLenth2 = {0x0e, 0x00};
    private byte[] valueMsg = {0x01, 0x00, 0x00, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.MSG_TYPE_SET_WB;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;

    /**
     * Uses the same field order as the other V4 frames, with valueMsg last. By default the frame
     * is the fixed parts followed by the value 1 in 4 bytes.
     */
    public byte[] getLastCode() {
        List<Byte> codesdate = new ArrayList<Byte>();
        putDataToList(packageHeand, codesdate);
        putDataToList(packageLenth1, codesdate);
        putDataToList(protocolVersion, codesdate);
        putDataToList(msgType, codesdate);
        putDataToList(callBackValue, codesdate);
        putDataToList(ctansferNum, codesdate);
        putDataToList(packageLenth2, codesdate);
        putDataToList(valueMsg, codesdate);
        byte[] codes = new byte[codesdate.size()];
        for (int i = 0; i < codesdate.size(); i++) {
            codes[i] = (byte) codesdate.get(i);
        }
        return codes;
    }

    private void putDataToList(byte[] data1, List<Byte> codesdate) {
        for (int i = 0; i < data1.length; i++) {
            codesdate.add(data1[i]);
        }
    }

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    @Override
    public String toString() {
        return "{" +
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
