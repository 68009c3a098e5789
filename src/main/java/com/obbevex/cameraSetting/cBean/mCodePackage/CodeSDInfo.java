/*
 * Builds the fixed request frame that asks for SD card information. The frame is the header, a
 * length byte 0x0a, the protocol version, the SD-info message type, the callback value, the
 * transfer number, 0x0a 0x00 and a 0xCC trailer, with no payload. There are no setters, so the
 * output changes only if the shared CameraMsgTypeConfig arrays do. It has the same layout that
 * ReadCameraInfoClient builds for a given message type.
 */
package com.obbevex.cameraSetting.cBean.mCodePackage;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取SD卡信息的命令码
 */

public class CodeSDInfo {

    /**
     * Both length fields hold 0x0a; the second is followed by 00, which is zero.
     */
    private byte[] packageLenth1 = new byte[]{0x0a};
    private byte[] packageLenth2 = new byte[]{0x0a, 00};
    private byte[] packageHeand = CameraMsgTypeConfig.packageHeand;
    private byte[] protocolVersion = CameraMsgTypeConfig.protocolVersion;
    private byte[] msgType = CameraMsgTypeConfig.NSS_MSG_TYPE_GET_SD_INFO;
    private byte[] callBackValue = CameraMsgTypeConfig.callBackValue_0000;
    private byte[] ctansferNum = CameraMsgTypeConfig.ctansferNum;
    private byte[] verifyValue = new byte[1];

    public CodeSDInfo() {
        this.verifyValue[0] = (byte) 0xCC;
    }

    /**
     * Returns a new array on each call, so callers may alter it without affecting later frames.
     */
    public byte[] getLastCode() {
        List<Byte> list = new ArrayList();

        putDataToList(packageHeand, list);
        putDataToList(packageLenth1, list);
        putDataToList(protocolVersion, list);
        putDataToList(msgType, list);
        putDataToList(callBackValue, list);
        putDataToList(ctansferNum, list);
        putDataToList(packageLenth2, list);
        putDataToList(verifyValue, list);

        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }

        return lastArray;
    }

    private void putDataToList(byte[] packageHeand, List<Byte> list) {
        for (int i = 0; i < packageHeand.length; i++) {
            list.add(packageHeand[i]);
        }
    }
}
