/*
 * Lists the fixed server directory FTP.FTPSMAllPICDIR, copies the entries into a caller-owned
 * list, then signals the Handler. The list is replaced under the shared lock object, so readers
 * holding the same lock never see it half-filled.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.Handler;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mInterface.FtpCmd;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.util.Arrays;
import java.util.List;

/**
 * Design: 获取目录下的file  列表
 */

public class CmdLIST extends FtpCmd {
    private FTPClient mFTPClient;

    private Handler mHandler;
    private List<FTPFile> mFileList;

    private Object mLock;

    private String currentDir;

    public CmdLIST(FTPClient mFTPClient, Handler mHandler, List<FTPFile> mFileList, String currentDir, Object mLock) {
        this.mFTPClient = mFTPClient;
        this.mHandler = mHandler;
        this.mFileList = mFileList;
        this.mLock = mLock;
        this.currentDir = currentDir;
    }

    @Override
    public void run() {
        try {
            String currentWorkingDir = FTP.FTPSMAllPICDIR;
            // The directory is switched on every run, so the listing does not depend on where
            // earlier commands left the client.
            mFTPClient.changeDirectory(currentWorkingDir);

            LogUtils.i("zc", "当前目录 FTP. mCurrentPWD= " + currentWorkingDir);

            // The network listing runs outside the lock, which is held only for the in-memory
            // swap. If list() throws, clear is never reached and the caller's list keeps its old
            // contents.
            FTPFile[] mFTPFileList = mFTPClient.list();
            //每次去列出对象的过程中都应该进行互斥
            synchronized (mLock) {
                mFileList.clear();
                List<FTPFile> ftpFiles = Arrays.asList(mFTPFileList);
                mFileList.addAll(ftpFiles);
            }
            // Posted after the lock is released, so a handler that takes the lock to read the list
            // does not wait on this thread.
            mHandler.sendEmptyMessage(FTP.MSG_CMD_LIST_OK);
        } catch (Exception e) {
            mHandler.sendEmptyMessage(FTP.MSG_CMD_LIST_FAILED);
            e.printStackTrace();
        }
    }
}
