/*
 * Holds update state for four firmware groups, fc, gim, mainboard and camera, as a need-update
 * flag, a url, an old version and a last file name per group. Every one of the sixteen fields is
 * public and also has a getter and a setter, so a direct write and a setter call change the same
 * value. No method checks a value or links one field to another; showInfo only reads all sixteen
 * fields into one line of text.
 */
package com.obbevex.update;

import java.io.Serializable;

/**
 * Implements Serializable, so all sixteen fields, which are all Strings or booleans, take part in
 * default Java serialization; a field added later of a type that is not serializable would make
 * writing the object fail at run time.
 */
public class FWVersionBean implements Serializable {
    //fc
    public boolean fcVersionNeedUpdate = false;
    /**
     * The url and old version start as the text N/A rather than null, so getters and showInfo
     * return that text until a setter or a direct write replaces it, while the flag above starts
     * false.
     */
    public String urlFC = "N/A";
    public String oldVersionFC = "N/A";
    /**
     * The last file name starts empty instead of N/A, so in showInfo an unset one appears as ''
     * while an unset url appears as 'N/A'.
     */
    public String lastFileNameFc = "";

    //gim
    public boolean gimVersionNeedUpdate = false;
    /**
     * The gim group follows the same defaults as fc: N/A for url and old version, empty for the
     * last file name.
     */
    public String urlGim = "N/A";
    public String oldVersionGim = "N/A";
    public String lastFileNameGim = "";

    //mainboard
    public boolean mainBoardVersionNeedUpdate = false;
    public String urlMainBoard = "N/A";
    public String oldVersionMainBoard = "N/A";
    public String lastFileNameMainBoard = "";

    //camera
    public boolean cameraVersionNeedUpdate = false;
    public String urlCamera = "N/A";
    public String oldVersionCamera = "N/A";
    public String lastFileNameCamera = "";

    /**
     * Builds the text by plain concatenation in a fixed order: fc, then gim, then mainboard, then
     * camera. Strings are wrapped in single quotes and booleans are not. A string field set to
     * null prints as null without throwing, for example urlFC='null'.
     */
    public String showInfo() {
        return "FWVersionBean{" +
                "fcVersionNeedUpdate=" + fcVersionNeedUpdate +
                ", urlFC='" + urlFC + '\'' +
                ", oldVersionFC='" + oldVersionFC + '\'' +
                ", lastFileNameFc='" + lastFileNameFc + '\'' +
                ", gimVersionNeedUpdate=" + gimVersionNeedUpdate +
                ", urlGim='" + urlGim + '\'' +
                ", oldVersionGim='" + oldVersionGim + '\'' +
                ", lastFileNameGim='" + lastFileNameGim + '\'' +
                ", mainBoardVersionNeedUpdate=" + mainBoardVersionNeedUpdate +
                ", urlMainBoard='" + urlMainBoard + '\'' +
                ", oldVersionMainBoard='" + oldVersionMainBoard + '\'' +
                ", lastFileNameMainBoard='" + lastFileNameMainBoard + '\'' +
                ", cameraVersionNeedUpdate=" + cameraVersionNeedUpdate +
                ", urlCamera='" + urlCamera + '\'' +
                ", oldVersionCamera='" + oldVersionCamera + '\'' +
                ", lastFileNameCamera='" + lastFileNameCamera + '\'' +
                '}';
    }

    public boolean isFcVersionNeedUpdate() {
        return fcVersionNeedUpdate;
    }

    public void setFcVersionNeedUpdate(boolean fcVersionNeedUpdate) {
        this.fcVersionNeedUpdate = fcVersionNeedUpdate;
    }

    public String getUrlFC() {
        return urlFC;
    }

    /**
     * Stores the value as given with no check, so null or an empty string is accepted and later
     * returned unchanged by the getter and by showInfo.
     */
    public void setUrlFC(String urlFC) {
        this.urlFC = urlFC;
    }

    public String getOldVersionFC() {
        return oldVersionFC;
    }

    public void setOldVersionFC(String oldVersionFC) {
        this.oldVersionFC = oldVersionFC;
    }

    public String getLastFileNameFc() {
        return lastFileNameFc;
    }

    public void setLastFileNameFc(String lastFileNameFc) {
        this.lastFileNameFc = lastFileNameFc;
    }

    public boolean isGimVersionNeedUpdate() {
        return gimVersionNeedUpdate;
    }

    public void setGimVersionNeedUpdate(boolean gimVersionNeedUpdate) {
        this.gimVersionNeedUpdate = gimVersionNeedUpdate;
    }

    public String getUrlGim() {
        return urlGim;
    }

    public void setUrlGim(String urlGim) {
        this.urlGim = urlGim;
    }

    public String getOldVersionGim() {
        return oldVersionGim;
    }

    public void setOldVersionGim(String oldVersionGim) {
        this.oldVersionGim = oldVersionGim;
    }

    public String getLastFileNameGim() {
        return lastFileNameGim;
    }

    public void setLastFileNameGim(String lastFileNameGim) {
        this.lastFileNameGim = lastFileNameGim;
    }

    public boolean isMainBoardVersionNeedUpdate() {
        return mainBoardVersionNeedUpdate;
    }

    public void setMainBoardVersionNeedUpdate(boolean mainBoardVersionNeedUpdate) {
        this.mainBoardVersionNeedUpdate = mainBoardVersionNeedUpdate;
    }

    public String getUrlMainBoard() {
        return urlMainBoard;
    }

    public void setUrlMainBoard(String urlMainBoard) {
        this.urlMainBoard = urlMainBoard;
    }

    public String getOldVersionMainBoard() {
        return oldVersionMainBoard;
    }

    public void setOldVersionMainBoard(String oldVersionMainBoard) {
        this.oldVersionMainBoard = oldVersionMainBoard;
    }

    public String getLastFileNameMainBoard() {
        return lastFileNameMainBoard;
    }

    public void setLastFileNameMainBoard(String lastFileNameMainBoard) {
        this.lastFileNameMainBoard = lastFileNameMainBoard;
    }

    /**
     * The camera accessors repeat the pattern of the other three groups. A new group would need
     * its own four fields, eight accessors and its own block in showInfo before it shows up in the
     * text.
     */
    public boolean isCameraVersionNeedUpdate() {
        return cameraVersionNeedUpdate;
    }

    public void setCameraVersionNeedUpdate(boolean cameraVersionNeedUpdate) {
        this.cameraVersionNeedUpdate = cameraVersionNeedUpdate;
    }

    public String getUrlCamera() {
        return urlCamera;
    }

    public void setUrlCamera(String urlCamera) {
        this.urlCamera = urlCamera;
    }

    public String getOldVersionCamera() {
        return oldVersionCamera;
    }

    public void setOldVersionCamera(String oldVersionCamera) {
        this.oldVersionCamera = oldVersionCamera;
    }

    public String getLastFileNameCamera() {
        return lastFileNameCamera;
    }

    public void setLastFileNameCamera(String lastFileNameCamera) {
        this.lastFileNameCamera = lastFileNameCamera;
    }
}
