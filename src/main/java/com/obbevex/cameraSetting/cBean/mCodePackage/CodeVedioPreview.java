/*
 * Builds the video preview command. getLastCode writes header, one-byte length, protocol version,
 * message type, callBackValue, ctansferNum and two-byte length, then the bytes of the nested
 * CodeVedioPreViewData, then the last byte 0xCC. The nested object starts with its defaults. It
 * can be fetched with getCodeVedioPreViewData and changed in place, or swapped whole with the
 * setter. Its bytes are produced anew on each getLastCode call, while the length fields stay
 * fixed.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeVedioPreview {

    /**
     * 22 = the 12 payload bytes of CodeVedioPreViewData plus the 10 that the value-less commands
     * here declare. Resizing any preview field therefore needs both length fields changed.
     */
    private byte[] packageLenth1 = new byte[]{0x16};//22
    //包总长
    private byte[] packageLenth2 = new byte[]{0x16,0x00};//22
    private byte[] packageHeand  = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.CodeVedioPreview;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    /** 数据包 */
    private CodeVedioPreViewData codeVedioPreViewData = new CodeVedioPreViewData();
    private byte[] verifyValue = new byte[1];

    public CodeVedioPreview(){
        verifyValue[0] = (byte) 0xCC;
    }

    public CodeVedioPreViewData getCodeVedioPreViewData() {
        return codeVedioPreViewData;
    }

    public void setCodeVedioPreViewData(CodeVedioPreViewData codeVedioPreViewData) {
        this.codeVedioPreViewData = codeVedioPreViewData;
    }

    public byte[] getLastCode(){
        //最终数据包
        List<Byte> list = new ArrayList<>();
        //开始装配
        this.putDataToList(packageHeand,list);
        this.putDataToList(packageLenth1,list);
        this.putDataToList(protocolVersion,list);
        this.putDataToList(msgType,list);
        this.putDataToList(callBackValue,list);
        this.putDataToList(ctansferNum,list);
        this.putDataToList(packageLenth2,list);
        // Calls the nested getLastCode every time, so edits made to the preview object after
        // construction show up in the next packet. A null object passed to the setter throws
        // NullPointerException here.
        this.putDataToList(codeVedioPreViewData.getLastCode(),list);
        this.putDataToList(verifyValue,list);
        //装完了, 转换成自己需要的Byte数组数据格式
        byte[] lastdata = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastdata[i] = list.get(i);
        }
        return lastdata;
    }

    private void putDataToList(byte[] data,List<Byte> list){
        for (int i = 0; i < data.length; i++) {
            list.add(data[i]);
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

    public void setVerifyValue(byte[] verifyValue) {
        this.verifyValue = verifyValue;
    }

    @Override
    public String toString() {
        // Leaves out the preview data bytes, so two objects with different preview settings print
        // the same.
        return "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLenth1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLenth2) +
                ", verifyValue=" + Arrays.toString(verifyValue) +
                '}';
    }
}
