/*
 * Downloads a list of remote entries, each by bare name from the client's current directory, into
 * a local folder on an AsyncTask background thread, then reports to a callback. Before each
 * transfer, the local path is checked to stay inside localPath's directory, and a
 * DownloadFTPDataTransferListener is built with that entry's size. The first exception stops the
 * loop, and currentIndex keeps the 1-based position reached, which onPostExecute passes back.
 */
package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.AsyncTask;

import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DownloadFTPDataTransferListener;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Design: 下载( 对文件 / 文件夹)
 */

public class CmdDownLoad extends AsyncTask<Void, Integer, Boolean> {
    private FTPClient mFTPClient;
    private String localPath;
    private List<FTPFile> ftpFileList;
    /**
     * 1-based number of the entry being or last transferred; written on the worker thread and read
     * in onPostExecute.
     */
    private int currentIndex;
    private DowloadFinishedCallBack dowloadFinishedCallBack;

    public CmdDownLoad(FTPClient mClient, String localPath, List<FTPFile> ftpFileList, DowloadFinishedCallBack dowloadFinishedCallBack) {
        this.mFTPClient = mClient;
        this.localPath = localPath;
        this.ftpFileList = ftpFileList;
        this.dowloadFinishedCallBack = dowloadFinishedCallBack;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            LogUtils.i("zc", "下载路径,localPath=" + localPath);
            for (int i = 0; i < ftpFileList.size(); i++) {

                // Set before the transfer, so when entry i throws, currentIndex is i + 1; for
                // example, a failure on the third file (i = 2) reports 3.
                currentIndex = i + 1;
                FTPFile ftpFile = ftpFileList.get(i);
                // localPath and the name are concatenated, not joined, so localPath must end with
                // a separator. With "/sdcard/dl" and "a.jpg" the file becomes "/sdcard/dla.jpg" in
                // /sdcard.
                File localFile = localFileFor(localPath, ftpFile.getName());
                mFTPClient.download(ftpFile.getName(), localFile, new DownloadFTPDataTransferListener(ftpFile.getSize()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Appending "_" gives a child name, so getParentFile yields localPath's own directory;
     * "/sdcard/dl/" gives "/sdcard/dl". The target's canonical path must start with that directory
     * plus a separator. A name such as "../x" that resolves elsewhere throws IOException, which
     * fails the whole task.
     */
    private static File localFileFor(String localPath, String name) throws IOException {
        File target = new File(localPath + name);
        String base = new File(localPath + "_").getAbsoluteFile().getParentFile().getCanonicalPath();
        // The added separator keeps a sibling such as "/sdcard/dl2/x" from passing as inside
        // "/sdcard/dl"; the root "/" already ends with one.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        String msg = "";
        if (result) {
            msg = currentIndex + "/" + ftpFileList.size() + "下载成功";
        }
        // Fires "finished" when every entry downloaded, or "failed" with the failing entry's index.
        // For an empty list both values are 0, so it fires "finished" with 0.
        dowloadFinishedCallBack.sedDownLooadResult(result ? "finished" : "failed", currentIndex);
    }
}
