/*
 * Changes the FTP client's working directory to the given path on the calling thread, then reports
 * the outcome to a Handler as an empty message.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.Handler;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Design: 切换目录
 */

public class CmdCWD extends FtpCmd {
    private FTPClient mFTPClient;

    private String realivePath;
    private Handler mHandler;

    public CmdCWD(FTPClient mFTPClient, Handler mHandler, String realivePath) {
        this.mFTPClient = mFTPClient;
        this.realivePath = realivePath;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        // The OK message is sent only after changeDirectory returns. Any exception, including a
        // server refusal, sends the failed message instead, so the handler gets exactly one of the
        // two.
        try {
            mFTPClient.changeDirectory(realivePath);
            mHandler.sendEmptyMessage(FTP.MSG_CMD_CWD_OK);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(FTP.MSG_CMD_CWD_FAILED);
            e.printStackTrace();
        }
    }
}
