/*
 * Renames one remote entry to newPath and posts a rename-ok or rename-failed message to the
 * Handler.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.Handler;

import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

/**
 * Design: 重命名文件
 */

public class CmdRENAME extends FtpCmd {
    String newPath;
    private FTPClient mFTPClient;
    private Handler mHandler;
    private FTPFile ftpFile;

    public CmdRENAME(FTPClient mFTPClient, Handler mHandler, FTPFile ftpFile, String newPath) {
        this.newPath = newPath;
        this.mFTPClient = mFTPClient;
        this.mHandler = mHandler;
        this.ftpFile = ftpFile;
    }

    @Override
    public void run() {
        try {
            // Only the entry's bare name is sent, so the client's working directory must already
            // be the one holding it. newPath is passed through unchanged.
            mFTPClient.rename(ftpFile.getName(), newPath);
            mHandler.sendEmptyMessage(FTP.MSG_CMD_RENAME_OK);
        } catch (Exception e) {
            // The failure message goes out before logging, so the handler hears of it even if the
            // log call throws.
            mHandler.sendEmptyMessage(FTP.MSG_CMD_RENAME_FAILED);
            LogUtils.i("zc", "rename####" + e.getMessage());
            e.printStackTrace();
        }
    }
}
