/*
 * Builds the byte command that sets the camera mode. getLastCode joins header, one-byte length,
 * protocol version, message type, callBackValue, ctansferNum, two-byte length, the mode value and
 * verifyValue, in that fixed order, into a new array. Most parts start as arrays taken from
 * CameraMsgTypeConfig, and each can be read or replaced through its getter and setter before
 * getLastCode is called. Nothing recomputes the two length fields or the final byte, so they must
 * be kept in step with the other parts by hand.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.List;

public class CodeSetCameraMode {

    /**
     * Single-byte copy of the package length, sent right after the header. getLastCode does not
     * derive it, so a valueMsg of another size needs matching setPackageLenth1 and
     * setPackageLenth2 calls.
     */
    private byte[] packageLenth1 = new byte[]{0x0B};
    /**
     * The same length again as two bytes, low byte first: 0x0B,0x00 is 11, the 10 fixed bytes and
     * the 1-byte mode value.
     */
    private byte[] packageLenth2 = new byte[]{0x0B,0x00};
    /**
     * Holds the same array object as the CameraMsgTypeConfig constant, not a copy. Writing into it
     * through getPackageHeand changes that constant for the other classes here that read it.
     */
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.MSG_TYPE_SET_CAMERA_MODE;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    /**
     * Defaults to CAMERA_MODE_PHOTO_12M_Bye; setValueMsg replaces it, and its bytes go between
     * packageLenth2 and verifyValue.
     */
    private byte[] valueMsg = CameraMsgTypeConfig.CAMERA_MODE_PHOTO_12M_Bye;
    private byte[] verifyValue = new byte[1];

    public CodeSetCameraMode(){
        // Fixed last byte 0xCC, set once here; getLastCode sends it as stored and never recomputes
        // it from the other bytes.
        verifyValue[0] = (byte) 0xCC;
    }

    public byte[] getLastCode(){
        // Gathers bytes in a List<Byte> because the total size depends on the current array
        // lengths, then copies them into an exact-size byte[] below. A null part throws
        // NullPointerException in putDataToList.
        List<Byte> list = new ArrayList<Byte>();
        this.putDataToList(packageHeand,list);
        this.putDataToList(packageLenth1,list);
        this.putDataToList(protocolVersion,list);
        this.putDataToList(msgType,list);
        this.putDataToList(callBackValue,list);
        this.putDataToList(ctansferNum,list);
        this.putDataToList(packageLenth2,list);
        this.putDataToList(valueMsg,list);
        this.putDataToList(verifyValue,list);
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

    /**ONLY GET SET METHOD!!!!!!!!!!!!!*/
    public byte[] getPackageHeand() {
        return packageHeand;
    }

    public void setPackageHeand(byte[] packageHeand) {
        this.packageHeand = packageHeand;
    }

    public byte[] getPackageLenth1() {
        return packageLenth1;
    }

    public void setPackageLenth1(byte[] packageLenth1) {
        this.packageLenth1 = packageLenth1;
    }

    public byte[] getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(byte[] protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public byte[] getMsgType() {
        return msgType;
    }

    public void setMsgType(byte[] msgType) {
        this.msgType = msgType;
    }

    public byte[] getCallBackValue() {
        return callBackValue;
    }

    public void setCallBackValue(byte[] callBackValue) {
        this.callBackValue = callBackValue;
    }

    public byte[] getCtansferNum() {
        return ctansferNum;
    }

    public void setCtansferNum(byte[] ctansferNum) {
        this.ctansferNum = ctansferNum;
    }

    public byte[] getPackageLenth2() {
        return packageLenth2;
    }

    public void setPackageLenth2(byte[] packageLenth2) {
        this.packageLenth2 = packageLenth2;
    }

    public byte[] getValueMsg() {
        return valueMsg;
    }

    public void setValueMsg(byte[] valueMsg) {
        this.valueMsg = valueMsg;
    }

    public byte[] getVerifyValue() {
        return verifyValue;
    }

    public void setVerifyValue(byte[] verifyValue) {
        this.verifyValue = verifyValue;
    }
}
