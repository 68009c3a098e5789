package com.zc.obbevex.wk.Aibao280.Global.App;

/**
 * One of the three camera slots: the camera (Wi-Fi name) registered in it, if any.
 */
public class CameraSlot {
    public String slotName;
    public boolean isOccupied;
    public String cameraName;
    public byte[] cameraPhoto;
    public boolean enableConnect;

    public CameraSlot(String slotName, boolean isOccupied, String cameraName, byte[] cameraPhoto,
                      boolean enableConnect) {
        this.slotName = slotName;
        this.isOccupied = isOccupied;
        this.cameraName = cameraName;
        this.cameraPhoto = cameraPhoto;
        this.enableConnect = enableConnect;
    }
}
