package com.zc.obbevex.wk.Aibao280.SDKAPI;

/**
 * The camera's state; the screens only hold it.
 */
public class CameraState {

    private static final CameraState instance = new CameraState();

    public static CameraState getInstance() {
        return instance;
    }
}
