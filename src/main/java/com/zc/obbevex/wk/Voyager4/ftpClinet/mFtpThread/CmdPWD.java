/*
 * Reads the client's current remote directory into the shared static FTP.mCurrentPWD. On failure
 * the field keeps its previous value and no message is sent.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Design: 显示当前目录
 */

public class CmdPWD extends FtpCmd {
    private FTPClient mFTPClient;

    public CmdPWD(FTPClient mFTPClient) {
        this.mFTPClient = mFTPClient;
    }

    @Override
    public void run() {
        try {
            FTP.mCurrentPWD = mFTPClient.currentDirectory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
