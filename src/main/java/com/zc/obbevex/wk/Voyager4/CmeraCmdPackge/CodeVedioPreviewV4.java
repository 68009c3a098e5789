/*
 * Builds the video preview command: the common header followed by the 12-byte settings block of
 * CodeVedioPreViewDataV4. The header parts start as references to shared CameraMsgType arrays, and
 * each instance creates its own default settings block. Callers can change settings through
 * getCodeVedioPreViewData or replace the block, then call getLastCode, which encodes the header
 * and the current block together.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeVedioPreviewV4 {
    /**
     * 0x16 is 22: the 10 of the header-only commands plus the 12 bytes of the default settings
     * block.
     */
    private byte[] packageLenth1=new byte[]{0x16};//数据包总长度
    /**
     * 22 in two bytes, low byte first. Both length fields are fixed and do not follow a settings
     * block of another size.
     */
    private byte[] packageLenth2=new byte[]{0x16,0x00};//总数据的长度
    private byte[] packageHeand = CameraMsgType.packageHeand;//包头
    private byte[] protocolVersion =CameraMsgType.protocolVersion;//协议及版本号
    private byte[] msgType =CameraMsgType.CodeVedioPreview;//消息类型
    private byte[] callBackValue =CameraMsgType.callBackValue_0000;//数据包回调序列
    private byte[] ctansferNum =CameraMsgType.ctansferNum;//分包传输编号

    private CodeVedioPreViewDataV4 codeVedioPreViewDataV4 = new CodeVedioPreViewDataV4();

    /**
     * Returns the held block itself, so edits made through it show in the next getLastCode.
     */
    public CodeVedioPreViewDataV4 getCodeVedioPreViewData() {
        return codeVedioPreViewDataV4;
    }

    /**
     * Replaces the block; a null here makes getLastCode throw NullPointerException.
     */
    public void setCodeVedioPreViewDataV4(CodeVedioPreViewDataV4 codeVedioPreViewDataV4) {
        this.codeVedioPreViewDataV4 = codeVedioPreViewDataV4;
    }

    /**
     * Writes the seven header parts in the usual order, then the settings block's getLastCode
     * output, into a new array on each call. With the defaults the result is the header followed
     * by 12 settings bytes.
     */
    public byte[] getLastCode() {
        List<Byte> bytes = new ArrayList<Byte>();
        putDataToList(packageHeand,bytes);
        putDataToList(packageLenth1,bytes);
        putDataToList(protocolVersion,bytes);
        putDataToList(msgType,bytes);
        putDataToList(callBackValue,bytes);
        putDataToList(ctansferNum,bytes);
        putDataToList(packageLenth2,bytes);
        putDataToList(codeVedioPreViewDataV4.getLastCode(),bytes);
        byte[] bytes1 = new byte[bytes.size()];
        for(int a = 0;a<bytes.size();a++){
            bytes1[a]=bytes.get(a).byteValue();
        }
        return bytes1;
    }

    private void putDataToList(byte[] values,List<Byte> list){
        for(int a = 0;a<values.length;a++){
            list.add(values[a]);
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


    /**
     * Prints only the header fields, as signed decimal bytes via Arrays.toString; the settings
     * block is not included.
     */
    @Override
    public String toString() {
        return "" +
                "packageHeand=" + Arrays.toString(packageHeand) +
                ", packageLenth1=" + Arrays.toString(packageLenth1) +
                ", protocolVersion=" + Arrays.toString(protocolVersion) +
                ", msgType=" + Arrays.toString(msgType) +
                ", callBackValue=" + Arrays.toString(callBackValue) +
                ", ctansferNum=" + Arrays.toString(ctansferNum) +
                ", packageLenth2=" + Arrays.toString(packageLenth2) +
                '}';
    }
}
