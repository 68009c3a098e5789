package com.zc.obbevex.wk.Aibao280.VideoCamera;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.zc.obbevex.wk.Aibao280.Global.sdk.SDKSession;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraAction;
import com.zc.obbevex.wk.Aibao280.SDKAPI.CameraProperties;
import com.zc.obbevex.wk.Aibao280.SDKAPI.FileOperation;
import com.zc.obbevex.wk.Aibao280.SDKAPI.VideoPlayback;

import java.util.List;

/**
 * One camera: its session, its clients (handed to the SDKAPI helpers by initCamera) and its
 * image and video size settings.
 */
public class MyCamera {

    private static final String TAG = "MyCamera";
    private final SDKSession sdkSession = new SDKSession();
    private ICatchWificamPreview previewStreamClient;
    private StringProperty imageSize;
    private StringProperty videoSize;
    private int myMode;

    public SDKSession getSDKsession() {
        return sdkSession;
    }

    /** After the session is prepared: makes this camera the one the SDKAPI helpers drive. */
    public void initCamera() {
        ICatchWificamSession session = sdkSession.getSDKSession();
        try {
            CameraAction.getInstance().initCameraAction(session.getControlClient());
            CameraProperties.getInstance().initCameraProperties(session.getPropertyClient(),
                    session.getControlClient());
            FileOperation.getInstance().initFileOperation(session.getPlaybackClient());
            VideoPlayback.getInstance().initVideoPlayback(session.getVideoPlaybackClient());
            previewStreamClient = session.getPreviewClient();
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "initCamera: no session");
        }
        imageSize = new StringProperty(CameraProperties.IMAGE_SIZE);
        videoSize = new StringProperty(CameraProperties.VIDEO_SIZE);
    }

    public void setMyMode(int mode) {
        myMode = mode;
    }

    public ICatchWificamPreview getpreviewStreamClient() {
        return previewStreamClient;
    }

    public StringProperty getImageSize() {
        return imageSize;
    }

    public StringProperty getVideoSize() {
        return videoSize;
    }

    /** Reads the video sizes again, after a mode change. */
    public void resetVideoSize() {
        videoSize = new StringProperty(CameraProperties.VIDEO_SIZE);
    }

    /** A text property with its value list, as read when it was made. */
    public static class StringProperty {
        private final int propertyId;
        private final List<String> valueList;

        StringProperty(int propertyId) {
            this.propertyId = propertyId;
            valueList = CameraProperties.getInstance().getSupportedStringPropertyValues(propertyId);
        }

        public List<String> getValueList() {
            return valueList;
        }

        /** The values as the settings show them; null when the camera has none. */
        public String[] getValueArrayString() {
            return valueList.isEmpty() ? null : valueList.toArray(new String[0]);
        }

        public String getCurrentUiStringInSetting() {
            return CameraProperties.getInstance().getCurrentStringPropertyValue(propertyId);
        }

        public boolean setValueByPosition(int position) {
            return CameraProperties.getInstance().setStringPropertyValue(propertyId, valueList.get(position));
        }
    }
}
