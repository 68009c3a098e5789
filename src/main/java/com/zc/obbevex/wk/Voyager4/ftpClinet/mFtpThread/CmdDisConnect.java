package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Design: 断开与服务器的连接
 */

public class CmdDisConnect extends FtpCmd {
    private FTPClient mFTPClient;

    public CmdDisConnect(FTPClient mFTPClient) {
        this.mFTPClient = mFTPClient;
    }

    /**
     * Says QUIT and closes the connection, if there is one; failures are only logged.
     */
    @Override
    public void run() {
        try {
            if (mFTPClient.isConnected()) {
                mFTPClient.disconnect(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
