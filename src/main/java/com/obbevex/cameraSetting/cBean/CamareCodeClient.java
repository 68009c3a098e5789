/*
 * Holds one instance of each camera command builder type, each created as soon as the client is
 * constructed, together with a single boolean flag. Getters hand out the live builder objects
 * rather than copies. A caller that changes a builder's fields therefore changes what every later
 * caller of the same getter sees. Setters swap a builder for another instance. The class keeps no
 * other state and sends nothing itself.
 */
package com.obbevex.cameraSetting.cBean;

import com.obbevex.cameraSetting.cBean.mCodePackage.CodeExposureCompensation;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeISO;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodePhotoBase;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeSDInfo;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeSetCameraMode;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeSetExpAutoOrHand;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeShutter;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeTakeVedioStartOrStop;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioPreview;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeVedioRecord;
import com.obbevex.cameraSetting.cBean.mCodePackage.CodeWhiteBalance;
import com.obbevex.cameraSetting.cBean.mCodePackage.FirmwareVersion;

public class CamareCodeClient {


    /**
     * No logic in this class depends on this flag. It defaults to false until setProAutoMode is
     * called.
     */
    private boolean isProAutoMode = false;
    //相机白平衡
    private CodeWhiteBalance codeWhiteBalance = new CodeWhiteBalance();
    //相机感光度
    private CodeISO codeISO = new CodeISO();
    //曝光补偿设置
    private CodeExposureCompensation codeExposureCompensation = new CodeExposureCompensation();
    //相机快门
    private CodeShutter codeShutter = new CodeShutter();
    //拍照模式下的参数
    private CodePhotoBase codePhotoBase = new CodePhotoBase();
    //开启视频预览
    private CodeVedioPreview codeVedioPreview = new CodeVedioPreview();
    //设置录像模式下参数
    private CodeVedioRecord codeVedioRecord = new CodeVedioRecord();
    //开始或者结束录像命令码
    private CodeTakeVedioStartOrStop codeTakeVedioStartOrStop = new CodeTakeVedioStartOrStop();
    //SD卡信息
    private CodeSDInfo codeSDInfo = new CodeSDInfo();
    //设置自动或者手动曝光
    private CodeSetExpAutoOrHand codeSetExpAutoOrHand = new CodeSetExpAutoOrHand();
    //相机拍照/录像
    private CodeSetCameraMode codeSetCameraMode = new CodeSetCameraMode();
    //固件版本号
    private  FirmwareVersion firmwareVersion  = new FirmwareVersion();

    /**
     * Nothing is needed here because every field is initialised at its declaration, so a new
     * client already holds builders with their default values.
     */
    public CamareCodeClient() {

    }

    /**
     * Returns the held instance itself, not a copy.
     */
    public CodeWhiteBalance getCodeWhiteBalance() {
        return codeWhiteBalance;
    }

    public CodeExposureCompensation getCodeExposureCompensation() {
        return codeExposureCompensation;
    }

    /**
     * For example, calling setValueMsg on the returned builder changes the bytes its next
     * getLastCode produces for every holder of this client.
     */
    public CodeISO getCodeISO() {
        return codeISO;
    }

    public CodeShutter getCodeShutter() {
        return codeShutter;
    }

    public CodePhotoBase getCodePhotoBase() {
        return codePhotoBase;

    }

    public CodeVedioPreview getCodeVedioPreview() {
        return codeVedioPreview;
    }

    public CodeVedioRecord getCodeVedioRecord() {
        return codeVedioRecord;
    }

    public CodeTakeVedioStartOrStop getCodeTakeVedioStartOrStop() {
        return codeTakeVedioStartOrStop;
    }

    public boolean isProAutoMode() {
        return isProAutoMode;
    }

    public void setProAutoMode(boolean proAutoMode) {
        isProAutoMode = proAutoMode;
    }

    /**
     * Setters store the argument as given, with no null check, so passing null makes the matching
     * getter return null afterwards.
     */
    public void setCodeWhiteBalance(CodeWhiteBalance codeWhiteBalance) {
        this.codeWhiteBalance = codeWhiteBalance;
    }

    public void setCodeISO(CodeISO codeISO) {
        this.codeISO = codeISO;
    }

    public void setCodeExposureCompensation(CodeExposureCompensation codeExposureCompensation) {
        this.codeExposureCompensation = codeExposureCompensation;
    }

    public void setCodeShutter(CodeShutter codeShutter) {
        this.codeShutter = codeShutter;
    }

    public void setCodePhotoBase(CodePhotoBase codePhotoBase) {
        this.codePhotoBase = codePhotoBase;
    }

    public void setCodeVedioPreview(CodeVedioPreview codeVedioPreview) {
        this.codeVedioPreview = codeVedioPreview;
    }

    public void setCodeVedioRecord(CodeVedioRecord codeVedioRecord) {
        this.codeVedioRecord = codeVedioRecord;
    }

    public void setCodeTakeVedioStartOrStop(CodeTakeVedioStartOrStop codeTakeVedioStartOrStop) {
        this.codeTakeVedioStartOrStop = codeTakeVedioStartOrStop;
    }

    public CodeSetExpAutoOrHand getCodeSetExpAutoOrHand() {
        return codeSetExpAutoOrHand;
    }

    public void setCodeSetExpAutoOrHand(CodeSetExpAutoOrHand codeSetExpAutoOrHand) {
        this.codeSetExpAutoOrHand = codeSetExpAutoOrHand;
    }

    public CodeSetCameraMode getCodeSetCameraMode() {
        return codeSetCameraMode;
    }

    public void setCodeSetCameraMode(CodeSetCameraMode codeSetCameraMode) {
        this.codeSetCameraMode = codeSetCameraMode;
    }

    public CodeSDInfo getCodeSDInfo() {
        return codeSDInfo;
    }

    public void setCodeSDInfo(CodeSDInfo codeSDInfo) {
        this.codeSDInfo = codeSDInfo;
    }

    /**
     * Like the other getters, this returns the shared instance that setFirmwareVersion last
     * stored, or the one created at construction.
     */
    public FirmwareVersion getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(FirmwareVersion firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
