/*
 * A single shared wrapper over the camera's control client for taking photos, starting and
 * stopping video, and adding or removing event listeners. initCameraAction must run first, with
 * the control client of a prepared session; until then the field is null. The capture and record
 * calls turn a lost session into false with a log line. The listener calls pass the client's
 * result straight through.
 */
package com.zc.obbevex.wk.Aibao280.SDKAPI;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamControl;
import com.icatch.wificam.customer.ICatchWificamListener;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;

/**
 * Photo, video and event listeners of the camera, through the session's control client.
 */
public class CameraAction {

    private static final String TAG = "CameraAction";
    /**
     * Created once; every caller shares the control client set on it, so initializing another
     * camera replaces it for all callers.
     */
    private static final CameraAction instance = new CameraAction();
    private ICatchWificamControl cameraAction;

    public static CameraAction getInstance() {
        return instance;
    }

    public void initCameraAction(ICatchWificamControl control) {
        cameraAction = control;
    }

    public boolean capturePhoto() {
        try {
            return cameraAction.capturePhoto();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "capturePhoto: no session");
            return false;
        }
    }

    public boolean startMovieRecord() {
        try {
            return cameraAction.startMovieRecord();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "startMovieRecord: no session");
            return false;
        }
    }

    /**
     * Ends the recording started by startMovieRecord; false covers both a refusal by the camera
     * and a lost session.
     */
    public boolean stopVideoCapture() {
        try {
            return cameraAction.stopMovieRecord();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "stopVideoCapture: no session");
            return false;
        }
    }

    public boolean addEventListener(int eventId, ICatchWificamListener listener) {
        return cameraAction.addEventListener(eventId, listener);
    }

    public boolean delEventListener(int eventId, ICatchWificamListener listener) {
        return cameraAction.delEventListener(eventId, listener);
    }

    public boolean addCustomEventListener(int propertyId, ICatchWificamListener listener) {
        return cameraAction.addCustomEventListener(propertyId, listener);
    }

    public boolean delCustomEventListener(int propertyId, ICatchWificamListener listener) {
        return cameraAction.delCustomEventListener(propertyId, listener);
    }
}
