/*
 * Plain holder for a scanned camera's name, IP address, mode and uid, in public fields set by the
 * constructor.
 */
package com.zc.obbevex.wk.Aibao280.BaseItems;

/**
 * A camera found by a device scan.
 */
public class CameraSelectedInfo {
    public String cameraName;
    public String cameraIp;
    public int cameraMode;
    public String uid;

    public CameraSelectedInfo(String cameraName, String cameraIp, int cameraMode, String uid) {
        this.cameraName = cameraName;
        this.cameraIp = cameraIp;
        this.cameraMode = cameraMode;
        this.uid = uid;
    }
}
