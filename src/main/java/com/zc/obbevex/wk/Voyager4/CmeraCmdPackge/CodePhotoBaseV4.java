/*
 * Builds the set-capture-image-parameters frame, starting with CAPTURE_IMAGES_PARAM_DEFALUT as the
 * value and 0x0f in both length fields. getLastCode joins the header, one-byte length, protocol
 * version, message type, callback value, transfer number, two-byte length and value, in that
 * order, into a new array. Each piece has a setter that stores the given array as is. getValueMsg
 * lets a caller read the current value before replacing it.
 */
package com.zc.obbevex.wk.Voyager4.CmeraCmdPackge;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CodePhotoBaseV4 {
    private byte[] packageLenth1 = {0x0f};
    private byte[] packageLenth2 = {0x0f, 0x00};
    private byte[] packageHeand = CameraMsgType.packageHeand;
    private byte[] protocolVersion = CameraMsgType.protocolVersion;
    private byte[] msgType = CameraMsgType.MSG_TYPE_SET_CAPTURE_IMAGES_PARAM;
    private byte[] callBackValue = CameraMsgType.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgType.ctansferNum;
    private byte[] valueMsg = CameraMsgType.CAPTURE_IMAGES_PARAM_DEFALUT;

    /**
     * Returns the stored array, not a copy. Writing into it changes the next frame and, while the
     * value is still the default, also changes the array
     * CameraMsgType.CAPTURE_IMAGES_PARAM_DEFALUT refers to.
     */
    public byte[] getValueMsg() {
        return valueMsg;
    }

    /**
     * The length fields are not derived from valueMsg. With the defaults, 0x0f goes out after the
     * header and 0x0f, 0x00 before the value, whatever the value's size.
     */
    public byte[] getLastCode() {
        List<Byte> list = new ArrayList<>();
        putDataToList(packageHeand, list);
        putDataToList(packageLenth1, list);
        putDataToList(protocolVersion, list);
        putDataToList(msgType, list);
        putDataToList(callBackValue, list);
        putDataToList(ctansferNum, list);
        putDataToList(packageLenth2, list);
        putDataToList(valueMsg, list);
        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }
        return lastArray;
    }


    private void putDataToList(byte[] array, List<Byte> list) {
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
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

    /**
     * Lists each field through Arrays.toString, which prints bytes as signed decimals, so 0x0f
     * appears as 15.
     */
    @Override
    public String toString() {
        return "packageHeand=" + Arrays.toString(packageHeand) +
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
