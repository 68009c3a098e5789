/*
 * Builds a camera request frame with no value part for any message type. The frame is, in order:
 * the header, length byte 0x0a, protocol version, the given type, callBackValue_0000, the transfer
 * number, and the same length as two bytes, 0x0a then 0x00. The result equals CodeSDInfoV4's
 * default frame with the type swapped. A null msgTypeTemp throws NullPointerException in
 * putDataToList.
 */
package com.zc.obbevex.wk.Voyager4.CameraViewSetting;

import com.zc.obbevex.wk.AllPublic.Constants.CameraMsgType;

import java.util.ArrayList;
import java.util.List;

public class ReadCameraInfo {

    public static byte[] getReadByteByMsgType(byte[] msgTypeTemp) {
        byte[] packageHeand = CameraMsgType.packageHeand;
        byte[] packageLenth1 = {0x0a};
        byte[] protocolVersion = CameraMsgType.protocolVersion;
        byte[] msgType = msgTypeTemp;
        byte[] callBackValue = CameraMsgType.callBackValue_0000;
        byte[] ctansferNum = CameraMsgType.ctansferNum;
        byte[] packageLenth2 = {0x0a,0x00};
        List<Byte> list = new ArrayList<>();
        putDataToList(packageHeand, list);
        putDataToList(packageLenth1, list);
        putDataToList(protocolVersion, list);
        putDataToList(msgType, list);
        putDataToList(callBackValue, list);
        putDataToList(ctansferNum, list);
        putDataToList(packageLenth2, list);
        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }
        return lastArray;
    }

    private static void putDataToList(byte[] array, List<Byte> list) {
        for (int i = 0; i < array.length; i++) {
            list.add(array[i]);
        }
    }
}
