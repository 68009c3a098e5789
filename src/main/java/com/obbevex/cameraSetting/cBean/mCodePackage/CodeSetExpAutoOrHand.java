/*
 * Builds the command for message type MSG_TYPE_SET_EXP_AUTO, which carries no value bytes.
 * getLastCode joins header, length byte, protocol version, message type, callBackValue,
 * ctansferNum, two-byte length and the last byte 0xCC into a new array. The parts come from
 * CameraMsgTypeConfig or the field defaults, and each can be replaced by a setter; there are no
 * getters.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件简述：设置 自动/手动 曝光设置
 */
public class CodeSetExpAutoOrHand {
    
    /**
     * Length 0x0A = 10, one less than the 11 in CodeSetCameraMode. This matches the fact that this
     * command puts no value bytes between packageLenth2 and verifyValue.
     */
    private byte[] packageLenth1 = new byte[]{0x0A};
    //包总长
    private byte[] packageLenth2 = new byte[]{0x0A,0x00};
    private byte[] packageHeand  = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.MSG_TYPE_SET_EXP_AUTO;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    private byte[] verifyValue = new byte[1];

    public CodeSetExpAutoOrHand(){
        verifyValue[0] = (byte) 0xCC;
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
        // The two-byte length, low byte first (0x0A,0x00 is 10), comes directly before the final
        // byte here because there is no payload.
        this.putDataToList(packageLenth2,list);
        this.putDataToList(verifyValue,list);
        //装完了, 转换成自己需要的Byte数组数据格式
        byte[] lastdata = new byte[list.size()];
        // Unboxes each Byte back into the primitive array in list order, so the output keeps the
        // order of the putDataToList calls.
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

}
