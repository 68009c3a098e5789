/*
 * Builds the byte frame for the video-record camera command: fixed header parts taken from
 * CameraMsgType, two length fields, then the bytes of a CodeVedioRecordDataV4 payload. getLastCode
 * reads every field at call time, so setter calls and a replaced payload object take effect on the
 * next call.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeVedioRecordV4 {
    /**
     * 0x16 is 22. The length is written twice, here as one byte and later as the two bytes 0x16,
     * 0x00. Neither is computed from the payload, so a payload of another size needs both set by
     * hand.
     */
    private byte[] packageLenth1 = {0x16};
    private byte[] packageLenth2 = {0x16, 0x00};
    /**
     * These defaults hold the same array objects as the CameraMsgType constants, not copies of
     * them.
     */
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.CodeVedioRecord;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;
    private CodeVedioRecordDataV4 codeVedioRecordDataV4 = new CodeVedioRecordDataV4();

    public CodeVedioRecordDataV4 getCodeVedioRecordData() {
        return codeVedioRecordDataV4;
    }

    public void setCodeVedioRecordDataV4(CodeVedioRecordDataV4 codeVedioRecordDataV4) {
        this.codeVedioRecordDataV4 = codeVedioRecordDataV4;
    }

    /**
     * Appends the parts in a fixed order: header, first length, protocol version, message type,
     * callback value, transfer number, second length, then the payload's own getLastCode bytes. A
     * null field or payload array throws NullPointerException when its length is read.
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
        putDataToList(codeVedioRecordDataV4.getLastCode(), codesdate);
        // Unboxes the collected bytes into a plain array whose size is the sum of all part
        // lengths.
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

    @Override
    public String toString() {
        return "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLenth1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLenth2) +
                '}';
    }
}
