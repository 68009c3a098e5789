package com.zc.obbevex.wk.Aibao280.Global.App;

import android.app.Activity;

import com.icatch.wificam.customer.ICatchWificamControl;
import com.icatch.wificam.customer.ICatchWificamPlayback;
import com.icatch.wificam.customer.ICatchWificamPreview;
import com.icatch.wificam.customer.ICatchWificamSession;
import com.icatch.wificam.customer.ICatchWificamVideoPlayback;
import com.icatch.wificam.customer.type.ICatchFile;
import com.zc.obbevex.wk.Aibao280.VideoCamera.MyCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera screens share: the screen in front, the connected cameras, the camera's file
 * list, and the SDK clients.
 */
public class GlobalInfo {

    /** Preview client of the current camera, set by initClint(). */
    public static ICatchWificamPreview currentpreviewStreamClint;
    /** New files the camera reports are downloaded to the phone, up to autoDownloadSizeLimit GB. */
    public static boolean autoDownloadAllow = true;
    public static float autoDownloadSizeLimit = 1.0F;
    /** Session and clients for playing the phone's own videos. */
    public static ICatchWificamSession localPlaySDKSession;
    public static ICatchWificamVideoPlayback localVideoPlaybackClint;
    public static ICatchWificamPlayback localPlaybackClint;
    public static ICatchWificamControl localControlClint;
    public static String CurrentLocalPreviewPhotoPath;

    private static final GlobalInfo instance = new GlobalInfo();

    private Activity currentApp;
    private MyCamera currentCamera;
    private final List<MyCamera> cameraList = new ArrayList<>();
    private String ssid;
    private List<ICatchFile> fileList;
    private boolean downloadStatus;

    public static GlobalInfo getInstance() {
        return instance;
    }

    public void setCurrentApp(Activity activity) {
        currentApp = activity;
    }

    public Activity getCurrentApp() {
        return currentApp;
    }

    public void initClint() {
        currentpreviewStreamClint = currentCamera == null ? null : currentCamera.getpreviewStreamClient();
    }

    public MyCamera getCurrentCamera() {
        return currentCamera;
    }

    public void setCurrentCamera(MyCamera camera) {
        currentCamera = camera;
    }

    public void addCamera(MyCamera camera) {
        cameraList.add(camera);
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public List<ICatchFile> getFileList() {
        return fileList;
    }

    public void setFileList(List<ICatchFile> fileList) {
        this.fileList = fileList;
    }

    public void setDownloadStatus(boolean downloading) {
        downloadStatus = downloading;
    }
}
