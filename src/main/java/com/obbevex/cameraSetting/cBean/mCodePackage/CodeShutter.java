/*
 * Builds the MSG_TYPE_SET_EXP_TIME command, whose value defaults to EXP_TIME_DEFAULT and can be
 * swapped with setValueMsg. Unlike the other command classes here, the constructor fills every
 * field except packageHeand. It also overwrites the inline length arrays with new arrays of equal
 * value. getLastCode emits header, length byte, protocol version, message type, callBackValue,
 * ctansferNum, two-byte length, valueMsg and the last byte, and toString lists the same parts in
 * that order.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件简述：设置 快门速度 指令
 */
public class CodeShutter {
    /**
     * 0x0E = 14. Against the 10 of the value-less CodeSetExpAutoOrHand, this leaves room for 4
     * bytes of valueMsg, so a value of another length needs both length fields changed.
     */
    private byte[] packageLenth1 = new byte[]{0x0E};
    private byte[] packageLenth2 = new byte[]{0x0E,0x00};
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    /**
     * Fields without an initializer stay null until the constructor body runs. Calling getLastCode
     * after setting any of them to null through a setter throws NullPointerException.
     */
    private byte[] protocolVersion;
    private byte[] msgType;
    private byte[] callBackValue;
    private byte[] ctansferNum;
    private byte[] valueMsg;
    private byte[] verifyValue;
    public CodeShutter(){
        // Replaces the array made by the field initializer with a new one holding the same value
        // 0x0E; packageLenth2 below is rebuilt the same way.
        this.packageLenth1 = new byte[1];this.packageLenth1[0]= 0x0E;
        this.protocolVersion = CameraMsgTypeConfig.protocolVersion;
        this.msgType = CameraMsgTypeConfig.MSG_TYPE_SET_EXP_TIME;
        this.callBackValue = CameraMsgTypeConfig.callBackValue_0000;
        this.ctansferNum = CameraMsgTypeConfig.ctansferNum;
        this.packageLenth2 = new byte[2];
        this.packageLenth2[0]= 0x0E;this.packageLenth2[1]= 0x00;
        this.valueMsg = CameraMsgTypeConfig.EXP_TIME_DEFAULT;
        this.verifyValue = new byte[1];this.verifyValue[0]= (byte) 0xCC;
    }

    public byte[] getLastCode(){
        //最终数据包
        List<Byte> list = new ArrayList<Byte>();
        //开始装配
        this.putDataToList(packageHeand,list);
        this.putDataToList(packageLenth1,list);
        this.putDataToList(protocolVersion,list);
        this.putDataToList(msgType,list);
        this.putDataToList(callBackValue,list);
        this.putDataToList(ctansferNum,list);
        this.putDataToList(packageLenth2,list);
        this.putDataToList(valueMsg,list);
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

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    public void setVerifyValue(byte[] verifyValue) {
        this.verifyValue = verifyValue;
    }

    @Override
    public String toString() {
        return "CodeShutter{" +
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
