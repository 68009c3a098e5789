/*
 * Holds one shared set of Voyager4 camera command objects and two state flags, so that every
 * caller works on the same instances. getCamerCodeClientIncetance creates the instance on demand,
 * and each command field starts as a fresh object that only its setter can replace. Getters return
 * the held object itself, so a change made through one caller is seen by all the others.
 */
package com.zc.obbevex.wk.Voyager4.CameraCmdManger;

import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeExposureCompensationV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeISOV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodePhotoBaseV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeSDInfoV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeSetCameraModeV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeSetExpAutoOrHandV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeShutterV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeTakePhotoV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeTakeVedioStartOrStopV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeVedioPreviewV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeVedioRecordV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeWhiteBalanceV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.CodeZoomFocusV4;
import com.zc.obbevex.wk.Voyager4.CmeraCmdPackge.FirmwareVersionV4;

/**
 * 用来保存4代相机的指令和状态(Voyager4)
 */

public class CamareCodeClient {

    /**
     * The shared instance is null until getCamerCodeClientIncetance or setCamareCodeClient assigns
     * it.
     */
    private static CamareCodeClient camareCodeClient;

    //-------------------------------相机上数据的状态等
    private boolean isProAutoMode = false;//当前是专业模式还是自动模式
    /**
     * Starts false in a new instance and changes only through setCameraAllStateReaded.
     */
    private boolean isCameraAllStateReaded = false;//记录相机的所有数据是否被读取过



    //读取相机当前状态的指令
    private CodeWhiteBalanceV4 codeWhiteBalance = new CodeWhiteBalanceV4();//读取白平衡
    /**
     * Each command below is built once per instance, so a getter returns null only if its setter
     * was given null.
     */
    private CodeISOV4 codeISO = new CodeISOV4();                        //读取ISO
    private CodeExposureCompensationV4 codeExposureCompensation = new CodeExposureCompensationV4();  //读取曝光补偿
    private CodeShutterV4 codeShutter = new CodeShutterV4(); //读取快门速度
    private CodePhotoBaseV4 codePhotoBase = new CodePhotoBaseV4(); //读取摄影参数

    private CodeVedioPreviewV4 codeVedioPreview = new CodeVedioPreviewV4(); //视频预览
    private CodeVedioRecordV4 codeVedioRecord = new CodeVedioRecordV4();  //视频录制参数

    private CodeTakePhotoV4 codeTakePhoto = new CodeTakePhotoV4();//相机拍照

    private CodeTakeVedioStartOrStopV4 codeTakeVedioStartOrStop = new CodeTakeVedioStartOrStopV4();//视频录制开始或停止

    private CodeSDInfoV4 codeSDInfo = new CodeSDInfoV4();//sd卡的信息

    //各种指令类型
    private CodeSetExpAutoOrHandV4 codeSetExpAutoOrHand = new CodeSetExpAutoOrHandV4();//设置曝光自动模式还是手动模式

    /**
     * The mode, firmware and zoom/focus objects are created eagerly like the rest; inside this
     * class they are only held and handed out.
     */
    private CodeSetCameraModeV4 codeSetCameraMode = new CodeSetCameraModeV4();//设置摄像系统的模式
    private FirmwareVersionV4 firmwareVersion = new FirmwareVersionV4();//相机的固件版本

    private CodeZoomFocusV4 codeZoomFocus = new CodeZoomFocusV4();//相机变焦对焦


    /**
     * 得到实例
     */
    public static CamareCodeClient getCamerCodeClientIncetance() {
        // Creates the instance on the first call only; later calls return that same one until
        // setCamareCodeClient replaces it.
        if (null == camareCodeClient) {
            camareCodeClient = new CamareCodeClient();
        }
        return camareCodeClient;

    }


    public CodeWhiteBalanceV4 getCodeWhiteBalance() {
        return codeWhiteBalance;
    }

    public CodeExposureCompensationV4 getCodeExposureCompensation() {
        return codeExposureCompensation;
    }

    public CodeISOV4 getCodeISO() {
        return codeISO;
    }

    public CodeShutterV4 getCodeShutter() {
        return codeShutter;
    }

    public CodePhotoBaseV4 getCodePhotoBase() {
        return codePhotoBase;
    }

    public CodeVedioPreviewV4 getCodeVedioPreview() {
        return codeVedioPreview;
    }

