/*
 * A single shared wrapper over the session's playback client for listing, previewing, downloading,
 * cancelling and deleting the files on the camera's card. initFileOperation must be given the
 * playback client of a prepared session before any call. Lost sessions are logged and turned into
 * an empty list, null or false. cancelDownload has no such catch and passes the client's answer
 * straight back.
 */
package com.zc.obbevex.wk.Aibao280.SDKAPI;

import android.util.Log;

import com.icatch.wificam.customer.ICatchWificamPlayback;
import com.icatch.wificam.customer.exception.IchInvalidSessionException;
import com.icatch.wificam.customer.type.ICatchFile;
import com.icatch.wificam.customer.type.ICatchFileType;
import com.icatch.wificam.customer.type.ICatchFrameBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The files on the camera's card, through the session's playback client.
 */
public class FileOperation {

    private static final String TAG = "FileOperation";
    private static final FileOperation instance = new FileOperation();
    private ICatchWificamPlayback cameraPlayback;

    public static FileOperation getInstance() {
        return instance;
    }

    public void initFileOperation(ICatchWificamPlayback playback) {
        cameraPlayback = playback;
    }

    /** Empty when there is no session. */
    public List<ICatchFile> getFileList(ICatchFileType type) {
        try {
            return cameraPlayback.listFiles(type);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getFileList: no session");
            return new ArrayList<>();
        }
    }

    /**
     * Null when the session is lost; callers must check it before reading the frame buffer.
     */
    public ICatchFrameBuffer getQuickview(ICatchFile file) {
        try {
            return cameraPlayback.getQuickview(file);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "getQuickview: no session");
            return null;
        }
    }

    /**
     * path is the local destination handed to the client; false covers both a failed transfer and
     * a lost session.
     */
    public boolean downloadFile(ICatchFile file, String path) {
        try {
            return cameraPlayback.downloadFile(file, path);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "downloadFile: no session");
            return false;
        }
    }

    public boolean cancelDownload() {
        return cameraPlayback.cancelFileDownload();
    }

    public boolean deleteFile(ICatchFile file) {
        try {
            return cameraPlayback.deleteFile(file);
        } catch (IchInvalidSessionException e) {
            Log.e(TAG, "deleteFile: no session");
            return false;
        }
    }
}
