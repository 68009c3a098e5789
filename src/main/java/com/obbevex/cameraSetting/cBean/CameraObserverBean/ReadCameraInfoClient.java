/*
 * Builds a fixed request frame with no payload for whatever message type the caller passes. The
 * frame is the shared header, a length byte 0x0a, the protocol version, the message type, the
 * default callback value, the transfer number, the length again as 0x0a 0x00, and a trailing 0xCC.
 * The helper appends each segment's bytes to a list in that order, and the list is then unboxed
 * into the returned array.
 */
package com.obbevex.cameraSetting.cBean.CameraObserverBean;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

import java.util.ArrayList;
import java.util.List;

public class ReadCameraInfoClient {


    /**
     * msgTypeTemp is appended as given, so a null array throws NullPointerException in
     * putDataToList. The 0x0a length bytes stay the same whatever its size.
     */
    public static byte[] getReadByteByMsgType(byte[] msgTypeTemp) {
        byte[] packageHeandTemp = CameraMsgTypeConfig.packageHeand;
        byte[] packageLenth1Temp = new byte[]{0x0a};
        byte[] protocolVersionTemp = CameraMsgTypeConfig.protocolVersion;
        byte[] msgTypeTemp1 = msgTypeTemp;
        byte[] callBackValueTemp = CameraMsgTypeConfig.callBackValue_0000;
        byte[] ctansferNumTemp = CameraMsgTypeConfig.ctansferNum;
        byte[] packageLenth2Temp = new byte[]{0x0a, 0x00};
        byte[] verifyValueTemp = new byte[]{(byte) 0xCC};

        List<Byte> list = new ArrayList();
        putDataToList(packageHeandTemp, list);
        putDataToList(packageLenth1Temp, list);
        putDataToList(protocolVersionTemp, list);
        putDataToList(msgTypeTemp1, list);
        putDataToList(callBackValueTemp, list);
        putDataToList(ctansferNumTemp, list);
        putDataToList(packageLenth2Temp, list);
        putDataToList(verifyValueTemp, list);

        byte[] lastArray = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            lastArray[i] = list.get(i);
        }
        return lastArray;


    }

    private static void putDataToList(byte[] packageHeand, List<Byte> list) {
        for (int i = 0; i < packageHeand.length; i++) {
            list.add(packageHeand[i]);
        }
    }

}
