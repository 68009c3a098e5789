/*
 * Runs a background loop that, while FTP.mDameonRunning is true, checks every two seconds whether
 * the shared client is disconnected. If it is, the loop reconnects and logs in with the configured
 * host and credentials. Failures are only printed, and the next pass tries again. Clearing the
 * flag ends the loop at the next check, up to two seconds later.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;

import it.sauronsoftware.ftp4j.FTPClient;

/**
 * Design: 守护线程，如果mFTPClient 连接断开 ，启动线程 来重连
 */

public class DameonFtpConnector implements Runnable {
    private FTPClient mFTPClient;

    public DameonFtpConnector(FTPClient mFTPClient) {
        this.mFTPClient = mFTPClient;
    }

    @Override
    public void run() {
        while (FTP.mDameonRunning) {
            if (mFTPClient != null && !mFTPClient.isConnected()) {
                // Separates a failed login from a failed connect. Only when connect succeeded is
                // the client disconnected, so isConnected turns false and the next pass retries
                // the whole sequence instead of staying connected but not logged in.
                boolean connectedHere = false;
                try {
                    mFTPClient.setType(FTPClient.TYPE_BINARY);
                    mFTPClient.setCharset("GBK");//如果服务器支持UTF8 ，可以设置为UTF8
                    mFTPClient.connect(FTP.HOST_ip, FTP.HOST_PORT);
                    connectedHere = true;
                    mFTPClient.login(FTP.HOST_USER, FTP.HOST_PASSWORD);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (connectedHere) {
                        try {
                            mFTPClient.disconnect(false);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            try {
                // The sleep runs on every pass whether or not a reconnect was tried, so there is
                // at most one attempt per two seconds. An interrupt is printed and the loop goes
                // on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
