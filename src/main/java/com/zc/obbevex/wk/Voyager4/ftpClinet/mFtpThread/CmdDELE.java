/*
 * A command object that deletes one remote file or directory with the shared ftp4j client and
 * reports the result to the handler's thread as an empty message.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.Handler;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Design: 删除文件 / 文件夹
 */

public class CmdDELE extends FtpCmd {
    private FTPClient mFTPClient;
    private Handler mHandler;
    private String filePath;
    private boolean isDirectory;

    public CmdDELE(FTPClient mFTPClient, Handler mHandler, String filePath, boolean isDirectory) {
        this.mFTPClient = mFTPClient;
        this.mHandler = mHandler;
        this.filePath = filePath;
        this.isDirectory = isDirectory;
    }

    /**
     * filePath is resolved against the current working directory. Sends 7 on success and 8 on
     * any failure.
     */
    @Override
    public void run() {
        try {
            // isDirectory chooses between ftp4j's directory removal and file deletion, so the
            // caller must set it to match the remote entry.
            if (isDirectory) {
                mFTPClient.deleteDirectory(filePath);
            } else {
                mFTPClient.deleteFile(filePath);
            }
            // Reached only when the delete call returned without throwing.
            mHandler.sendEmptyMessage(FTP.MSG_CMD_DELE_OK);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(FTP.MSG_CMD_DELE_FAILED);
            e.printStackTrace();
        }
    }
}
