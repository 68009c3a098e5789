/*
 * Holds the byte codes for the camera socket protocol: two-byte message types for setting and
 * reading exposure, ISO, EV, white balance, capture parameters and camera mode, plus reply header
 * bytes, default payloads and mode numbers. Most message types end in 0x22; camera mode uses 0x33
 * and local recording uses 0x88.
 */
package com.obbevex.base.myConfig;

/**
 *      相机SOCKET消息的配置
 */

public class CameraMsgTypeConfig {

    public static final byte cameraPlatform_08 = 0x08;

    /**
     * Set and get codes pair up in the first byte: EV 0x89/0x90, ISO 0x84/0x85, capture parameters
     * 0x82/0x83, white balance 0x87/0x88 and camera mode 0x00/0x01.
     */
    public static final byte[] MSG_TYPE_SET_EV = { (byte) 0x89, 0x22 };
    public static final byte[] MSG_TYPE_SET_ISO = { (byte) 0x84, 0x22 };
    public static final byte[] MSG_TYPE_SET_CAPTURE_IMAGES_PARAM = { (byte) 0x82, 0x22 };
    public static final byte[] MSG_TYPE_SET_EXP_TIME = { (byte) 0x52, 0x22 };
    /**
     * Photo and video start/stop hold the same two bytes, so the message type alone does not tell
     * the two apart.
     */
    public static final byte[] CodeTakePhoto = { (byte) 0x40, 0x22 };  //拍照
    public static final byte[] CodeTakeVedioStartOrStop = { (byte) 0x40, 0x22 };  //录像开始/停止

    //preview
    public static final byte[] CodeVedioPreview = { (byte) 0x16, 0x22 };
    public static final byte[] CodeVedioRecord = { (byte) 0x15, 0x22 };

    public static final int SD_WARing = 50;

    // 白平衡与曝光
    public static final byte[] MSG_TYPE_SET_WB = { (byte) 0x87, 0x22 };//0x87
    public static final byte[] MSG_TYPE_SET_EXP_AUTO = { (byte) 0x50, 0x22 };
    public static final byte[] MSG_TYPE_SET_EXP_MANUAL = { (byte) 0x51, 0x22 };
    public static final byte[] MSG_TYPE_SET_CAMERA_MODE = { (byte) 0x00, 0x33 };

    /**
     *      录像的控制
     */
    public static final byte[] NSS_MSG_TYPE_COMM_RECORD_LOCAL_FILE = { (byte) 0x05, (byte) 0x88 };  //开始录像
    /**
     * Start and stop of local recording differ only in the first byte, 0x05 versus 0x07, and share
     * the second byte 0x88.
     */
    public static final byte[] NSS_MSG_TYPE_STOP_RECORD_LOCAL_FILE = { (byte) 0x07, (byte) 0x88 };  //停止录像

    public static final byte[] MSG_TYPE_GET_EXP_MODE = { (byte) 0x56, 0x22 };
    public static final byte[] MSG_TYPE_GET_EXP_TIME = { (byte) 0x57, 0x22 };
    public static final byte[] MSG_TYPE_GET_ISO = { (byte) 0x85, 0x22 };
    public static final byte[] MSG_TYPE_GET_EV = { (byte) 0x90, 0x22 };
    public static final byte[] MSG_TYPE_GET_WB = { (byte) 0x88, 0x22 };
    public static final byte[] MSG_TYPE_GET_CAPTURE_IMAGES_PARAM = { (byte) 0x83, 0x22 };
    public static final byte[] NSS_MSG_TYPE_GET_MAIN_STREAM = { (byte) 0x18, 0x22 };
    public static final byte[] NSS_MSG_TYPE_GET_SECOND_STREAM = { (byte) 0x19, 0x22 };
    public static final byte[] MSG_TYPE_GET_CAMERA_MODE = { (byte) 0x01, 0x33 };

    public static final byte[] NSS_MSG_TYPE_GET_SD_INFO = { (byte) 0x41, 0x22 };

    public static final byte[] MSG_TYPE_GET_FIRMWAREVERSION = { (byte) 0x02, 0x00 };

    /**
     *      返回码
     */
    public static final byte[] packageHeand = { (byte) 0xDD, (byte) 0xDF, (byte) 0xFB };//返回应答值的包头
    public static final byte[] protocolVersion = { (byte) 0x00, (byte) 0x10 };
    public static final byte[] ctansferNum = { (byte) 0x00, (byte) 0x10 };

    //返回状态的值
    public static final byte[] callBackValue_0000 = { (byte) 0x00, (byte) 0x00 };
    public static final byte[] callBackValue_0100 = { (byte) 0x01, (byte) 0x00 };

    public static final byte[] EV_38 = { (byte) 0x38 };

    /**
     *      iso默认的
     */
    public static final byte[] iso_100 = { (byte) 0x64, 0, 0, 0 };

    /**
     *  拍照的次数  与间隔的时间
     */
    public static final byte[] CAPTURE_IMAGES_PARAM_DEFALUT = { (byte) 0x01, (byte) 0x01, (byte) 0x01, (byte) 0x01,
            (byte) 0x01 };

    /**
     * Four bytes with 1 in the first byte and zeros after it, the same layout as the four-byte ISO
     * default, which holds 100 (0x64) in its first byte.
     */
    public static final byte[] EXP_TIME_DEFAULT = {1,0,0,0};

    /**
     *       值对应的
     */
    public static final int EXP_MODE_AUTO = 1;

    /**
     * Manual exposure is 0 and auto is 1.
     */
    public static final int EXP_MODE_HAND = 0;

    /**
     *      MSG_TYPE_SET_CAMERA_MODE
     */
    public static final int CAMERA_MODE_PHOTO_12M = 0;
    /**
     * Mode numbers 0 to 3 match the single-byte arrays below, which carry the same number as the
     * payload for the camera-mode command.
     */
    public static final int CAMERA_MODE_PHOTO_8M = 1;
    public static final int CAMERA_MODE_VIDEO_4K_30FPS = 2;
    public static final int CAMERA_MODE_VIDEO_1080P_30FPS = 3;

    //配置bye值，用于指令的发送
    public static final byte[] CAMERA_MODE_PHOTO_12M_Bye = {0};
    public static final byte[] CAMERA_MODE_PHOTO_8M_Bye = {1};
    public static final byte[] CAMERA_MODE_VIDEO_4K_30FPS_Bye = {2};
    public static final byte[] CAMERA_MODE_VIDEO_1080P_30FPS_Bye = {3};

}
