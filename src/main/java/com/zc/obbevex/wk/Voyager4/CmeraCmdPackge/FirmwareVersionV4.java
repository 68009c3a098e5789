/*
 * Builds the byte frame that asks the camera for its firmware version. It uses the same header
 * parts and order as the other V4 frames, with no payload after the second length field. A setter
 * can replace any part before getLastCode, which reads the fields at call time.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

public class FirmwareVersionV4 {

    /**
     * 0x0a is 10, written as one byte and again as the two bytes 0x0a, 0x00. The setters can
     * change either one without the other.
     */
    private byte[] packageLenth1 = {0x0a};
    private byte[] packageLenth2 = {0x0a, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.MSG_TYPE_GET_FIRMWAREVERSION;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;

    /**
     * The result is the seven parts concatenated. A null part throws NullPointerException when its
     * length is read.
     */
    public byte[] getLastCode(){
        List<Byte> codesdate = new ArrayList<Byte> ();
        putDataToList(packageHeand, codesdate);
        putDataToList(packageLenth1, codesdate);
        putDataToList(protocolVersion, codesdate);
        putDataToList(msgType, codesdate);
        putDataToList(callBackValue, codesdate);
        putDataToList(ctansferNum, codesdate);
        putDataToList(packageLenth2, codesdate);
        byte[] codes = new byte[codesdate.size()];
        for (int i = 0; i < codesdate.size(); i++) {
            codes[i] = (byte) codesdate.get(i);
        }
        return codes;
    }

    private void putDataToList(byte[]data1,List<Byte>codesdate){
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
}
