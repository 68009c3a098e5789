/*
 * A single shared wrapper over the camera's property and control clients. initCameraProperties
 * sets both and must run before any other call. Property codes go to the generic readers and
 * writers, and the named getters and setters below are shortcuts that fix the code. Each call that
 * reaches a client catches a lost session, logs it and returns a neutral value instead: false, -1,
 * null, an empty list or zero. Callers must therefore check results rather than expect an
 * exception.
 */
package com.zc.obbevex.wk.Aibao280.SDKAPI;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamControl;
import com.icatch.wificam.customer.ICatchWificamProperty;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's properties, by their codes, and what its card has room for.
 */
public class CameraProperties {

    /**
     * This code reads DATE_TIME and VIDEO_SIZE through the text calls, as MyCamera does with
     * IMAGE_SIZE for its settings list, and reads the other codes through the number calls. A code
     * must be paired with the matching kind of call.
     */
    public static final int IMAGE_SIZE = 0x5003;
    public static final int DATE_TIME = 0x5011;
    public static final int CAPTURE_DELAY = 0x5012;
    public static final int DIGITAL_ZOOM = 0x5016;
    public static final int VIDEO_SIZE = 0xD605;
    public static final int CAPTURE_DELAY_MODE = 0xD7F0;
    public static final int PREVIEW_CACHE_TIME = 0xD7FA;
    public static final int VIDEO_SIZE_FLOW = 0xD7FB;

    private static final String TAG = "CameraProperties";
    private static final CameraProperties instance = new CameraProperties();
    private ICatchWificamProperty cameraConfiguration;
    /**
     * The control client, not the property client, answers the mode, card and free-space
     * questions.
     */
    private ICatchWificamControl cameraAction;

    public static CameraProperties getInstance() {
        return instance;
    }

    public void initCameraProperties(ICatchWificamProperty property, ICatchWificamControl control) {
        cameraConfiguration = property;
        cameraAction = control;
    }

    /**
     * True only when the camera lists the code among its supported properties; a lost session
     * reads as unsupported.
     */
    public boolean hasFuction(int propertyCode) {
        try {
            return cameraConfiguration.getSupportedProperties().contains(propertyCode);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "hasFuction: no session");
            return false;
        }
    }

    public boolean cameraModeSupport(ICatchMode mode) {
        try {
            return cameraAction.getSupportedModes().contains(mode);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "cameraModeSupport: no session");
            return false;
        }
    }

    /** -1 when the camera has no such number property or no session. */
    public int getCurrentPropertyValue(int propertyCode) {
        try {
            return cameraConfiguration.getCurrentPropertyValue(propertyCode);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getCurrentPropertyValue: no session");
            return -1;
        }
    }

    public boolean setPropertyValue(int propertyCode, int value) {
        try {
            return cameraConfiguration.setPropertyValue(propertyCode, value);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "setPropertyValue: no session");
            return false;
        }
    }

    /**
     * Null, not an empty string, when the session is lost.
     */
    public String getCurrentStringPropertyValue(int propertyCode) {
        try {
            return cameraConfiguration.getCurrentStringPropertyValue(propertyCode);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getCurrentStringPropertyValue: no session");
            return null;
        }
    }

    /**
     * A lost session gives an empty list rather than null, so a settings list built from it then
     * has no values.
     */
    public List<String> getSupportedStringPropertyValues(int propertyCode) {
        try {
            return cameraConfiguration.getSupportedStringPropertyValues(propertyCode);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getSupportedStringPropertyValues: no session");
            return new ArrayList<>();
        }
    }

    public boolean setStringPropertyValue(int propertyCode, String value) {
        try {
            return cameraConfiguration.setStringPropertyValue(propertyCode, value);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "setStringPropertyValue: no session");
            return false;
        }
    }

    /**
     * The shortcuts inherit the -1 of getCurrentPropertyValue, so a zoom, delay, cache time or
     * flow of -1 means no value was read.
     */
    public int getCurrentZoomRatio() {
        return getCurrentPropertyValue(DIGITAL_ZOOM);
    }

    public boolean setCaptureDelayMode(int mode) {
        return setPropertyValue(CAPTURE_DELAY_MODE, mode);
    }

    public int getCurrentCaptureDelay() {
        return getCurrentPropertyValue(CAPTURE_DELAY);
    }

    public int getPreviewCacheTime() {
        return getCurrentPropertyValue(PREVIEW_CACHE_TIME);
    }

    public int getVideoSizeFlow() {
        return getCurrentPropertyValue(VIDEO_SIZE_FLOW);
    }

    public boolean setVideoSize(String value) {
        return setStringPropertyValue(VIDEO_SIZE, value);
    }

    /** The camera's clock, as "yyyyMMddTHHmmss.0". */
    public boolean setCameraDate(String date) {
        return setStringPropertyValue(DATE_TIME, date);
    }

    /**
     * A lost session also reads as zero, the same value as no room left.
     */
    public int getRemainImageNum() {
        try {
            return cameraAction.getFreeSpaceInImages();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getRemainImageNum: no session");
            return 0;
        }
    }

    /** Seconds of video the card has room for. */
    public int getRecordingRemainTime() {
        try {
            return cameraAction.getRemainRecordingTime();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getRecordingRemainTime: no session");
            return 0;
        }
    }

    /**
     * False also when the session is lost, so a missing card and a lost link look alike here.
     */
    public boolean isSDCardExist() {
        try {
            return cameraAction.isSDCardExist();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "isSDCardExist: no session");
            return false;
        }
    }
}
