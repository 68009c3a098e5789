package com.zc.obbevex.wk.AllPublic.Constants;

import com.obbevex.base.myConfig.CameraMsgTypeConfig;

/**
 * The camera message types under the name that the V4 camera uses: every type of the 320 camera
 * (CameraMsgTypeConfig, the same protocol), and the SD mount and zoom types that only the V4 sends.
 * The tree gives no values for these five; they are codes that no other type uses, which the
 * stand-in camera answers.
 */
public class CameraMsgType extends CameraMsgTypeConfig {

    public static final byte[] NSS_MSG_TYPE_SD_MOUNT = { (byte) 0x43, 0x22 };

    public static final byte[] NSS_MSG_TYPE_GET_ZOOM_FOCUS_PARAM = { (byte) 0x61, 0x22 };
    public static final byte[] NSS_MSG_TYPE_SET_ZOOM_FOCUS_A = { (byte) 0x62, 0x22 };  //变焦加
    public static final byte[] NSS_MSG_TYPE_SET_ZOOM_FOCUS_B = { (byte) 0x63, 0x22 };  //变焦减
    public static final byte[] NSS_MSG_TYPE_SET_ZOOM_FOCUS_STOPB = { (byte) 0x64, 0x22 };  //变焦停止

    /**
     * The zoom commands carry no value: their length byte 0x0a counts the 10 header bytes only.
     */
    public static final byte[] ZOOM_FOUCS = {};
}
