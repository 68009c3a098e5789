package com.zc.obbevex.wk.Voyager4.ftpClinet.mFtpThread;

import android.os.AsyncTask;

import com.zc.obbevex.wk.AllPublic.Constants.FTP;
import com.zc.obbevex.wk.AllPublic.Utils.LogUtils;
import com.zc.obbevex.wk.Voyager4.ftpClinet.mListener.DowloadFinishedCallBack;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPFile;

import java.io.File;
import java.io.IOException;

public class CmdDownLoadWioutProgress extends AsyncTask<Void, Integer, Boolean> {
    private FTPClient mFTPClient;
    private String localPath;
    private FTPFile ftpFile;

    private DowloadFinishedCallBack dowloadFinishedCallBack;

    public CmdDownLoadWioutProgress(FTPClient mClient, String localPath, FTPFile ftpFile, DowloadFinishedCallBack dowloadFinishedCallBack) {
        this.mFTPClient = mClient;
        this.localPath = localPath;
        this.ftpFile = ftpFile;
        this.dowloadFinishedCallBack = dowloadFinishedCallBack;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // Same concatenation as localFileFor, so localPath needs a trailing separator; here
            // the result is only logged.
            String localFilePath = localPath + ftpFile.getName();
            LogUtils.i("cmd_down","-------localFilePath="+localFilePath);
            LogUtils.i("cmd_down","-------ftpFile.getName()="+ftpFile.getName());
            LogUtils.i("cmd_down", "下载路径 ==============localPath=" + localPath);
            String relativeRemoteFilePath = "image";
            //在文件夹中
            String remotePath = "ftp://" + FTP.HOST_ip + ":" + FTP.HOST_PORT + File.separator + relativeRemoteFilePath + File.separator + ftpFile.getName();
            LogUtils.i("cmd_down", "服务器路径 ==============remotePath=" + remotePath);
            LogUtils.i("cmd_down", "mFTPClient.currentDirectory()============== =" + mFTPClient.currentDirectory());
            String relativeLocalPath = "/image";
            // The change is absolute and made on the client passed in, so that client's working
            // directory stays "/image" for any later command. If it throws, the download is
            // skipped and the task returns false.
            mFTPClient.changeDirectory(relativeLocalPath);
            mFTPClient.download(ftpFile.getName(), localFileFor(localPath, ftpFile.getName()));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("cmd_down", "#########doInBackground Exception=" + e.getMessage()
                    + "  " + e.getLocalizedMessage() + "  " + e.getCause());
            return false;
        }
        return true;
    }

    /**
     * Builds localPath + name and throws IOException unless the canonical path lies under
     * localPath's directory, found through the "_" child; "/data/img/" yields "/data/img".
     */
    private static File localFileFor(String localPath, String name) throws IOException {
        File target = new File(localPath + name);
        String base = new File(localPath + "_").getAbsoluteFile().getParentFile().getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        if (!target.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        LogUtils.i("cmd_down", " #########onProgressUpdate=" + values);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        String msg = result ? ftpFile.getName() + "下载成功" : "下载失败";
        LogUtils.i("cmd_down", "onPostExecute#########msg=" + msg);
        // The same name and 1 are passed on success and on failure; only the log differs.
        dowloadFinishedCallBack.sedDownLooadResult(ftpFile.getName(), 1);
    }


}
