/*
 * Opens the FTP session: it sets binary transfer and the GBK charset, connects to the configured
 * host and port, logs any welcome lines, then logs in and posts a connect-ok message to the
 * Handler. On any caught failure it posts a connect-failed message two seconds later. That happens
 * only while the shared FTP.mDameonRunning flag is still true, so retries stop once the flag is
 * cleared.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.Handler;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;

import java.io.IOException;

/**
 * Design: 与服务器建立连接
 */

public class CmdConnect extends FtpCmd {

    private FTPClient mFTPClient;

    private Handler mHandler;

    public CmdConnect(FTPClient mFTPClient, Handler mHandler) {
        this.mFTPClient = mFTPClient;
        this.mHandler = mHandler;
    }

    @Override
    public void run() {
        // Gathers the four catch branches into one flag, so the delayed failure message is
        // scheduled in a single place after the try.
        boolean exceptionhappen = false;
        try {

            // Type and charset are set before connect, so they are already in force when the
            // session starts; GBK is the charset for text exchanged with the server.
            mFTPClient.setType(FTPClient.TYPE_BINARY);
            mFTPClient.setCharset("GBK");//如果服务器支持UTF8 ，可以设置为UTF8

            String[] welcome = mFTPClient.connect(FTP.HOST_ip, FTP.HOST_PORT);

            if (welcome != null) {
                for (String value : welcome) {
                    LogUtils.i("zc", "welcome " + value);
                }
            }

            // A refused login throws FTPException, so the OK message is never sent unless both
            // connect and login succeed.
            mFTPClient.login(FTP.HOST_USER, FTP.HOST_PASSWORD);
            mHandler.sendEmptyMessage(FTP.MSG_CMD_CONNECT_OK);//连接成功

        } catch (IllegalStateException e) {
            e.printStackTrace();
            exceptionhappen = true;
        } catch (IOException e) {
            e.printStackTrace();
            exceptionhappen = true;
        } catch (FTPIllegalReplyException e) {
            e.printStackTrace();
            exceptionhappen = true;
        } catch (FTPException e) {
            e.printStackTrace();
            exceptionhappen = true;
            // A refused login leaves the client connected; the retry needs it disconnected.
            if (mFTPClient.isConnected()) {
                try {
                    mFTPClient.disconnect(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // When the flag is false, a failure ends quietly and no message of either kind is posted.
        if (exceptionhappen) {
            //发生异常，mDameonRunning 还是true 的话，2s后重新连接
            if (FTP.mDameonRunning) {
                mHandler.sendEmptyMessageDelayed(FTP.MSG_CMD_CONNECT_FAILED, 2000);
                return;
            }
        }
    }
}
