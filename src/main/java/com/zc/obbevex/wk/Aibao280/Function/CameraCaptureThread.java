package com.zc.obbevex.wk.Aibao280.Function;

import android.content.Context;
import android.os.Handler;

import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;

/**
 * Takes a delayed photo off the screen's thread; the camera counts the delay down. When the camera
 * refuses, the screen gets 4100 (capture over) as if it had finished, so it restarts the preview.
 */
public class CameraCaptureThread implements Runnable {

    private final Handler handler;

    public CameraCaptureThread(Context context, Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (!CameraAction.getInstance().capturePhoto()) {
            handler.obtainMessage(4100).sendToTarget();
        }
    }
}