    public CodeVedioRecordV4 getCodeVedioRecord() {
        return codeVedioRecord;
    }

    public CodeTakePhotoV4 getCodeTakePhoto() {
        return codeTakePhoto;
    }

    public CodeTakeVedioStartOrStopV4 getCodeTakeVedioStartOrStop() {
        return codeTakeVedioStartOrStop;
    }


    /**
     * Defaults to false; callers set and read it through this pair.
     */
    public boolean isProAutoMode() {
        return isProAutoMode;
    }

    public void setProAutoMode(boolean proAutoMode) {
        isProAutoMode = proAutoMode;
    }

    public boolean isCameraAllStateReaded() {
        return isCameraAllStateReaded;
    }

    public void setCameraAllStateReaded(boolean cameraAllStateReaded) {
        isCameraAllStateReaded = cameraAllStateReaded;
    }

    /**
     * Setters swap the held object, and anyone who kept the old reference from a getter still
     * holds the previous one.
     */
    public void setCodeWhiteBalance(CodeWhiteBalanceV4 codeWhiteBalance) {
        this.codeWhiteBalance = codeWhiteBalance;
    }

    public void setCodeISO(CodeISOV4 codeISO) {
        this.codeISO = codeISO;
    }

    public void setCodeExposureCompensation(CodeExposureCompensationV4 codeExposureCompensation) {
        this.codeExposureCompensation = codeExposureCompensation;
    }

    public void setCodeShutter(CodeShutterV4 codeShutter) {
        this.codeShutter = codeShutter;
    }

    public void setCodePhotoBase(CodePhotoBaseV4 codePhotoBase) {
        this.codePhotoBase = codePhotoBase;
    }

    public void setCodeVedioPreview(CodeVedioPreviewV4 codeVedioPreview) {
        this.codeVedioPreview = codeVedioPreview;
    }

    public void setCodeVedioRecord(CodeVedioRecordV4 codeVedioRecord) {
        this.codeVedioRecord = codeVedioRecord;
    }

    public void setCodeTakePhoto(CodeTakePhotoV4 codeTakePhoto) {
        this.codeTakePhoto = codeTakePhoto;
    }

    public void setCodeTakeVedioStartOrStop(CodeTakeVedioStartOrStopV4 codeTakeVedioStartOrStop) {
        this.codeTakeVedioStartOrStop = codeTakeVedioStartOrStop;
    }

    public CodeSetExpAutoOrHandV4 getCodeSetExpAutoOrHand() {
        return codeSetExpAutoOrHand;
    }

    public void setCodeSetExpAutoOrHand(CodeSetExpAutoOrHandV4 codeSetExpAutoOrHand) {
        this.codeSetExpAutoOrHand = codeSetExpAutoOrHand;
    }

    /**
     * Unlike getCamerCodeClientIncetance, this never creates an instance, so it returns null
     * before the first creation or after setCamareCodeClient(null).
     */
    public static CamareCodeClient getCamareCodeClient() {
        return camareCodeClient;
    }

    /**
     * Both static getters read this field afterwards; if null is stored, the next
     * getCamerCodeClientIncetance call builds a fresh instance with default flags and new
     * commands.
     */
    public static void setCamareCodeClient(CamareCodeClient camareCodeClient) {
        CamareCodeClient.camareCodeClient = camareCodeClient;
    }

    public CodeSetCameraModeV4 getCodeSetCameraMode() {
        return codeSetCameraMode;
    }

    public void setCodeSetCameraMode(CodeSetCameraModeV4 codeSetCameraMode) {
        this.codeSetCameraMode = codeSetCameraMode;
    }

    public CodeZoomFocusV4 getCodeZoomFocus() {
        return codeZoomFocus;
    }

    public void setCodeZoomFocus(CodeZoomFocusV4 codeZoomFocus) {
        this.codeZoomFocus = codeZoomFocus;
    }

    /**
     * SD card info follows the same held-object pattern as the command getters above.
     */
    public CodeSDInfoV4 getCodeSDInfo() {
        return codeSDInfo;
    }

    public void setCodeSDInfo(CodeSDInfoV4 codeSDInfo) {
        this.codeSDInfo = codeSDInfo;
    }

    /**
     * Starts as an object built by its no-argument constructor; this class never fills it.
     */
    public FirmwareVersionV4 getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(FirmwareVersionV4 firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
