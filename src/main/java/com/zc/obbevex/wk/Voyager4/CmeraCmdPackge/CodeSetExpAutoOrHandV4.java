/*
 * Builds the auto/hand exposure command, which is a fixed header with no data after it.
 * getLastCode joins seven byte arrays in a fixed order into one new array. The setters can replace
 * any part before that call. The header, protocol, type, callback and transfer fields start as
 * references to shared CameraMsgType arrays.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

public class CodeSetExpAutoOrHandV4 {
    /**
     * 0x0a is 10; it is written as one byte right after the header.
     */
    private byte[] packageLenth1 =new byte[]{0x0a};//数据包总长度
    /**
     * Same value 10 in two bytes, low byte first, written as the last header field. Both length
     * fields are fixed values and nothing recomputes them from the other parts.
     */
    private byte[] packageLenth2 =new byte[]{0x0a,0x00};//数据负载长度

    private byte[] packageHeand = CameraMsgType.packageHeand;//包头
    private byte[] protocolVersion =CameraMsgType.protocolVersion;//协议及版本号
    private byte[] msgType =CameraMsgType.MSG_TYPE_SET_EXP_AUTO;//消息类型
    private byte[] callBackValue =CameraMsgType.callBackValue_0000;//数据包回调序列
    private byte[] ctansferNum =CameraMsgType.ctansferNum;//分包传输编号

    /**
     * Appends the parts in wire order: header, total length, protocol, message type, callback,
     * transfer number, payload length. It then unboxes the list into a fresh array, so each call
     * returns a new array built from the current field arrays. A null part throws
     * NullPointerException.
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
        byte[] bytes1 = new byte[bytes.size()];
        for(int a = 0;a<bytes.size();a++){
            bytes1[a]=bytes.get(a).byteValue();
        }
        return bytes1;
    }


    /**
     * Appends every byte of values to the end of list in index order; an empty array adds nothing.
     */
    private void putDataToList(byte[] values,List<Byte> list){
        for(int a = 0;a<values.length;a++){
           list.add(values[a]);
        }
    }

    /**
     * Stores the caller's array reference, not a copy, so later edits to that array show up in the
     * next getLastCode.
     */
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

}
