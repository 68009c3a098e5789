/*
 * Builds the command that sets exposure time: the common header followed by a value block that
 * defaults to CameraMsgType.EXP_TIME_DEFAULT. The constructor fills every field, and getLastCode
 * joins them in a fixed order into a new array. Setters replace single parts in between. Field
 * arrays are held by reference, including the shared CameraMsgType ones, so changing their
 * contents changes every later packet built from them.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodeShutterV4 {
    private byte[] packageHeand ;//包头
    /**
     * 0x0e is 14. This value and packageLenth2 are fixed; neither follows the size of valueMsg.
     */
    private byte[] packageLenth1=new byte[]{0x0e};//数据包总长度
    private byte[] protocolVersion;//协议及版本号
    private byte[] msgType;//消息类型
    private byte[] callBackValue;//数据包回调序列
    private byte[] ctansferNum;//分包传输编号
    /**
     * 14 in two bytes, low byte first.
     */
    private byte[] packageLenth2=new byte[]{0x0e,0x00};//数据负载长度
    private byte[] valueMsg;//曝光时间值


    /**
     * Points the header parts at the shared CameraMsgType arrays and the value at the default
     * exposure time; the two length fields get fresh arrays.
     */
    public CodeShutterV4(){
        packageHeand = CameraMsgType.packageHeand;
        packageLenth1=new byte[]{0x0e};
        protocolVersion =CameraMsgType.protocolVersion;
        msgType =CameraMsgType.MSG_TYPE_SET_EXP_TIME;
        callBackValue =CameraMsgType.callBackValue_0000;
        ctansferNum =CameraMsgType.ctansferNum;
        packageLenth2=new byte[]{0x0e,0x00};
        valueMsg=CameraMsgType.EXP_TIME_DEFAULT;
    }

    /**
     * Writes header, total length, protocol, type, callback, transfer number and payload length,
     * then finally valueMsg, so the exposure value is the only data after the header. Each call
     * makes a new array, and any null part throws NullPointerException.
     */
    public byte[] getLastCode(){

        List<Byte> bytes = new ArrayList<Byte>();
        putDataToList(packageHeand,bytes);
        putDataToList(packageLenth1,bytes);
        putDataToList(protocolVersion,bytes);
        putDataToList(msgType,bytes);
        putDataToList(callBackValue,bytes);
        putDataToList(ctansferNum,bytes);
        putDataToList(packageLenth2,bytes);
        putDataToList(valueMsg,bytes);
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
     * Takes the array as is: its full length goes into the packet and the two length fields stay
     * unchanged.
     */
    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    /**
     * Lists every field as signed decimal bytes via Arrays.toString, so a byte 0x80 shows as -128.
     */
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
                '}';
    }
}
